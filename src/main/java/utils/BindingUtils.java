package utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Static helpers the bindings call for images and ratings.
 */
public final class BindingUtils {

    private BindingUtils() {
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * The rating is a number out of 10, shown on the bar's own number of stars; anything else shows
     * no stars.
     */
    public static void setRating(MaterialRatingBar ratingBar, String rating) {
        float value = 0f;
        if (rating != null) {
            try {
                value = Float.parseFloat(rating.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        ratingBar.setRating(value / 10f * ratingBar.getNumStars());
    }
}
