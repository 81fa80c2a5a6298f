/*
 * Static helpers over path strings, plus registering an image with Android's media store. The
 * name-splitting helpers work on the string alone, while the existence, delete and directory
 * helpers touch the disk.
 */
package app.util.misc;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 将图片插入系统媒体库
     */
    public static void insertImage(final Context context, final String dstPath) {
        // Returns silently on an empty path, a null context, or a missing or zero-byte file.
        if (TextUtils.isEmpty(dstPath) || context == null) {
            return;
        }
        File dstFile = new File(dstPath);
        if (!dstFile.exists() || dstFile.length() == 0) {
            return;
        }
        ContentValues values = new ContentValues(2);
        String extension = getFileExtension(dstPath);
        // The extension becomes the MIME subtype verbatim: photo.png gives image/png, photo.JPG
        // gives image/JPG, and no extension falls back to image/jpeg.
        if (TextUtils.isEmpty(extension)) {
            extension = "jpeg";
        }
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + extension);
        values.put(MediaStore.Images.Media.DATA, dstPath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isPathExist(final String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 根据文件路径获取文件名
     */
    public static String getFileName(final String path) {
        return getFileName(path, File.separator);
    }

    public static String getFileName(final String path, final String separator) {
        int idx;
        // With no separator given, tries the platform character, then the other slash;
        // C:\dir\a.png on a slash platform yields a.png.
        if (separator == null) {
            idx = path.lastIndexOf(File.separatorChar);
            if (idx < 0) {
                idx = path.lastIndexOf(File.separatorChar == '/' ? '\\' : '/');
            }
        } else {
            idx = path.lastIndexOf(separator);
        }
        if (idx < 0) {
            return path;
        }
        // Skipping idx + 1 drops exactly one character, so a one-character separator is expected.
        return path.substring(idx + 1);
    }

    public static String getDirName(final String path, final String separator) {
        int idx;
        if (separator == null) {
            idx = path.lastIndexOf(File.separatorChar);
            if (idx < 0) {
                idx = path.lastIndexOf(File.separatorChar == '/' ? '\\' : '/');
            }
        } else {
            idx = path.lastIndexOf(separator);
        }
        if (idx < 0) {
            return path;
        }
        // /a/b.txt gives /a and /b.txt gives an empty string; a path without a separator is
        // returned unchanged.
        return path.substring(0, idx);
    }

    public static boolean isFileExist(String filePath) {
        // No empty check here; a null path makes the File constructor throw NullPointerException.
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 删除文件
     */
    public static boolean delete(String filePath) {
        return new File(filePath).delete();
    }

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String path) {
        if (path == null || path.length() <= 0) {
            return "";
        }
        // Searches the whole path, so /dir.d/file gives d/file; no dot or a trailing dot gives an
        // empty string.
        int index = path.lastIndexOf('.');
        if (index <= -1 || index >= path.length() - 1) {
            return "";
        }
        return path.substring(index + 1);
    }

    /**
     * 新建文件夹
     */
    public static boolean createDir(String path, boolean isCreateParents) {
        File file = new File(path);
        boolean fileCreated = isCreateParents ? file.mkdirs() : file.mkdir();
        // Also true when the path already existed, even as a regular file, since exists does not
        // tell the two apart.
        return fileCreated || file.exists();
    }
}
