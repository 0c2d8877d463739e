/*
 * Declares the three tint setters that TintedDrawable implements.
 */
package app.rating.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintTarget {
    void setTint(int color);

    void setTintList(ColorStateList colorStateList);

    void setTintMode(PorterDuff.Mode mode);
}
