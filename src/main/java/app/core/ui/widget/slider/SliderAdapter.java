/*
 * Pager adapter that inflates one card per content item and fills in its title, description,
 * rating, banner image and a randomly tinted action button; a click on the button or the card
 * opens the item's link. It keeps a list of live card views indexed by position, filled in
 * instantiateItem and cleared in destroyItem, so that CardScaleListener can look cards up.
 * baseElevation is taken from the first inflated card. openLink hides ads on the hosting activity
 * before it substitutes placeholders and opens the URL.
 */
package app.core.ui.widget.slider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.activity.AdHostActivity;
import app.ads.AppUtils;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fetch.util.FetchUtils;

import app.common.data.model.ContentItem;
import app.common.data.remote.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.belterio.ui.widget.materialratingbar.MaterialRatingBar;

public class SliderAdapter extends androidx.viewpager.widget.PagerAdapter implements SliderHost {
    /**
     * Elevation of the first card inflated; it stays zero until then, and the scroll listener
     * multiplies it for the raised card.
     */
    public float baseElevation;
    public Context context;
    public List<ContentItem> slides;
    /**
     * One slot per slide, null unless that page is currently instantiated.
     */
    public List<CardView> cardViews;

    public SliderAdapter(Context context, List<ContentItem> slides) {
        this.slides = slides;
        cardViews = new ArrayList<>();

        // init all with null
        if (slides != null && slides.size() > 0) {
            for (int i = 0; i < slides.size(); i++) {
                cardViews.add(null);
            }
        }

        this.context = context;
    }

    @Override
    public int getCount() {
        return this.slides.size();
    }

    public CardView getCardView(int position) {
        // Returns null for pages not currently instantiated, and throws for positions outside the
        // list.
        return cardViews.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(LayoutIds.page_adapter_slider, container, false);
        container.addView(view);
        ContentItem item = slides.get(position);

        TextView myTextViewTitle = view.findViewById(ViewIds.myTextViewTitle);
        TextView myTextViewDes = view.findViewById(ViewIds.myTextViewDes);
        Button myButtonAction = view.findViewById(ViewIds.myButtonAction);
        myButtonAction.setText(item.buttonText);

        RoundedImageView myImageViewIcon = view.findViewById(ViewIds.myImageViewIcon);
        Picasso.get()
                .load(item.bannerUrl)
                .placeholder(ResourceIds.ic_placeholding)
                .error(ResourceIds.ic_placeholding)
                .into(myImageViewIcon);

        myTextViewTitle.setText(item.pickTitle());
        myTextViewDes.setText(item.pickDescription());
        myButtonAction.setOnClickListener(new ActionClickListener(this, item));
        // The color is picked at random from AppConfig.colors through FetchUtils.randomInt.
        myButtonAction.getBackground().setColorFilter(
                context.getResources().getColor(AppConfig.colors[FetchUtils.randomInt(0, AppConfig.colors.length - 1)]),
                PorterDuff.Mode.SRC_IN
        );

        view.findViewById(ViewIds.cardView).setOnClickListener(new CardClickListener(this, item));


        MaterialRatingBar materialRatingBar = view.findViewById(ViewIds.ratingBar);
        materialRatingBar.setRating(item.rating);

        // set on to list
        CardView cardView = view.findViewById(ViewIds.cardView);
        // Captured from the layout's elevation; if that elevation is zero, the value stays zero
        // and is read again on each inflate.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        // The scroll listener raises elevation up to 8 × base, so the maximum is set to match.
        cardView.setMaxCardElevation(baseElevation * 8);
        cardViews.set(position, cardView);

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot keeps the scroll listener from touching a detached card.
        cardViews.set(position, null);
    }

    // Fills in the link placeholders and opens it.
    public static void openLink(SliderAdapter adapter, String date) {
        Context context = adapter.context;
        // Ads are hidden only when the context is an AdHostActivity.
        if (context instanceof AdHostActivity) {
            ((AdHostActivity) context).setHideAds(true);
        }
        String url = date
                .replace("{SOURCE}", "" + 1)
                .replace("{ADS_TYPE}", "full");
        AppUtils.openUrl(adapter.context, url);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
