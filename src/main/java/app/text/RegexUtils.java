package app.text;

import java.util.regex.Pattern;

public final class RegexUtils {

    private RegexUtils() {
    }

    /**
     * Whether the whole input matches the regex.
     */
    public static boolean matches(String regex, String input) {
        return Pattern.matches(regex, input);
    }
}
