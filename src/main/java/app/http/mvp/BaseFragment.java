/*
 * Base fragment for the MVP screens. It builds its layout once, binds views with ButterKnife,
 * injects ARouter extras and creates the presenter, then runs initView and initData only on that
 * first creation. Later onCreateView calls return the cached root view after removing it from its
 * old parent. As an HttpView it collects request Disposables. In onDestroy it disposes them,
 * unbinds the views and detaches the presenter.
 */
package app.http.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * describe: fragment基类
 */
public abstract class BaseFragment<PRESENTER extends Presenter> extends RxFragment implements HttpView, CustomAdapt {
    /**
     * "Log.tag" 标签
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Created once through createPresenter; stays null unless a subclass overrides that method.
     */
    public PRESENTER presenter;

    /**
     * Created in onCreateView and disposed in onDestroy, so requests end with the fragment rather
     * than with its view.
     */
    private CompositeDisposable disposables;
    private Unbinder unbinder;

    private Activity activity;
    private View rootView;

    /**
     * Ends whichever action is running: a header state means pull-to-refresh, and any other state
     * is treated as load-more.
     */
    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        if (refreshLayout.getState().isHeader) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        // Before onCreateView has made the container, the disposable is dropped, yet true is still
        // returned.
        if (disposables != null) {
            disposables.add(disposable);
        }
        return true;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached. BaseObserver
        // and SimpleObserver use it for dialogs and connectivity checks.
        return getActivity();
    }

    public Activity getHostActivity() {
        return activity;
    }

    public View getRootView() {
        return rootView;
    }
    
    /**
     * <pre>
     *     describe: 初始化布局
     * </pre>
     */
    public abstract int getLayoutId();

    /**
     * <pre>
     *     describe: 初始化界面
     * </pre>
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * <pre>
     *     describe: 初始化数据
     * </pre>
     */
    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        // Refuses any context that is not an Activity before attaching.
        if (!(context instanceof Activity))
            throw new ClassCastException("Activity can't cast to MainActivity");
        activity = getActivity();
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Both exist before initView and initData, so those first calls can use the presenter and
        // add disposables.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // isAdded guards the first setup, so initView and initData do not run on a fragment
            // that is not attached.
            if (isAdded()) {
                initView(savedInstanceState);
                initData();
            }
        } else {
            // 复用已创建的视图，先从旧的父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinder.EMPTY is ButterKnife's no-op binder, so only a real binding is undone.
        if (unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        if (disposables != null) {
            disposables.dispose();
        }
        if (presenter != null) {
            // Clears the presenter's weak reference, so later getView calls return null.
            presenter.detachView();
        }
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        // The cached root outlives its view, so it is pulled out of its container here to allow
        // reuse in the next onCreateView.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    /**
     * The default supplies no presenter; subclasses override this to provide one.
     */
    public PRESENTER createPresenter() {
        return null;
    }

    /**
     * 设置为true 适配横向宽度，false适配竖向宽度
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * 设置适配的尺寸
     */
    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth returning true, AndroidAutoSize maps this many dp of the design to
        // the full screen width.
        return 375;
    }

    /**
     * The result of the ARouter call chain is cast to Fragment; a non-Fragment result throws
     * ClassCastException.
     */
    public Fragment createFragment(String url) {
        return (Fragment) ARouter.getInstance()
                .build(url)
                .navigation();
    }

    public Fragment createFragmentWithBundle(String url, Bundle bundle) {
        // Passes the bundle to the target as ARouter extras before navigating.
        return (Fragment) ARouter.getInstance()
                .build(url)
                .with(bundle)
                .navigation();
    }
}
