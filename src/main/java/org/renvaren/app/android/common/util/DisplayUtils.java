package org.renvaren.app.android.common.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Screen sizes and dp conversion in pixels.
 */
public final class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel. At density 1.5, 12 dp gives 18 px and 13 dp gives 20 (19.5
        // rounds up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Lowers the text size until the text's measured width fits in the width.
     */
    public static void shrinkTextToFit(TextView view, int width) {
        float size = view.getTextSize();
        // getTextSize is in pixels, hence COMPLEX_UNIT_PX. The size steps down one pixel per pass
        // and stops once it is at most 1, even if the text still does not fit.
        while (size > 1 && view.getPaint().measureText(view.getText().toString()) > width) {
            size--;
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
