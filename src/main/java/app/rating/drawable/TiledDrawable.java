package app.rating.drawable;

import android.graphics.drawable.Drawable;

/**
 * Repeats baseDrawable across the width. The drawing itself is in TintedDrawable.draw().
 */
public class TiledDrawable extends TintedDrawable {
    // A negative count tiles the drawable across the whole width.
    public int repeatCount = -1;
    public Drawable baseDrawable;

    public TiledDrawable(Drawable drawable) {
        this.baseDrawable = drawable;
    }

    public Drawable mutate() {
        // Mutating stops later tints from reaching other users of the same resource.
        this.baseDrawable = this.baseDrawable.mutate();
        return this;
    }
}
