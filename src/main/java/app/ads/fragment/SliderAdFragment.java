package app.ads.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.common.data.model.ContentItem;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;
import app.core.ui.widget.slider.CardScaleListener;
import app.core.ui.widget.slider.SliderAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import fetch.util.FetchUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SliderAdFragment extends BaseAdFragment implements  View.OnClickListener {

    public ImageView backgroundImage;
    public RelativeLayout rootLayout;
    public ViewPager pager;
    public SliderAdapter adapter;
    public CardScaleListener firstEffect;
    public CardScaleListener secondEffect;
    public int pageIndex = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.myButtonClose) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding on a configuration change also refetches items and returns to the first page.
        setupView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        container = new FrameLayout(this.getActivity());
        this.inflater = inflater;
        setupView();
        return container;
    }

    public final void setupView() {
        container.removeAllViews();
        // The layout is inflated without a parent and added to container by hand, so each rebuild
        // can replace the previous content.
        View view = inflater.inflate(LayoutIds.fragment_slider, null, false);
        // This is a new list on every rebuild because showItems appends to it; reusing it would
        // duplicate cards.
        items = new ArrayList<>();
        pager = view.findViewById(ViewIds.viewPage);
        backgroundImage = view.findViewById(ViewIds.myImageViewbg);
        rootLayout = view.findViewById(ViewIds.root);
        view.findViewById(ViewIds.myButtonClose).setOnClickListener(this);
        pageIndex = 0;
        loadItems();
        container.addView(view);
    }

    @Override
    public void showItems(List<ContentItem> param) {
        // At most six consecutive items are shown. start never exceeds size − 6, so the window
        // stays inside the list; for example, 10 items with start 4 take indices 4 to 9.
        if (param.size() > 6) {
            int start = FetchUtils.randomInt(0, param.size() - 6);
            int end = start + 6;
            for (int i = start; i < end; i++) {
                items.add(param.get(i));
            }
        } else {
            if (param.size() == 0) {
                activity.onBackPressed();
            }
            items.addAll(param);
        }

        adapter = new SliderAdapter(activity, items);
        pager.setAdapter(adapter);
        firstEffect = new CardScaleListener(pager, adapter);
        secondEffect = new CardScaleListener(pager, adapter);
        firstEffect.setScaled(true);
        secondEffect.setScaled(true);
        pager.setPageTransformer(false, secondEffect);
        pager.setOnPageChangeListener(new SliderPageListener(this));
        // Reset to the first card so loadBackground reads an index that exists in the new items.
        pageIndex = 0;
        loadBackground();
    }

    public final void loadBackground() {
        Target background = new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // A recycled bitmap cannot be drawn or sampled, so it is ignored.
                if (bitmap != null && !bitmap.isRecycled()) {
                    rootLayout.setBackground(new BitmapDrawable(bitmap));
                    backgroundImage.setBackgroundColor(pickDominantColor(bitmap));
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                rootLayout.setBackground(placeHolderDrawable);
            }
        };
        // The image comes from the current item's author field. The error and placeholder images
        // are the same, so a failed load leaves the placeholder background in place.
        Picasso.get()
                .load(items.get(pageIndex).author)
                .error(ResourceIds.bg_loading_full_white)
                .placeholder(ResourceIds.bg_loading_full_white)
                .into(background);
    }

    // Builds a palette from the bitmap and returns the colour of one of its target swatches
    public final int pickDominantColor(Bitmap bitmap) {
        c.t.a.b_2.b_3 builder = c.t.a.b_2.a(bitmap);
        Bitmap scaled = builder.b;
        List<c.t.a.b_2.d_2> swatches;
        if (scaled != null) {
            // Scale the bitmap down to the builder's area or dimension limit
            int resizeArea = builder.e;
            // -1 means no scaling. Any ratio that is not positive leaves the bitmap as it is.
            double scaleRatio = -1.0;
            if (resizeArea > 0) {
                int width = scaled.getWidth();
                int area = scaled.getHeight() * width;
                int maxArea = builder.e;
                if (area > maxArea) {
                    // The square root is needed because area grows with the square of each side.
                    // For example, 4000×3000 = 12,000,000 px with a limit of 3,000,000 gives 0.5,
                    // so the result is 2000×1500.
                    scaleRatio = Math.sqrt((double) maxArea / area);
                }
            } else if (builder.f > 0) {
                int maxDimension = Math.max(scaled.getWidth(), scaled.getHeight());
                int limit = builder.f;
                if (maxDimension > limit) {
                    scaleRatio = (double) limit / maxDimension;
                }
            }
            if (!(scaleRatio <= 0.0)) {
                // Rounding up keeps a small side from reaching zero.
                int scaledWidth = (int) Math.ceil(scaled.getWidth() * scaleRatio);
                scaled = Bitmap.createScaledBitmap(scaled, scaledWidth, (int) Math.ceil(scaled.getHeight() * scaleRatio), false);
            }
            // Scale the region to match the resized bitmap
            Rect region = builder.h;
            // The region is rescaled only when a new bitmap was made. Right and bottom are clamped
            // because rounding up could pass the edge; at 0.5, left 3 becomes 1 and right 7
            // becomes 4.
            if (scaled != builder.b && region != null) {
                double regionScale = (double) scaled.getWidth() / builder.b.getWidth();
                region.left = (int) Math.floor(region.left * regionScale);
                region.top = (int) Math.floor(region.top * regionScale);
                region.right = Math.min((int) Math.ceil(region.right * regionScale), scaled.getWidth());
                region.bottom = Math.min((int) Math.ceil(region.bottom * regionScale), scaled.getHeight());
            }
            int width = scaled.getWidth();
            int height = scaled.getHeight();
            int[] pixels = new int[width * height];
            scaled.getPixels(pixels, 0, width, 0, 0, width, height);
            Rect bounds = builder.h;
            if (bounds != null) {
                // Keep only the pixels inside the region
                int regionWidth = bounds.width();
                int regionHeight = builder.h.height();
                int[] regionPixels = new int[regionWidth * regionHeight];
                for (int row = 0; row < regionHeight; row++) {
                    Rect area = builder.h;
                    // Region rows are not contiguous in the full-width array, so they are copied
                    // one at a time; row r starts at (top + r) * width + left.
                    System.arraycopy(pixels, (area.top + row) * width + area.left, regionPixels, row * regionWidth, regionWidth);
                }
                pixels = regionPixels;
            }
            int maxColors = builder.d;
            c.t.a.b_2.c_2[] filters;
            // An empty filter list is passed as null.
            if (builder.g.isEmpty()) {
                filters = null;
            } else {
                List filterList = builder.g;
                filters = (c.t.a.b_2.c_2[]) filterList.toArray(new c.t.a.b_2.c_2[filterList.size()]);
            }
            c.t.a.a_2 quantizer = new c.t.a.a_2(pixels, maxColors, filters);
            // Only the scaled copy is recycled, never the bitmap held in builder.b.
            if (scaled != builder.b) {
                scaled.recycle();
            }
            swatches = quantizer.c_4;
        } else {
            swatches = builder.a;
            // When there is no bitmap, builder.a must already hold the swatches.
            if (swatches == null) {
                throw new AssertionError();
            }
        }
        List<c.t.a.c_2> targets = builder.c_4;
        c.t.a.b_2 palette = new c.t.a.b_2(swatches, targets);
        int targetCount = palette.b.size();
        for (int t = 0; t < targetCount; t++) {
            c.t.a.c_2 target = palette.b.get(t);
            // Normalise the target's weights
            int weightCount = target.c.length;
            float weightSum = 0.0F;
            for (int w = 0; w < weightCount; w++) {
                float weight = target.c[w];
                if (weight > 0.0F) {
                    weightSum += weight;
                }
            }
            if (weightSum != 0.0F) {
                int count = target.c.length;
                for (int w = 0; w < count; w++) {
                    float[] weights = target.c;
                    if (weights[w] > 0.0F) {
                        weights[w] /= weightSum;
                    }
                }
            }
            // Pick the best scoring swatch for this target
            Map<c.t.a.c_2, c.t.a.b_2.d_2> selected = palette.c_4;
            int swatchCount = palette.a.size();
            c.t.a.b_2.d_2 best = null;
            float bestScore = 0.0F;
            for (int s = 0; s < swatchCount; s++) {
                c.t.a.b_2.d_2 swatch = palette.a.get(s);
                float[] hsl = swatch.b();
                float saturation = hsl[1];
                float[] saturationRange = target.a;
                boolean matches;
                // Index 0 of each range is the minimum, 2 the maximum and 1 the target value used
                // in scoring.
                if (saturation >= saturationRange[0] && hsl[1] <= saturationRange[2]) {
                    float lightness = hsl[2];
                    float[] lightnessRange = target.b;
                    // Swatches whose colour is already marked in palette.d are skipped.
                    matches = lightness >= lightnessRange[0] && hsl[2] <= lightnessRange[2] && !palette.d.get(swatch.d);
                } else {
                    matches = false;
                }
                if (matches) {
                    float[] swatchHsl = swatch.b();
                    c.t.a.b_2.d_2 dominant = palette.e;
                    // The divisor falls back to 1 when palette.e is null, so the population share
                    // never divides by zero.
                    int maxPopulation = dominant != null ? dominant.e : 1;
                    float saturationScore;
                    if (target.c() > 0.0F) {
                        float saturationWeight = target.c();
                        saturationScore = (1.0F - Math.abs(swatchHsl[1] - target.a[1])) * saturationWeight;
                    } else {
                        saturationScore = 0.0F;
                    }
                    float lightnessScore;
                    if (target.a() > 0.0F) {
                        float lightnessWeight = target.a();
                        lightnessScore = (1.0F - Math.abs(swatchHsl[2] - target.b[1])) * lightnessWeight;
                    } else {
                        lightnessScore = 0.0F;
                    }
                    // Each term is closeness times weight. For example, saturation 0.8 against a
                    // target of 0.7 with weight 0.5 gives 0.45, and the last term adds the
                    // swatch's population share.
                    float score = saturationScore + lightnessScore + (target.b() > 0.0F ? target.b() * ((float) swatch.e / maxPopulation) : 0.0F);
                    // The first match is always taken, even with a score of 0. On a tie, the
                    // earlier swatch stays.
                    if (best == null || score > bestScore) {
                        bestScore = score;
                        best = swatch;
                    }
                }
            }
            // When target.d is set, the chosen colour is marked so later targets skip it.
            if (best != null && target.d) {
                palette.d.append(best.d, true);
            }
            // null is stored when nothing matched, which makes the lookup below fall back.
            selected.put(target, best);
        }
        palette.d.clear();
        int fallbackColor = Color.parseColor("#403f4d");
        c.t.a.c_2 colorTarget = c.t.a.c_2.f;
        c.t.a.b_2.d_2 chosen = palette.c_4.get(colorTarget);
        // If target c.t.a.c_2.f got no swatch, a fixed dark colour is returned.
        return chosen != null ? chosen.d : fallbackColor;
    }
}
