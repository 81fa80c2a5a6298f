/*
 * Base application class that, in the app's main process only, builds the Dagger app component and
 * initializes preferences, toasts, routing and screen-size adaptation. It keeps a static reference
 * to itself so static helpers can reach the application context. Subclasses supply the debug flag
 * and a process tag, and may extend library setup. A static block registers default
 * pull-to-refresh header and footer builders once, when the class loads.
 */
package com.zh.common.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.zh.common.R;
import com.zh.common.base.mvp.BaseCommonActivity;

import app.di.component.AppComponent;
import app.di.component.DaggerAppComponent;
import app.di.module.AppModule;
import app.util.PrefsUtils;
import app.util.ToastUtils2;
import com.google.gson.Gson;
import timber.log.Timber;

import java.util.LinkedList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

/**
 * Base Application that sets up the Dagger graph
 */
public abstract class BaseApplication extends MultiDexApplication {
    /**
     * Set in onCreate; the static helpers that use it throw NullPointerException if called before
     * then.
     */
    public static BaseApplication instance;
    public final String simpleName = getClass().getSimpleName();
    /**
     * Created lazily by getActivities; nothing here adds to it.
     */
    public LinkedList<BaseCommonActivity> activities;
    /**
     * Holds the subclass's process tag and is set only in the main process.
     */
    public static String processName;
    private AppComponent appComponent;

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static void killAllApps() {
        // Sends a broadcast with this action and a "killAll" type; the effect depends on whichever
        // receivers listen for it.
        Intent intent = new Intent("com.ttl.smt");
        intent.putExtra("type", "killAll");
        getAppContext().sendBroadcast(intent);
    }

    public LinkedList<BaseCommonActivity> getActivities() {
        if (activities == null)
            activities = new LinkedList<>();
        return activities;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Looks the pid up among running app processes and returns its name, or an empty string when
     * the list is null or no entry matches.
     */
    public String getProcessNameById(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    public abstract boolean isDebugMode();

    public Gson getGson() {
        return appComponent.getGson();
    }

    /**
     * Subclasses that override this must call super to keep the router initialized.
     */
    public void initLibraries() {
        ARouter.init(this);
    }

    public static class NoOpLogTree extends Timber.Tree {
        /**
         * Private, so only code inside BaseApplication can create it; its log method drops every
         * message.
         */
        private NoOpLogTree() {
        }

        @Override
        public void log(int priority, String tag, String message, Throwable t) {
        }
    }

    /**
     * 解析出当前的包路径, 如果当前包路径和设定的一样,就是主进程
     *
     * @return 是主进程
     */
    public boolean isMainProcess() {
        // A missing name or any exception counts as the main process, so startup setup still runs;
        // a process named after the package plus ":remote" returns false.
        try {
            int pid = android.os.Process.myPid();
            // This local name shadows the static processName field.
            String processName = getProcessNameById(getAppContext(), pid);
            if (TextUtils.isEmpty(processName)) {
                return true;
            } else {
                return getPackageName().equalsIgnoreCase(processName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public abstract String getProcessTag();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getAppContext works for everything below, including the process check.
        instance = this;
        // In other processes appComponent stays null, so getGson throws there.
        if (isMainProcess()) {
            processName = getProcessTag();
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .build();
            PrefsUtils.init(getApplicationContext());
            ToastUtils2.init(getApplicationContext());
            initLibraries();
            // Enables dp and sp adaptation and uses millimetres as the subunit.
            AutoSizeConfig.getInstance().getUnitsManager()
                    .setSupportDP(true)
                    .setSupportSP(true)
                    .setSupportSubunits(Subunits.MM);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorAccent);//全局设置主题颜色
            // Called whenever a layout needs a default header, so every SmartRefreshLayout without
            // its own header gets a MaterialHeader in the theme colors.
            return new MaterialHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorAccent);
            // Same for footers, which get a BallPulseFooter.
            return new BallPulseFooter(context);
        });
    }
}
