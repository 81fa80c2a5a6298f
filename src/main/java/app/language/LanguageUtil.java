/*
 * Applies a chosen locale to the app's resources and keeps the choice in preferences as a code
 * string under LANGUAGE_KEY. setLocale updates the resource configuration of the given context.
 * getLocale turns the stored code back into a Locale, and saveLocale turns a Locale into a code.
 * The two mappings must stay in step, because a code written by saveLocale is later read by
 * getLocale. Both fall back to simplified Chinese for codes or locales they do not list.
 */
package app.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.util.PrefsUtils;

import java.util.Locale;

public class LanguageUtil {

    private static String TAG = "LanguageUtil";

    /**
     * 设置语言
     *
     * @param persistence 是否持久化
     */
    public static void setLocale(Context context, Locale locale, boolean persistence) {
        Log.i(TAG, "语言类型：" + PrefsUtils.getString(Constants.LANGUAGE_KEY));
        // On first launch nothing is stored yet. The caller's locale is replaced by English, which
        // is saved right away even when persistence is false.
        if (TextUtils.isEmpty(PrefsUtils.getString(Constants.LANGUAGE_KEY))) {
            locale = Locale.ENGLISH; // 如果首次安装，默认为英语
            saveLocale(locale); // 保存语言
        }
        //获取应用的资源管理器
        Resources resources = context.getResources();
        //获取屏幕的一些基本显示指标
        DisplayMetrics dm = resources.getDisplayMetrics();
        //获取设置对象
        Configuration config = resources.getConfiguration();
        //API 17 起使用 setLocale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This changes the shared Configuration object in place. updateConfiguration then
            // pushes it, together with the current display metrics, to the resources.
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        //更新配置
        resources.updateConfiguration(config, dm);

        // When persistence is false the stored code stays as it was, so getLocale keeps returning
        // the earlier choice.
        if (persistence) {
            //保存设置的语言
            saveLocale(locale);
        }
    }

    public static Locale getLocale() {
        // Each branch reads the preference again and compares it with one known code. Any code not
        // listed, including one stored by some other writer, falls through to simplified Chinese.
        if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_ZH_CN)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_EN)) {
            return Locale.ENGLISH;
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_IT_IT)) {
            return Locale.ITALY;
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_FR_FR)) {
            return Locale.FRANCE;
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_DE_DE)) {
            return Locale.GERMANY;
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_ES_ES)) {
            // These locales have no JDK constant, so they are built from language and country.
            // Their toString() then matches the stored code, which is what saveLocale relies on.
            return new Locale("es","ES");
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_RU_RU)) {
            return new Locale("ru","RU");
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_PL_PL)) {
            return new Locale("pl","PL");
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_PT_PT)) {
            return new Locale("pt","PT");
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_AR_AR)) {
            return new Locale("ar","AR");
        } else if (PrefsUtils.getString(Constants.LANGUAGE_KEY).equals(Constants.LANGUAGE_VI_VN)) {
            return new Locale("vi","VN");
        }
        else {
            return Locale.SIMPLIFIED_CHINESE;
        }
    }

    /**
     * 保存选择的语言类型
     *
     * @param locale
     */
    private static void saveLocale(Locale locale) {
        // The Vietnamese code is the starting value. It is kept only when locale.toString() is
        // "vi_VN"; any other unmatched locale is changed to zh_CN by the last branch.
        String language = Constants.LANGUAGE_VI_VN;
        // The first five checks compare references with the JDK constants. A separately built new
        // Locale("en") fails the ENGLISH check and matches no listed code, so it is saved as
        // zh_CN.
        if (locale == Locale.SIMPLIFIED_CHINESE) {
            language = Constants.LANGUAGE_ZH_CN;
        } else if (locale == Locale.ENGLISH) {
            language = Constants.LANGUAGE_EN;
        } else if (locale == Locale.ITALY) {
            language = Constants.LANGUAGE_IT_IT;
        } else if (locale == Locale.FRANCE) {
            language = Constants.LANGUAGE_FR_FR;
        } else if (locale == Locale.GERMANY) {
            language = Constants.LANGUAGE_DE_DE;
        } else if (locale.toString().equals(Constants.LANGUAGE_ES_ES)) {
            language = Constants.LANGUAGE_ES_ES;
        } else if (locale.toString().equals(Constants.LANGUAGE_RU_RU)) {
            language = Constants.LANGUAGE_RU_RU;
        } else if (locale.toString().equals(Constants.LANGUAGE_PL_PL)) {
            language = Constants.LANGUAGE_PL_PL;
        } else if (locale.toString().equals(Constants.LANGUAGE_PT_PT)) {
            language = Constants.LANGUAGE_PT_PT;
        } else if (locale.toString().equals(Constants.LANGUAGE_AR_AR)) {
            language = Constants.LANGUAGE_AR_AR;
        }else if (!locale.toString().equals(Constants.LANGUAGE_VI_VN)) {
            // 其他语言按简体中文保存
            language = Constants.LANGUAGE_ZH_CN;
        }
        Log.i(TAG, "locale:" + locale.toString());
        Log.i(TAG, "type:" + language);
        // setLocale reads this stored code back to detect first launch, and getLocale reads it to
        // rebuild the Locale.
        PrefsUtils.putString(Constants.LANGUAGE_KEY, language);
    }
}
