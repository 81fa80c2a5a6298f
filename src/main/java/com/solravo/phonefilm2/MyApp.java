/*
 * Application subclass that holds process-wide static state read by the screens: storage paths,
 * the Room database, cutter-link and binding flags, printer lists and the current activity.
 * onCreate sets the paths and opens the database first, then registers lifecycle callbacks that
 * track the top activity, then initializes both Bluetooth managers. Because Application.onCreate
 * runs before any activity, these statics are ready when screens start.
 */
package com.solravo.phonefilm2;

import android.app.Activity;
import android.app.Application;
import android.arch.persistence.room.Room;
import android.bluetooth.BluetoothDevice;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;

import com.clj.fastble.BleManager;
import com.hprt.cp4lib.CP4Printer;
import com.zh.common.base.BaseApplication;
import com.solravo.phonefilm2.net.db.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiPath;
import app.bluetooth.BluetoothManager;

/**
 * The Application: app-wide state read by the screens, the Room database and the cutter link.
 */
public class MyApp extends BaseApplication {
    /**
     * The system property that points the app at another backend (default ApiPath.BASE_URL).
     */
    public static final String BASE_URL_PROPERTY = "phonefilm.api.base";

    /**
     * Assigned at the start of onCreate; it stays null before that.
     */
    public static Application application;
    /**
     * The app's folder on external storage, ending in "/"; downloads go to its "download/".
     */
    public static String rootPath;
    /**
     * downloadDir is rootPath plus "download/", and it is created in onCreate.
     */
    public static String downloadDir;
    /**
     * Built in onCreate and permitted on the main thread, so callers may query it from the UI
     * thread.
     */
    public static AppDatabase database;

    // cutter link, written by BluetoothManager
    public static boolean isConnected;
    public static BluetoothDevice connectedDevice;
    public static boolean isNewVersion;
    public static int deviceIdState;
    public static boolean hasPid;
    public static boolean hasSver;
    public static boolean hasHver;
    public static boolean hasMode;
    public static boolean hasPgHead;
    public static boolean hasFaultCode;
    public static String bleAddress;

    // account and binding
    public static boolean printEnabled;
    public static String agentClassName;
    public static boolean deviceBindFlag;
    public static int deviceBindState;
    public static int bindPgpidCode;
    public static boolean bindPending;
    public static boolean needBind;
    public static boolean needBindDevice;

    /**
     * The activity on top, kept by the lifecycle callbacks; mainActivity is the home screen.
     */
    public static Activity currentActivity;
    public static Activity mainActivity;

    /**
     * Both lists are created with the class and never replaced here, so every holder shares the
     * same instance.
     */
    public static List<NsdServiceInfo> printerList = new ArrayList<>();
    public static List<CP4Printer> printers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that initialisation further down can already read it.
        application = this;
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // storage is used then. Either way rootPath ends in "/".
        rootPath = (dir != null ? dir : getFilesDir()).getAbsolutePath() + "/";
        downloadDir = rootPath + "download/";
        // mkdirs returns false both when the folder exists and when creation fails. The result is
        // ignored, so a failure only surfaces on a later write.
        new File(downloadDir).mkdirs();
        // The migrations chain 1→5→6→8→9→10. Without allowMainThreadQueries, Room would throw on
        // queries made from the main thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "phonefilm.db")
                .addMigrations(AppDatabase.MIGRATION_1_5, AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_8,
                        AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10)
                .allowMainThreadQueries()
                .build();
        // currentActivity is set on create and on resume, so it follows the foreground activity.
        // Destroy clears it only when it still points at that activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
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
                // Delegates to the static method so that the same clearing rule lives in one
                // place.
                MyApp.onActivityDestroyed(activity);
            }
        });
        // Runs after the database and paths are set up, as the last step of onCreate.
        BluetoothManager.getInstance().init(this);
        BleManager.getInstance().init(this);
    }

    @Override
    public boolean isDebugMode() {
        // Always reports release mode to BaseApplication.
        return false;
    }

    /**
     * The API base URL: the system property BASE_URL_PROPERTY, else ApiPath.BASE_URL.
     */
    @Override
    public String getProcessTag() {
        // getProperty returns ApiPath.BASE_URL when the property is unset in this process.
        return System.getProperty(BASE_URL_PROPERTY, ApiPath.BASE_URL);
    }

    /**
     * The getter and setter are equivalent to reading and writing the public static field
     * directly.
     */
    public static BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public static void setConnectedDevice(BluetoothDevice device) {
        connectedDevice = device;
    }

    /**
     * The comparison is by identity: if A lies under B and A is destroyed, currentActivity stays
     * B.
     */
    public static void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /**
     * Result of request 999 in SettingActivity; nothing in the app starts that request.
     */
    public static void handleRequestResult(Activity activity) {
    }
}
