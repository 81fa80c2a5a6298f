/*
 * Keeps a login flag, a first-launch flag and a user id in the app-private preferences file named
 * by PREFS_NAME, each read with a fixed default and written through apply().
 */
package app.glide.ext;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs
{
    private static final String PREFS_NAME            = "setting";
    private static final String KEY_IS_LOGIN          = "isLogin";
    private static final String KEY_FIRST_TIME        = "firstTime";
    private static final String KEY_USER_ID           = "USER_ID";
    /**
     * Read default for isFirstTime, so a fresh install or a file emptied by clear() reports true
     * until setFirstTime(false) is stored.
     */
    private static final boolean FIRST_TIME_DEFAULT   =  true;

    private static final String KEY_SIGNED_IN_RIBOT = "PREF_KEY_SIGNED_IN_RIBOT";

    private final SharedPreferences prefs;

    public SettingsPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    }

    public void clear(){
        // Removes every key in this file, so all three getters fall back to their defaults
        // afterwards.
        prefs.edit().clear().apply();
    }


    public String getUserId(){
        // Returns null until setUserId has stored a value, and again after clear().
        return prefs.getString(KEY_USER_ID, null);
    }

    public boolean isFirstTime(){
        return prefs.getBoolean(KEY_FIRST_TIME, FIRST_TIME_DEFAULT);
    }

    public boolean isLoggedIn(){
        return prefs.getBoolean(KEY_IS_LOGIN,false);
    }

    public void setUserId(String userId){
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call sees the new value.
        prefs.edit().putString(KEY_USER_ID,userId).apply();
    }

    public void setFirstTime(boolean isFirstTime){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FIRST_TIME,isFirstTime);
        editor.apply();
    }

    public void setLoggedIn(boolean loggedIn){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_LOGIN ,loggedIn);
        editor.apply();
    }

}
