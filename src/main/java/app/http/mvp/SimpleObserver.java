/*
 * Lighter RxJava HTTP observer. It registers the Disposable with the HttpView, can show a
 * LoadingDialog, forwards each item to onSuccess and hides the dialog on completion or error. It
 * has no timeout timer and no error callback, so unless a subclass overrides onError, failures are
 * only logged.
 */
package app.http.mvp;

import android.util.Log;

import ui.dialog.LoadingDialog;
import app.util.NetworkUtils2;
import app.util.ToastUtils2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> implements Observer<T> {
    private LoadingDialog loadingDialog;
    private HttpView view;

    private boolean loadingEnabled = false;

    public SimpleObserver(HttpView view) {
        this.view = view;
    }

    public SimpleObserver(HttpView view, boolean isShowLoadingDialog) {
        this.view = view;
        loadingEnabled = isShowLoadingDialog;
        if (isShowLoadingDialog) {
            // The dialog is created eagerly, so the view must already have a Context when the
            // observer is constructed.
            getLoadingDialog();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(view.getContext());
        }
        return loadingDialog;
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(view.getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void onComplete() {
        Log.d("BaseObserver", "onCompleted : Http is complete");
        if (loadingEnabled) {
            dismissLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d("BaseObserver", "onError : " + e.getMessage());
        if (loadingEnabled) {
            dismissLoading();
        }
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    /**
     * 成功后的回调方法
     *
     * @param o 成功的实体
     */
    public abstract void onSuccess(T o);

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.d("CaseyDebug", "BaseObserver : Http is start");
        view.addDisposable(disposable);
        // Offline, a toast appears and onComplete runs, but the subscription is left running.
        if (!NetworkUtils2.isConnected(view.getContext())) {
            ToastUtils2.showShortToast("网络异常");
            onComplete();
        }
        if (loadingEnabled) {
            showLoading();
        }
    }
}
