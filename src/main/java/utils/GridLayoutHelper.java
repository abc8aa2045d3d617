package utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Grid column counts from the screen width: one poster column per 160dp, after a quarter of the
 * width for the category column when there is one.
 */
public final class GridLayoutHelper {

    private static final float POSTER_WIDTH_DP = 160f;

    private GridLayoutHelper() {
    }

    public static int calculateColumns(Context context, boolean withCategoryColumn) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = metrics.widthPixels / metrics.density;
        if (withCategoryColumn) {
            widthDp -= widthDp / 4;
        }
        return Math.max(1, (int) (widthDp / POSTER_WIDTH_DP));
    }

    public static int calculateColumns(Context context) {
        return calculateColumns(context, false);
    }
}
