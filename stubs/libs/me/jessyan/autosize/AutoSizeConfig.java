package me.jessyan.autosize;

/*
 * Stand-in for AndroidAutoSize 1.1.2 (me.jessyan:autosize, not served): scales every activity's
 * display metrics so that its design size (the manifest meta-data design_width_in_dp, or what a
 * CustomAdapt activity returns) fills the screen: dp and sp through density/scaledDensity, the
 * chosen subunit through xdpi. Set up on first use; stop(Activity) puts the system metrics back
 * until restart().
 */

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {
    private static AutoSizeConfig sInstance;

    private final UnitsManager mUnitsManager = new UnitsManager();
    private final Application mApplication;
    private final int mDesignWidthInDp;
    private final float mInitDensity;
    private final float mInitScaledDensity;
    private final int mInitDensityDpi;
    private final float mInitXdpi;
    private boolean mStop;

    /**
     * Activities created or started before the first call here are never adapted in this stub,
     * because the lifecycle callbacks are registered only when the instance is built.
     * AndroidAutoSize sets itself up when the application starts, through its own ContentProvider,
     * without any call from the app.
     */
    public static synchronized AutoSizeConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AutoSizeConfig(currentApplication());
        }
        return sInstance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private AutoSizeConfig(Application application) {
        mApplication = application;
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        mInitDensity = dm.density;
        mInitScaledDensity = dm.scaledDensity;
        mInitDensityDpi = dm.densityDpi;
        mInitXdpi = dm.xdpi;
        Bundle metaData;
        try {
            metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (metaData == null || !metaData.containsKey("design_width_in_dp")) {
            throw new IllegalArgumentException("you must set design_width_in_dp in your AndroidManifest file");
        }
        mDesignWidthInDp = metaData.getInt("design_width_in_dp");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adapt(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }

    /** Puts the system metrics back on the activity and the application until restart(). */
    public void stop(Activity activity) {
        mStop = true;
        setMetrics(activity.getResources().getDisplayMetrics(), mInitDensity, mInitScaledDensity, mInitDensityDpi, mInitXdpi);
        setMetrics(mApplication.getResources().getDisplayMetrics(), mInitDensity, mInitScaledDensity, mInitDensityDpi, mInitXdpi);
    }

    /** Adapting resumes with the next activity that is created or started. */
    public void restart() {
        mStop = false;
    }

    private void adapt(Activity activity) {
        if (mStop) {
            return;
        }
        boolean baseOnWidth = true;
        float sizeInDp = mDesignWidthInDp;
        if (activity instanceof CustomAdapt) {
            baseOnWidth = ((CustomAdapt) activity).isBaseOnWidth();
            sizeInDp = ((CustomAdapt) activity).getSizeInDp();
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float screenSize = baseOnWidth ? dm.widthPixels : dm.heightPixels;
        float density = mInitDensity;
        float scaledDensity = mInitScaledDensity;
        if (mUnitsManager.isSupportDP()) {
            density = screenSize / sizeInDp;
        }
        if (mUnitsManager.isSupportSP()) {
            // Keeps the user's font scale.
            scaledDensity = screenSize / sizeInDp * (mInitScaledDensity / mInitDensity);
        }
        float xdpi = mInitXdpi;
        Subunits subunits = mUnitsManager.getSupportSubunits();
        if (subunits == Subunits.PT) {
            xdpi = screenSize * 72f / sizeInDp;
        } else if (subunits == Subunits.IN) {
            xdpi = screenSize / sizeInDp;
        } else if (subunits == Subunits.MM) {
            xdpi = screenSize * 25.4f / sizeInDp;
        }
        setMetrics(dm, density, scaledDensity, (int) (density * 160), xdpi);
        setMetrics(mApplication.getResources().getDisplayMetrics(), density, scaledDensity, (int) (density * 160), xdpi);
    }

    private static void setMetrics(DisplayMetrics dm, float density, float scaledDensity, int densityDpi, float xdpi) {
        dm.density = density;
        dm.scaledDensity = scaledDensity;
        dm.densityDpi = densityDpi;
        dm.xdpi = xdpi;
    }
}
