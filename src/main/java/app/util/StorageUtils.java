/*
 * Reports free and total bytes for external and internal storage by multiplying a filesystem's
 * block size by its available or total block count; external queries check the mount state first.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    /**
     * Returned by the external queries when storage is not mounted, so callers must treat a
     * negative result as no data.
     */
    private static final int UNAVAILABLE = -1;

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getExternalStorageAvailableBytes() {
        if (isExternalStorageMounted()) {
            File external = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(external.getPath());
            // Widening to long before multiplying avoids int overflow: 4096-byte blocks times
            // 1,000,000 blocks is 4,096,000,000, which is above the int maximum.
            return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }
        return UNAVAILABLE;
    }

    public static long getInternalStorageAvailableBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
    }

    public static long getExternalStorageTotalBytes() {
        if (isExternalStorageMounted()) {
            File external = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(external.getPath());
            return (long) stat.getBlockSize() * (long) stat.getBlockCount();
        }
        return UNAVAILABLE;
    }

    public static long getInternalStorageTotalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getBlockSize() * (long) stat.getBlockCount();
    }

}
