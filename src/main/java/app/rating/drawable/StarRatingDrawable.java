/*
 * Builds a three-layer star drawable carrying the background, secondaryProgress and progress ids.
 * Each layer is a TiledDrawable tinted from a theme attribute, and the two progress layers are
 * wrapped in horizontal clips anchored left. The ids set in the constructor match the array order
 * from createLayers, and getStarLayer relies on that to unwrap each layer. setStarSize pushes one
 * star count into all three layers.
 */
package app.rating.drawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import app.res.AttrIds;
import app.res.ResourceIds;

public class StarRatingDrawable extends LayerDrawable {
    public StarRatingDrawable(Context context, boolean filledBackground) {
        super(createLayers(context, filledBackground));
        // Ids are bound by position, so they must follow the order in which createLayers fills the
        // array.
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    // Builds the background, secondary progress and progress layers.
    private static Drawable[] createLayers(Context context, boolean filledBackground) {
        int backgroundIcon;
        Drawable[] layers = new Drawable[3];
        // A filled background is a solid star tinted colorControlHighlight; otherwise it is an
        // outline star tinted colorControlNormal.
        if (filledBackground) {
            backgroundIcon = ResourceIds.mrb_star_icon_black_36dp;
        } else {
            backgroundIcon = ResourceIds.mrb_star_border_icon_black_36dp;
        }
        int backgroundTintAttr;
        if (filledBackground) {
            backgroundTintAttr = AttrIds.colorControlHighlight;
        } else {
            backgroundTintAttr = AttrIds.colorControlNormal;
        }
        layers[0] = createTintedLayer(backgroundIcon, backgroundTintAttr, context);
        Drawable drawable;
        if (filledBackground) {
            Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, ResourceIds.mrb_star_icon_black_36dp);
            TiledDrawable tiledDrawable = new TiledDrawable(icon);
            tiledDrawable.mutate();
            // Tint 0 is fully transparent, and under the default SRC_IN mode this secondary layer
            // draws nothing visible.
            tiledDrawable.setTint(0);
            drawable = new ClippedDrawable(tiledDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        } else {
            // With an outline background, the secondary layer is an outline star in
            // colorControlActivated.
            drawable = createColoredStar(ResourceIds.mrb_star_border_icon_black_36dp, AttrIds.colorControlActivated, context);
        }
        layers[1] = drawable;
        // Progress is always a solid star in colorControlActivated.
        layers[2] = createColoredStar(ResourceIds.mrb_star_icon_black_36dp, AttrIds.colorControlActivated, context);
        return layers;
    }

    @SuppressLint({"RtlHardcoded"})
    public static Drawable createColoredStar(int iconRes, int tintAttr, Context context) {
        return new ClippedDrawable(createTintedLayer(iconRes, tintAttr, context), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    public static Drawable createTintedLayer(int iconRes, int tintAttr, Context context) {
        int color;
        // Reads one theme colour, which is 0 when the attribute is missing. recycle runs in
        // finally even if getColor throws.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{tintAttr});
        try {
            color = obtainStyledAttributes.getColor(0, 0);
        } finally {
            obtainStyledAttributes.recycle();
        }
        TiledDrawable tiledDrawable = new TiledDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes));
        // mutate comes before tinting, so the alpha and colour filter set on the base drawable
        // during draw don't reach other users of the same resource.
        tiledDrawable.mutate();
        tiledDrawable.setTint(color);
        return tiledDrawable;
    }

    @SuppressLint({"NewApi"})
    public final TiledDrawable getStarLayer(int layerId) {
        Drawable findDrawableByLayerId = findDrawableByLayerId(layerId);
        switch (layerId) {
            case android.R.id.background:
                return (TiledDrawable) findDrawableByLayerId;
            case android.R.id.progress:
            case android.R.id.secondaryProgress:
                return (TiledDrawable) ((ClippedDrawable) findDrawableByLayerId).wrapped;
            default:
                throw new RuntimeException();
        }
    }

    /**
     * All three layers get the same count so background and progress stars line up. A count of 5
     * draws five evenly spaced stars per layer, 0 draws none, and a negative count returns to
     * edge-to-edge tiling.
     */
    public void setStarSize(int count) {
        TiledDrawable starLayer = getStarLayer(android.R.id.background);
        starLayer.repeatCount = count;
        starLayer.invalidateSelf();
        starLayer = getStarLayer(android.R.id.secondaryProgress);
        starLayer.repeatCount = count;
        starLayer.invalidateSelf();
        starLayer = getStarLayer(android.R.id.progress);
        starLayer.repeatCount = count;
        starLayer.invalidateSelf();
    }
}
