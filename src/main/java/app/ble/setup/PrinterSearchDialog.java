/*
 * Lists CP4 printers found by CP4Discovery and hands the tapped one to a PrinterSelectCallback.
 * Each show or refresh clears the shared MyApp.printers list, restarts discovery and arms a
 * 15-second timer that stops it. Printers found are added under a lock on that list, and the
 * adapter is refreshed on the UI thread. A tap reports the printer and dismisses, and dismiss
 * always stops discovery.
 */
package app.ble.setup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.cut.second.R;
import com.hprt.cp4lib.CP4Printer;
import com.hprt.cp4lib.utils.CP4Discovery;
import com.solravo.phonefilm2.MyApp;

import app.cut.adapter.PrinterAdapter;
import app.util.ImmersiveHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PrinterSearchDialog extends Dialog {

    private RecyclerView recyclerView;
    private Button closeButton;
    private Button refreshButton;
    private PrinterAdapter printerAdapter;
    /**
     * The pending stop timer, replaced on every search so that only the latest search's timer
     * runs.
     */
    private Disposable scanSubscription;
    private CP4Discovery discovery = new CP4Discovery();
    private PrinterSelectCallback callBack;
    /**
     * Must be an Activity, since addPrinter casts it to post UI updates.
     */
    private Context context;

    public PrinterSearchDialog(Context mContext) {
        super(mContext);
        context = mContext;
    }

    /**
     * The field is nulled only after disposing, so a second call does nothing.
     */
    private void disposeScanSubscription() {
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
            scanSubscription = null;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads MyApp.printers directly, so every change to that list needs
        // notifyAdapterChanged for the rows to match.
        printerAdapter = new PrinterAdapter(MyApp.printers) {

            @Override
            public void onDeviceClick(CP4Printer cP4Printer) {
                if (callBack != null) {
                    callBack.onPrinterSelected(cP4Printer);
                }
                PrinterSearchDialog.this.dismiss();
            }
        };
        recyclerView.setAdapter(printerAdapter);
    }

    private void notifyAdapterChanged() {
        if (printerAdapter != null) {
            printerAdapter.notifyDataSetChanged();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onRefreshClick(View view) {
        startSearch();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        discovery.stopDiscovery();
    }

    public void setCallBack(PrinterSelectCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hprt_search);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);
        setCanceledOnTouchOutside(false);

        closeButton = findViewById(R.id.bt_close);
        refreshButton = findViewById(R.id.bt_refresh);
        recyclerView = findViewById(R.id.rv_item);

        closeButton.setOnClickListener(view -> onCloseClick(view));
        refreshButton.setOnClickListener(view -> onRefreshClick(view));

        initRecyclerView();
    }

    @Override
    public void show() {
        // Dialog's own show runs onCreate on the first display, so the adapter exists before
        // startSearch clears the list.
        super.show();
        startSearch();
    }

    private void startSearch() {
        LogUtils.e("startSearch");

        MyApp.printers.clear();
        notifyAdapterChanged();
        LogUtils.e("startDiscovery");

        discovery.startDiscovery(printer -> addPrinter(printer));

        // Disposing the earlier timer keeps the previous search's stop from ending this new
        // discovery early.
        disposeScanSubscription();

        // The first tick comes after 15 s with value 0, so each search runs for 15 s; the timer is
        // disposed on that tick and no later value arrives.
        scanSubscription = Observable.interval(15, 15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (aLong == 0) {
                            discovery.stopDiscovery();
                            disposeScanSubscription();
                        }
                    }
                });
    }

    private void addPrinter(CP4Printer printer) {
        // The lock makes the contains check and the add one step, so two reports of the same
        // printer racing here add it once; the match relies on CP4Printer's equals.
        synchronized (MyApp.printers) {
            if (!MyApp.printers.contains(printer)) {
                MyApp.printers.add(printer);

                LogUtils.e("startSearch:" + MyApp.printers.size());
                LogUtils.e("hprtSearchAdapter:" + printerAdapter);
                ((Activity) context).runOnUiThread(() -> notifyAdapterChanged());
            }
        }
    }

    public interface PrinterSelectCallback {
        void onPrinterSelected(CP4Printer printer);
    }
}
