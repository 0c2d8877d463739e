package app.rating.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;

/**
 * Clips wrapped to its level with the given gravity and orientation (3 and 1 from
 * StarRatingDrawable: from the left, horizontally), so a progress layer shows only the rated part.
 * wrapped stays reachable for StarRatingDrawable.getStarLayer.
 */
public class ClippedDrawable extends ClipDrawable {
    public Drawable wrapped;

    public ClippedDrawable(Drawable wrapped, int gravity, int orientation) {
        super(wrapped, gravity, orientation);
        this.wrapped = wrapped;
    }
}
