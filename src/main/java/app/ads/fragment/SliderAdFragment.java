/*
 * Shows up to six campaign items in a ViewPager with a card-scaling page transformer. It sets the
 * screen background from the current page's cover image and tints the background view with that
 * image's vibrant colour. setupView inflates the layout and starts a new fetch, both when the view
 * is created and on every configuration change. SliderPageListener updates pageIndex on each page
 * change and calls loadBackground again.
 */
package app.ads.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.palette.graphics.Palette;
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

public class SliderAdFragment extends BaseAdFragment implements  View.OnClickListener {

    public ImageView backgroundImage;
    public RelativeLayout rootLayout;
    public ViewPager pager;
    public SliderAdapter adapter;
    public CardScaleListener firstEffect;
    public CardScaleListener secondEffect;
    /**
     * Position of the item whose cover is the background. It is reset to 0 in setupView and
     * showItems and is set by SliderPageListener.
     */
    public int pageIndex = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.myButtonClose) {
            // Only the close button is handled; taps on pager cards are left to SliderAdapter.
            activity.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding starts a new fetch and shows the first page again.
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
        View view = inflater.inflate(LayoutIds.fragment_slider, null, false);
        // Cleared before each fetch so that results from a rebuild do not pile onto earlier ones.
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
        // More than six items: a run of six consecutive items is taken from a random start. For
        // example, with 10 items the start lies between 0 and 4, and a start of 4 takes items 4 to
        // 9.
        if (param.size() > 6) {
            int start = FetchUtils.randomInt(0, param.size() - 6);
            int end = start + 6;
            for (int i = start; i < end; i++) {
                items.add(param.get(i));
            }
        } else {
            // loadItems never passes an empty list, so this only matters for direct callers.
            if (param.size() == 0) {
                activity.onBackPressed();
                return;
            }
            items.addAll(param);
        }

        adapter = new SliderAdapter(activity, items);
        pager.setAdapter(adapter);
        firstEffect = new CardScaleListener(pager, adapter);
        secondEffect = new CardScaleListener(pager, adapter);
        firstEffect.setScaled(true);
        secondEffect.setScaled(true);
        // false keeps the normal drawing order, first page to last, while the listener scales the
        // pages.
        pager.setPageTransformer(false, secondEffect);
        pager.setOnPageChangeListener(new SliderPageListener(this));
        // Reset so that the first background matches the first page of the new adapter.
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
                // A null or recycled bitmap is ignored and leaves the placeholder background in
                // place.
                if (bitmap != null && !bitmap.isRecycled()) {
                    rootLayout.setBackground(new BitmapDrawable(bitmap));
                    // The root gets the image itself, and backgroundImage gets a solid colour
                    // taken from the image.
                    backgroundImage.setBackgroundColor(pickDominantColor(bitmap));
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                // Shows the placeholder as the root background until the cover arrives.
                rootLayout.setBackground(placeHolderDrawable);
            }
        };
        // The image comes from the current item's cover URL. The error and placeholder images
        // are the same, so a failed load leaves the placeholder background in place.
        Picasso.get()
                .load(items.get(pageIndex).coverUrl)
                .error(ResourceIds.bg_loading_full_white)
                .placeholder(ResourceIds.bg_loading_full_white)
                .into(background);
    }

    // Builds a palette from the bitmap and returns the colour of one of its target swatches
    public final int pickDominantColor(Bitmap bitmap) {
        // Returned as the tint when the palette finds no vibrant swatch.
        int fallbackColor = Color.parseColor("#403f4d");
        // If the vibrant target got no swatch, a fixed dark colour is returned.
        return Palette.from(bitmap).generate().getVibrantColor(fallbackColor);
    }
}
