/*
 * Base drawable that keeps an alpha, an explicit colour filter and a tint list with a mode. It
 * draws a wrapped drawable scaled to its bounds height and repeated across the width.
 * updateTintFilter turns the tint list into a PorterDuffColorFilter and reruns on every tint or
 * state change. At draw time an explicit colour filter wins over the tint filter. draw casts
 * itself to TiledDrawable and reads its baseDrawable and repeatCount.
 */
package app.rating.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class TintedDrawable extends Drawable implements TintTarget {
    public int alpha = 255;
    public ColorFilter colorFilter;
    /**
     * newDrawable on this state hands back this same instance, so the state is shared with it
     * rather than copied.
     */
    public TintedDrawableState constantState = new TintedDrawableState();
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public PorterDuffColorFilter tintFilter;
    public ColorStateList tintList;

    public class TintedDrawableState extends ConstantState {
        public TintedDrawableState() {
        }

        public int getChangingConfigurations() {
            return 0;
        }

        public Drawable newDrawable() {
            return TintedDrawable.this;
        }
    }

    /**
     * Rebuilds tintFilter from the tint colour for the current state. The result is true whenever
     * a filter is built, and true on clearing only if a filter existed.
     */
    public final boolean updateTintFilter() {
        boolean changed = false;
        if (this.tintList == null || this.tintMode == null) {
            if (this.tintFilter != null) {
                changed = true;
            }
            this.tintFilter = null;
            return changed;
        }
        // A state with no matching colour yields colour 0.
        this.tintFilter = new PorterDuffColorFilter(this.tintList.getColorForState(getState(), 0), this.tintMode);
        return true;
    }

    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Zero-size bounds draw nothing.
        if (bounds.width() != 0 && bounds.height() != 0) {
            int save = canvas.save();
            canvas.translate((float) bounds.left, (float) bounds.top);
            int width = bounds.width();
            int height = bounds.height();
            // The tiling is done here for the TiledDrawable subclass.
            TiledDrawable tiledDrawable = (TiledDrawable) this;
            tiledDrawable.baseDrawable.setAlpha(tiledDrawable.alpha);
            ColorFilter filter = tiledDrawable.colorFilter;
            if (filter == null) {
                filter = tiledDrawable.tintFilter;
            }
            // When both are null the base drawable's earlier filter is cleared.
            tiledDrawable.baseDrawable.setColorFilter(filter);
            int intrinsicHeight = tiledDrawable.baseDrawable.getIntrinsicHeight();
            // The drawable is scaled to the bounds height. Bounds of 200x40 with a 24x24 star give
            // scale 40/24 ≈ 1.67 and a scaledWidth of 120 in star units.
            float scale = ((float) height) / ((float) intrinsicHeight);
            canvas.scale(scale, scale);
            float scaledWidth = ((float) width) / scale;
            // A negative count tiles from the left while each tile start stays below scaledWidth.
            // With scaledWidth 120 and width 24, tiles start at 0, 24, 48, 72 and 96.
            if (tiledDrawable.repeatCount < 0) {
                int intrinsicWidth = tiledDrawable.baseDrawable.getIntrinsicWidth();
                for (int left = 0; ((float) left) < scaledWidth; left += intrinsicWidth) {
                    tiledDrawable.baseDrawable.setBounds(left, 0, left + intrinsicWidth, intrinsicHeight);
                    tiledDrawable.baseDrawable.draw(canvas);
                }
            } else {
                // A fixed count centres each star in its own slot of width step. With scaledWidth
                // 120 and count 3, step is 40 and the centres are 20, 60 and 100, so a 24-wide
                // star spans 8–32, 48–72 and 88–112.
                float step = scaledWidth / ((float) tiledDrawable.repeatCount);
                for (int index = 0; index < tiledDrawable.repeatCount; index++) {
                    int intrinsicWidth = tiledDrawable.baseDrawable.getIntrinsicWidth();
                    float center = (((float) index) + 0.5f) * step;
                    float halfWidth = ((float) intrinsicWidth) / 2.0f;
                    tiledDrawable.baseDrawable.setBounds(Math.round(center - halfWidth), 0, Math.round(center + halfWidth), intrinsicHeight);
                    tiledDrawable.baseDrawable.draw(canvas);
                }
            }
            // Restores the translate and scale so later drawing on the canvas is unaffected.
            canvas.restoreToCount(save);
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    public ConstantState getConstantState() {
        return this.constantState;
    }

    /**
     * Reported translucent regardless of content.
     */
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Stateful only with a tint list whose colour varies by state.
     */
    public boolean isStateful() {
        return this.tintList != null && this.tintList.isStateful();
    }

    public boolean onStateChange(int[] stateSet) {
        return updateTintFilter();
    }

    public void setAlpha(int alpha) {
        // Skips invalidation when alpha is unchanged.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    public void setColorFilter(ColorFilter colorFilter) {
        // An explicit filter overrides the tint filter in draw; null falls back to the tint.
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    public void setTint(int color) {
        // A single colour becomes a one-colour list and takes the setTintList path.
        setTintList(ColorStateList.valueOf(color));
    }

    public void setTintList(ColorStateList tint) {
        this.tintList = tint;
        // Redraws only when updateTintFilter reports a change.
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        // The new mode takes effect through a rebuilt filter, with a redraw only on change.
        if (updateTintFilter()) {
            invalidateSelf();
        }
    }
}
