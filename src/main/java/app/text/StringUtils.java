package app.text;

import android.content.res.Resources;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;

import com.zh.common.base.BaseApplication;

import java.util.IllegalFormatException;

public final class StringUtils {

        /**
         * Throws so that even reflective instantiation fails; the class holds only static helpers.
         */
        private StringUtils() {
                throw new UnsupportedOperationException("u can't instantiate me...");
        }

        /**
         * 判断字符串是否为 null 或长度为 0
         * <p>e.g. isEmpty("")        = true; isEmpty("  ")      = false; isEmpty("null")    = false; isEmpty(" null ")  = false; isEmpty("\t\n")    = false; isEmpty("123")     = false;
         * isEmpty("abc")     = false;</p>
         *
         * @param s 待校验字符串
         *
         * @return {@code true}: null 或 长度为 0<br> {@code false}: 不为 null 且长度不为 0
         */
        public static boolean isEmpty(final CharSequence s) {
                return s == null || s.length() == 0;
        }

        /**
         * 判断字符串是否为 null 或全为空格
         * <p>e.g. isSpace("")        = true; isSpace("  ")      = true; isSpace("null")    = false; isSpace(" null ")  = false; isSpace("\t\n")    = true;
         * isSpace("123")     = false; isSpace("abc")     = false;</p>
         *
         * @param s 待校验字符串
         *
         * @return {@code true}: null 或全空格<br> {@code false}: 不为 null 且不全空格
         */
        public static boolean isSpace(final String s) {
                if (s == null) return true;
                for (int i = 0, len = s.length(); i < len; ++i) {
                        if (!Character.isWhitespace(s.charAt(i))) {
                                return false;
                        }
                }
                return true;
        }

        /**
         * 判断字符串是否为 null 或去除首尾空白后长度为 0
         *
         * @param s 待校验字符串
         *
         * @return {@code true}: null 或 trim 后长度为 0<br> {@code false}: 其他
         */
        public static boolean isBlankTrimmed(final String s) {
                return s == null || s.trim().length() == 0;
        }

        /**
         * 判断两字符串是否相等
         *
         * @param a 待校验字符串a
         * @param b 待校验字符串b
         *
         * @return {@code true}: 相等<br> {@code false}: 不相等
         */
        public static boolean isEqual(final CharSequence a, final CharSequence b) {
                // The same reference, including both null, is equal; one null and one not is
                // unequal.
                if (a == b) return true;
                int length;
                // Lengths are compared first; String pairs use equals(), other CharSequence types
                // are compared char by char, so a StringBuilder holding "ab" equals the String
                // "ab".
                if (a != null && b != null && (length = a.length()) == b.length()) {
                        if (a instanceof String && b instanceof String) {
                                return a.equals(b);
                        } else {
                                for (int i = 0; i < length; ++i) {
                                        if (a.charAt(i) != b.charAt(i)) return false;
                                }
                                return true;
                        }
                }
                return false;
        }

        /**
         * 判断两字符串忽略大小写是否相等
         *
         * @param a 待校验字符串a
         * @param b 待校验字符串b
         *
         * @return {@code true}: 相等<br> {@code false}: 不相等
         */
        public static boolean equalsIgnoreCase(final String a, final String b) {
                // null equals only null.
                return a == null ? b == null : a.equalsIgnoreCase(b);
        }

        /**
         * null 转为长度为 0 的字符串
         *
         * @param s 待转字符串
         *
         * @return s 为 null 转为长度为 0 字符串，否则不改变
         */
        public static String null2Length0(final String s) {
                return s == null ? "" : s;
        }

        /**
         * 返回字符串长度
         *
         * @param s 字符串
         *
         * @return null 返回 0，其他返回自身长度
         */
        public static int length(final CharSequence s) {
                return s == null ? 0 : s.length();
        }

        /**
         * 首字母大写
         *
         * @param s 待转字符串
         *
         * @return 首字母大写字符串
         */
        public static String upperFirstLetter(final String s) {
                // null or empty input gives "", never null.
                if (s == null || s.length() == 0) return "";
                if (!Character.isLowerCase(s.charAt(0))) return s;
                // Subtracting 32 maps ASCII lowercase to uppercase: 'a' (97) − 32 = 'A' (65).
                return (char) (s.charAt(0) - 32) + s.substring(1);
        }

