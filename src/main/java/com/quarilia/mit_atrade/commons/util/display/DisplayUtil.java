/*
 * Converts dp to pixels with the system display's density; 14 dp at density 3 is 42 px.
 */
package com.quarilia.mit_atrade.commons.util.display;

import android.content.res.Resources;

public final class DisplayUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
