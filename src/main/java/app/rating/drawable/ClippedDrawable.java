package app.rating.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

/**
 * Clips wrapped to its level with the given gravity and orientation (from StarRatingDrawable:
 * Gravity.LEFT and ClipDrawable.HORIZONTAL), so a progress layer shows only the rated part.
 * wrapped stays reachable for StarRatingDrawable.getStarLayer.
 */
public class ClippedDrawable extends ClipDrawable {
    public Drawable wrapped;

    public ClippedDrawable(Drawable wrapped, int gravity, int orientation) {
        super(wrapped, gravity, orientation);
        this.wrapped = wrapped;
    }
}