        /**
         * 首字母小写
         *
         * @param s 待转字符串
         *
         * @return 首字母小写字符串
         */
        public static String lowerFirstLetter(final String s) {
                if (s == null || s.length() == 0) return "";
                if (!Character.isUpperCase(s.charAt(0))) return s;
                // Adding 32 is the reverse shift: 'A' (65) + 32 = 'a' (97).
                return (char) (s.charAt(0) + 32) + s.substring(1);
        }

        /**
         * 反转字符串
         *
         * @param s 待反转字符串
         *
         * @return 反转字符串
         */
        public static String reverse(final String s) {
                // null gives "" rather than null.
                if (s == null) return "";
                int len = s.length();
                if (len <= 1) return s;
                // Only the first half swaps with its mirrored position; for odd lengths the middle
                // char stays, e.g. length 5 swaps 0↔4 and 1↔3.
                int mid = len >> 1;
                char[] chars = s.toCharArray();
                char temp;
                for (int i = 0; i < mid; ++i) {
                        temp = chars[i];
                        chars[i] = chars[len - i - 1];
                        chars[len - i - 1] = temp;
                }
                return new String(chars);
        }

        /**
         * 转化为半角字符
         *
         * @param s 待转字符串
         *
         * @return 半角字符串
         */
        public static String toDBC(final String s) {
                if (s == null || s.length() == 0) return "";
                char[] chars = s.toCharArray();
                for (int i = 0, len = chars.length; i < len; i++) {
                        // 12288 becomes 32, and 65281..65374 shifts down by 65248 onto 33..126,
                        // e.g. 65281 − 65248 = 33; all other chars stay unchanged.
                        if (chars[i] == 12288) {
                                chars[i] = 32;
                        } else if (65281 <= chars[i] && chars[i] <= 65374) {
                                chars[i] = (char) (chars[i] - 65248);
                        } else {
                                chars[i] = chars[i];
                        }
                }
                return new String(chars);
        }

        /**
         * 转化为全角字符
         *
         * @param s 待转字符串
         *
         * @return 全角字符串
         */
        public static String toSBC(final String s) {
                if (s == null || s.length() == 0) return "";
                char[] chars = s.toCharArray();
                for (int i = 0, len = chars.length; i < len; i++) {
                        // Inverse of toDBC: 32 becomes 12288 and 33..126 moves up by 65248, e.g.
                        // 126 + 65248 = 65374.
                        if (chars[i] == 32) {
                                chars[i] = (char) 12288;
                        } else if (33 <= chars[i] && chars[i] <= 126) {
                                chars[i] = (char) (chars[i] + 65248);
                        } else {
                                chars[i] = chars[i];
                        }
                }
                return new String(chars);
        }

        /**
         * 格式化字符串
         * <p>使用说明可查看 {@link java.util.Formatter#format(String, Object...)}.</p>
         * <p>Holder 用 %s</p>
         *
         * @param format 格式
         * @param args   参数
         *
         * @return 格式化后的字符串
         */
        public static String format(String format, Object... args) {
                // Formatting happens only when there are arguments; with none, or on a malformed
                // pattern, the pattern comes back as is, and null stays null.
                if (format != null && args != null && args.length > 0) {
                        try {
                                format = String.format(format, args);
                        } catch (IllegalFormatException e) {
                                e.printStackTrace();
                        }
                }
                return format;
        }

        public static String getString(@StringRes int id) {
                // Null args make format() skip String.format, so a '%' in the resource text is
                // returned literally.
                return getFormattedString(id, (Object[]) null);
        }

        public static String getFormattedString(@StringRes int id, Object... args) {
                try {
                        return format(BaseApplication.getInstance().getString(id), args);
                } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                }
                // A missing resource yields the id as decimal text, e.g. id 42 gives "42".
                return String.valueOf(id);
        }

        public static String[] getStringArray(@ArrayRes int id) {
                try {
                        return BaseApplication.getInstance().getResources().getStringArray(id);
                } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                }
                // A missing array resource yields one element holding the id as text.
                return new String[]{String.valueOf(id)};
        }
}
