/*
 * RxJava observer base for HTTP calls made from an HttpView. On subscribe it hands the Disposable
 * to the view, starts a 120-second countdown and can show a LoadingDialog. The first item or an
 * error cancels the countdown, and completion or an error hides the dialog. Errors always reach
 * subclasses as ApiException through onApiError, while items go to onSuccess.
 */
package app.http;

import android.os.CountDownTimer;
import android.util.Log;

import app.http.mvp.HttpView;
import ui.dialog.LoadingDialog;
import app.util.NetworkUtils2;
import com.zh.common.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    private LoadingDialog loadingDialog;
    private HttpView view;

    /**
     * Set only by the two-argument constructor; when false, no dialog is shown or dismissed.
     */
    private boolean loadingEnabled = false;
    /**
     * Runs 120000 ms in 1000 ms ticks. If neither onNext nor onError cancels it first, onFinish
     * runs onComplete, which ends the call on the observer's side only.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            cancel();
            onComplete();
        }
    };

    public BaseObserver(HttpView view) {
        this.view = view;
    }

    public BaseObserver(HttpView view, boolean isShowLoadingDialog) {
        this.view = view;
        loadingEnabled = isShowLoadingDialog;
        if (isShowLoadingDialog) {
            // The dialog is created eagerly, so view.getContext() must already be non-null when
            // the observer is constructed.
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
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else {
            // Wraps any other throwable with code 1000, so subclasses handle a single error type.
            onApiError(new ApiException(e, 1000));
        }
        if (loadingEnabled) {
            dismissLoading();
        }
        Log.d("okhttp", "onError : CountDownTimer 关闭");
        // onComplete does not cancel the timer; only onNext and onError do.
        timeoutTimer.cancel();
    }

    @Override
    public void onNext(@NonNull T t) {
        Log.d("okhttp", "onNext : CountDownTimer 关闭");
        timeoutTimer.cancel();
        onSuccess(t);
    }

    /**
     * 成功后的回调方法
     *
     * @param o 成功的实体
     */
    public abstract void onSuccess(@NonNull T o);

    public abstract void onApiError(ApiException e);

    @Override
    public void onSubscribe(Disposable disposable) {
        Log.d("CaseyDebug", "BaseObserver : Http is start");
        // Registered first, so a view such as BaseFragment can dispose the request in its
        // onDestroy.
        view.addDisposable(disposable);
        Log.d("okhttp", "onSubscribe : CountDownTimer 开启");
        timeoutTimer.start();
        // With no connection, onComplete runs at once; this logs and hides any dialog, but the
        // subscription is left running.
        if (!NetworkUtils2.isConnected(view.getContext())) {
            onComplete();
        }
        if (loadingEnabled) {
            showLoading();
        }
    }
}
