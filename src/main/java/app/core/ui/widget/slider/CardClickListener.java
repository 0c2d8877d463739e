/*
 * Click handler for a whole slide card that does the same as the button handler, sending the
 * slide's link through the adapter's static opener.
 */
package app.core.ui.widget.slider;

import android.view.View;

import app.common.data.model.ContentItem;

public class CardClickListener implements View.OnClickListener {
    public final ContentItem slide;
    public final SliderAdapter adapter;

    public CardClickListener(SliderAdapter adapter, ContentItem slide) {
        this.adapter = adapter;
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        SliderAdapter.openLink(adapter, slide.link);
    }
}
