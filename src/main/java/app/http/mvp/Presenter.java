/*
 * Base presenter that holds its view only through a WeakReference, plus the application Context
 * reached through it. The view must be an Activity or an attached Fragment, or the constructor
 * throws. After detachView, or once the view is garbage-collected, getView returns null.
 */
package app.http.mvp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * <pre>
 *     describe: 基类的presenter
 * </pre>
 */
public class Presenter<VIEW extends SuccessCallback> {
    /**
     * 通用弱引用类
     */
    private WeakReference<VIEW> viewRef;
    private Context context;

    public Presenter(VIEW view) {
        viewRef = new WeakReference<>((VIEW) view);
        try {
            context = ((Activity) viewRef.get()).getApplication();
        } catch (ClassCastException e) {
            // Reached only when the view is not an Activity. A fragment with no activity throws
            // NullPointerException here, and a view that is not a Fragment throws
            // ClassCastException.
            context = ((Fragment) viewRef.get()).getActivity().getApplication();
        }
    }

    /**
     * 检查页面是否销毁
     *
     * @return 视图引用仍存在时为 true
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public VIEW getView() {
        return isViewAttached() ? viewRef.get() : null;
    }
}
