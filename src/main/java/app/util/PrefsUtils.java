/*
 * Wraps one private SharedPreferences file named by PREFS_NAME for typed get and put calls, next
 * to helpers for hex conversion, stream reading and cache-directory sizing and deletion. init must
 * be given a Context before any preference or cache-directory method runs, since they all reach
 * storage through appContext. Most preference methods open the file lazily once and keep it in a
 * static field, while readSerializedValue and putObjectAsHex open it on each call. Objects are
 * stored in two forms that don't mix: putSerializable and getObject keep Java-serialized bytes as
 * Base64, putObjectAsHex and readSerializedValue keep them as uppercase hex.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Set;

public class PrefsUtils {
    /**
     * Opened on first use by whichever accessor runs first and never cleared, so a later init call
     * does not reopen it.
     */
    private static SharedPreferences sharedPreferences = null;

    /**
     * Set by init; every preference and cache-directory method dereferences it, so it must be
     * non-null before they run.
     */
    public static Context appContext = null;

    public final static String PREFS_NAME = "config";

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
     * platform default charset. The stream is read to its end but not closed here; closing it
     * stays with the caller.
     */
    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bb = new byte[1024];
        int len;
        while ((len = in.read(bb)) != -1) {
            baos.write(bb, 0, len);
        }
        String out = baos.toString();
        baos.close();
        return out;
    }

    /**
     * 删除文件夹里面的文件（递归子文件夹）
     *
     * @param dir
     */
    public static boolean deleteDirectory(File dir) {

        // Removes regular files at every depth below dir; subdirectories are emptied but not
        // removed, and dir itself stays. Returns false only for a null or non-directory argument,
        // and true otherwise, whatever each delete call returns.
        if (dir == null) {
            return false;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirectory(file);
            }
        }

        return true;
    }
    // Convert hex string to byte[]
    public static byte[] hexStringToBytes(String hexString) {
        // Uppercasing lets a-f pass the 'A'~'F' check. Example: "0aff" becomes "0AFF", giving 2
        // bytes, 0x0A and then 0xFF stored as (byte) -1.
        hexString = hexString.toUpperCase().trim();
        int length = hexString.length() / 2;
        // Each byte needs two characters, so an odd length returns null.
        if (hexString.length() % 2 != 0) {
            return null;
        }
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length]; // 如果16进制字符串中含有非法字符，返回null
        // Each pass consumes two characters, through the loop's i++ and the ++i below, so pos = i
        // / 2 is the output index.
        for (int i = 0; i < hexString.length(); i++) {

            int pos = i / 2;
            int h = 0;
            int l = 0;

            int ch = (int) hexChars[i];
            if (ch >= 48 && ch <= 57) { // '0'~'9'
                h = ch - 48;
            } else if (ch >= 65 && ch <= 70) { // 'A'~'F'
                h = ch - 55;
            } else { // 非常规十六进制字符
                return null;
            }

            int m = (int) hexChars[++i];
            if (m >= 48 && m <= 57) { // '0'~'9'
                l = m - 48;
            } else if (m >= 65 && m <= 70) { // 'A'~'F'
                l = m - 55;
            } else { // 非常规十六进制字符
                return null;
            }

            // High digit times 16 plus low digit; values 128~255 wrap to negative bytes on the
            // cast.
            d[pos] = (byte) (h * 16 + l);

        }
        return d;
    }

    /**
     * Inverse of hexStringToBytes: each byte becomes exactly two uppercase hex characters.
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns a negative byte into 0~255, so (byte) -1 gives "ff" rather
            // than a sign-extended value.
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Single-digit results get a leading 0, e.g. byte 10 gives "a" and is written "0A".
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Removes every key in the file, including values written by putObjectAsHex.
     */
    public static void clearAll() {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().clear().commit();
    }

    public static boolean getBoolean(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // Missing keys read as false here; getInt and getLong default to -1, getString to "",
        // getStringSet to null.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * @return 获取最佳缓存目录
     */
    static public File getCacheDirectory() {
        // When external storage is mounted the app's external cache dir is used, falling back to
        // the folder from getSdcardCachePath, created if missing, when that returns null;
        // otherwise the internal cache dir is returned.
        boolean state = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File file;
        if (state) { // 已挂载
            file = appContext.getExternalCacheDir();

            if (file == null) {
                file = new File(getSdcardCachePath());
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } else {
            file = appContext.getCacheDir();
        }
        return file;
    }

    /**
     * SD卡上以包名命名的目录路径
     */
    public static String getSdcardCachePath() {
        // A fixed mount path plus the package name, e.g. package a.b gives /mnt/sdcard/a.b.
        return "/mnt/sdcard/" + appContext.getPackageName();
    }



    /**
     * 取得文件夹大小
     *
     * @param f
     * @return
     */
    public static long getFolderSize(File f) {
        // Null or non-directory input counts as 0, not as the file's own length.
        if (f == null) {
            return 0;
        }
        if (!f.isDirectory()) {
            return 0;
        }
        long size = 0;
        File flist[] = f.listFiles();
        for (File file : flist) {
            if (file.isFile()) {
                size = size + file.length();
            } else if (file.isDirectory()) {
                // For a subdirectory both its own File.length() and the recursive total of its
                // contents are added.
                size = size + file.length();
                size = size + getFolderSize(file);
            }
        }
        return size;
    }

    public static int getInt(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, -1);
    }

    public static int getIntWithDefault(String key, int def) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, def);
    }

    public static long getLong(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, -1L);
    }

    /**
     * 获取序列化之后的对象
     *
     * @param
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // Expects the Base64 text written by putSerializable; hex text from putObjectAsHex is not
        // decoded here.
        String productBase64 = sharedPreferences.getString(key, null);
        if (productBase64 == null) {
            return null;
        }
        // Base64.DEFAULT matches the flag 0 used when writing.
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

        // 将字节流放在缓存中
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = null;
        T t = null;
        try {
            bis = new ObjectInputStream(bais);
            t = (T) bis.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static String getString(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key,
                "");
    }

    public static String getStringWithDefault(String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public static Set<String> getStringSet(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences.getStringSet(key, null);
    }

    public static void init(Context c) {
        appContext = c;
    }

    /**
     * 将十六进制字符串反序列化成对象
     * @param settingName
     * @return
     */
    public static Object readSerializedValue(String settingName) {

        ObjectInputStream ois = null;
        try {
            // Opens the file by name on each call instead of using the cached field; the name is
            // the same, so the data is the same.
            SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            if (sp.contains(settingName)) {
                String info = sp.getString(settingName, "");
                // An absent key and an empty stored string both return null.
                if (TextUtils.isEmpty(info)) {
                    return null;
                }
                // The stored text must be the uppercase hex written by putObjectAsHex.
                byte[] data = hexStringToBytes(info);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bais);
                Object obj = ois.readObject();
                return obj;
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 用来清除SharedPreference中的键值对的
     *
     * @param key
     */
    public static void remove(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().remove(key).commit();
    }

    public static void putObjectAsHex(String settingName, Object value) {

        try {
            SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            // writeObject requires value to be Serializable, otherwise it throws an IOException
            // subtype that is logged, and commit is skipped so nothing is saved. The hex text is
            // twice the byte length, e.g. 50 serialized bytes become 100 characters.
            editor.putString(settingName, bytesToHexString(baos.toByteArray()));
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("","保存obj失败");
        }
    }

    /**
     * 使用Object存储对象
     *
     * @param item
     */
    public static <T> boolean putSerializable(String key, T item) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(item);
            // Flag 0 is Base64.DEFAULT, the same flag getObject decodes with.
            String temp = new String(Base64.encode(baos.toByteArray(), 0));
            sharedPreferences.edit().putString(key, temp).commit();
            // true once serialization and commit have run; false if any exception is thrown.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void putBoolean(String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        // Each put uses commit, which writes to disk synchronously on the calling thread.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void putStringSet(String key, Set<String> value) {
        if (sharedPreferences == null) {
            sharedPreferences = appContext.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putStringSet(key, value).commit();
    }
}
