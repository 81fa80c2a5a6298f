package app.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zh.common.base.BaseApplication;

import java.io.File;

import app.util.AppUtils;

/**
 * The app's version and the phone's id as the login sends them, and the installer for a
 * downloaded APK.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getAppVersion() {
        return AppUtils.getVersionName(BaseApplication.getAppContext());
    }

    public static String getDeviceId() {
        return AppUtils.getDeviceId(BaseApplication.getAppContext());
    }

    /**
     * Opens the package installer on the APK; from Android 7 the file goes through the app's
     * FileProvider ("<package>.fileprovider").
     */
    public static void installFile(File apk) {
        Context context = BaseApplication.getAppContext();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
