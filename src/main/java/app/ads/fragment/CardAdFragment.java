/*
 * Shows one randomly chosen campaign item as a full-screen card in one of two layouts. The layout
 * is picked once in onCreate. setupView inflates it into a wrapper FrameLayout and starts a new
 * fetch, both when the view is created and on every configuration change. showItems then picks an
 * item and bindItem fills the title, description, rating, button text, icon and banner. The close
 * button calls onBackPressed, and the action button or the root opens the item's link.
 */
package app.ads.fragment;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.ads.AppUtils;
import app.common.data.remote.config.AppConfig;
import app.common.data.model.ContentItem;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

import fetch.util.FetchUtils;

import java.util.ArrayList;
import java.util.List;

import org.belterio.ui.widget.materialratingbar.MaterialRatingBar;

public class CardAdFragment extends BaseAdFragment implements View.OnClickListener {

    public ImageView backgroundImage;
    public RoundedImageView iconView;
    public TextView titleView;
    public TextView descView;
    public MaterialRatingBar ratingBar;
    public Button actionButton;
    /**
     * Index into items of the card on screen; onClick reads it to choose the link.
     */
    public int itemIndex = 0;
    /**
     * Set only in onCreate, so a configuration change keeps the same layout.
     */
    public int styleIndex;
    public final int[] styleLayouts = new int[]{
            LayoutIds.fragment_style_4_1,
            LayoutIds.fragment_style_4_2,
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.myButtonClose) {
            activity.onBackPressed();
        } else if (id == ViewIds.myButtonAction || id == ViewIds.root) {
            // The link comes from the item's link field. {SOURCE} and {ADS_TYPE} are filled in,
            // and setHideAds(true) is called before the link is opened.
            String url = items.get(itemIndex).link;
            activity.setHideAds(true);
            // For example, with source 3, a link ending in "s={SOURCE}&t={ADS_TYPE}" becomes
            // "s=3&t=full".
            url = url.replace("{SOURCE}", source+"");
            url = url.replace("{ADS_TYPE}", "full");
            AppUtils.openUrl(activity, url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding throws away the bound card and starts a fresh fetch, so a different item may
        // appear after a rotation.
        setupView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleIndex = FetchUtils.randomInt(0, styleLayouts.length - 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // This wrapper stays as the fragment's root while setupView swaps its child on each
        // configuration change.
        container = new FrameLayout(this.getActivity());
        this.inflater = inflater;
        setupView();
        return container;
    }

    public final void setupView() {
        container.removeAllViews();
        View view = inflater.inflate(styleLayouts[styleIndex], null, false);
        // Cleared before each fetch so that a rebuild does not append new results to those of the
        // earlier fetch.
        items = new ArrayList<>();
        backgroundImage = view.findViewById(ViewIds.myImageViewbg);
        view.findViewById(ViewIds.myButtonClose).setOnClickListener(this);
        actionButton = view.findViewById(ViewIds.myButtonAction);
        actionButton.setOnClickListener(this);
        view.findViewById(ViewIds.root).setOnClickListener(this);

        // Tints the button with a colour drawn at random from AppConfig.colors, so the colour can
        // change on each rebuild.
        actionButton.getBackground().setColorFilter(
                activity.getResources().getColor(AppConfig.colors[FetchUtils.randomInt(0, AppConfig.colors.length - 1)]),
                PorterDuff.Mode.SRC_IN);
        titleView = view.findViewById(ViewIds.myTextViewTitle);
        descView = view.findViewById(ViewIds.myTextViewDes);
        ratingBar = view.findViewById(ViewIds.ratingBar);
        iconView = view.findViewById(ViewIds.myImageViewIcon);
        loadItems();
        container.addView(view);
    }

    public final void bindItem() {
        // Requires items to be non-empty and itemIndex to be a valid position, which showItems
        // sets up before calling this.
        actionButton.setText(items.get(itemIndex).buttonText);
        titleView.setText(items.get(itemIndex).pickTitle());
        descView.setText(items.get(itemIndex).pickDescription());
        ratingBar.setRating(items.get(itemIndex).rating);
        // Picasso shows the placeholder while the image loads and also if it fails.
        Picasso.get().load(items.get(itemIndex).iconUrl)
                .placeholder(ResourceIds.ic_placeholding)
                .error(ResourceIds.ic_placeholding)
                .into(iconView);
        Picasso.get().load(items.get(itemIndex).bannerUrl)
                .placeholder(ResourceIds.ic_placeholding)
                .error(ResourceIds.ic_placeholding)
                .into(backgroundImage);
    }

    @Override
    public void showItems(List<ContentItem> param) {
        items.addAll(param);
        try {
            if (items.size() == 1) {
                itemIndex = 0;
            } else {
                // The index lies between 0 and size - 1 and is drawn again on every fetch.
                itemIndex = FetchUtils.randomInt(0, items.size() - 1);
            }
            bindItem();
        } catch (Exception e) {
            e.printStackTrace();
            activity.onBackPressed();
        }
    }

}
