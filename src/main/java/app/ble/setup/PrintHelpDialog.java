/*
 * Shows a small menu that forwards either a Wi-Fi configuration request or a device search request
 * to an ActionListener and then closes. A help button opens a help page through the /app/Web route
 * without closing the menu.
 */
package app.ble.setup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cut.second.R;

import app.util.ImmersiveHelper;

public class PrintHelpDialog extends AppCompatDialog {

    private Button wifiButton;
    private Button searchButton;
    private ActionListener callback;
    private Context context;

    public PrintHelpDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The callback may stay unset, in which case both action buttons only close the dialog.
     */
    public void setCallback(ActionListener actionListener) {
        callback = actionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_print_help_j);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);

        wifiButton = findViewById(R.id.btn_config_wifi);
        searchButton = findViewById(R.id.btn_search_dev);

        // The help button is wired by id and not kept in a field.
        findViewById(R.id.ib_help).setOnClickListener(this::onHelpClicked);
        wifiButton.setOnClickListener(this::onWifiClicked);
        searchButton.setOnClickListener(this::onSearchClicked);
    }

    private void onHelpClicked(View v) {
        final Bundle bundle = new Bundle();
        bundle.putString("titleStr", getContext().getString(R.string.ui_sett_help));
        bundle.putString("h5_xieyi", "http://docs.example/dl/help/jprt.html");
        ARouter.getInstance().build("/app/Web").with(bundle).navigation();
    }

    /**
     * The callback runs before dismiss, while the dialog is still showing.
     */
    private void onWifiClicked(View v) {
        if (callback != null) {
            callback.onWifiConfig();
        }
        dismiss();
    }

    private void onSearchClicked(View v) {
        if (callback != null) {
            callback.onSearchDevice();
        }
        dismiss();
    }

    public interface ActionListener {
        void onWifiConfig();

        void onSearchDevice();
    }
}
