// Stand-in for the photo picker's tools (cn.finalteam.toolsfinal): the string check the app calls.
package cn.finalteam.toolsfinal;

public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
