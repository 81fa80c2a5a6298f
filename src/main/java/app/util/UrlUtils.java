package app.util;

/**
 * Splits text at a separator, e.g. a file name at "?" or a log entry "dt-id" at "-".
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /**
     * The text before the first separator, or the whole text when there is none.
     */
    public static String substringBefore(String text, String separator) {
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }

    /**
     * The text after the first separator, or "" when there is none.
     */
    public static String substringAfter(String text, String separator) {
        int index = text.indexOf(separator);
        return index < 0 ? "" : text.substring(index + separator.length());
    }
}
