/*
 * Click handler for a slide's action button that passes the slide's link to the adapter's static
 * link opener.
 */
package app.core.ui.widget.slider;

import android.view.View;

import app.common.data.model.ContentItem;

public class ActionClickListener implements View.OnClickListener {
    public final ContentItem slide;
    public final SliderAdapter adapter;

    public ActionClickListener(SliderAdapter adapter, ContentItem slide) {
        this.adapter = adapter;
        this.slide = slide;
    }

    @Override
    public void onClick(View v) {
        // The adapter is passed in so that openLink can use its context.
        SliderAdapter.openLink(adapter, slide.link);
    }
}
