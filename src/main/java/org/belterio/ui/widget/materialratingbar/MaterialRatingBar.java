package org.belterio.ui.widget.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.rating.drawable.StarRatingDrawable;

/**
 * A rating bar that draws its stars with StarRatingDrawable. An indicator fills its background
 * stars; an editable bar shows them outlined.
 */
public class MaterialRatingBar extends AppCompatRatingBar {

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        StarRatingDrawable drawable = new StarRatingDrawable(context, isIndicator());
        // One star per slot, so the stars line up with the rating steps.
        drawable.setStarSize(getNumStars());
        setProgressDrawable(drawable);
    }

    /**
     * The star drawables have no width of their own, so a wrapped width fits square stars, one
     * per height.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(getMeasuredHeight() * getNumStars(), widthMeasureSpec), getMeasuredHeight());
    }
}
