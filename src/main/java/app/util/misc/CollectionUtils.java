/*
 * Reports true for a null list as well as one with no elements.
 */
package app.util.misc;

import java.util.List;

public class CollectionUtils {

    public static boolean isEmpty(List input) {
        if (input == null) {
            return true;
        }
        return input.size() == 0;
    }
}
