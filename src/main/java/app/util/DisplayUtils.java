/*
 * Converts density-independent sizes to pixels and reads the screen's pixel size, all from the
 * Context's resource display metrics. dpToPx and dipToPx only delegate to dp2px, so all three
 * round alike.
 */
package app.util;

import android.content.Context;

public class DisplayUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes, e.g. 3 dp at
     * density 2.625 gives 7.875 + 0.5 = 8.375, which becomes 8.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
