/*
 * Exercises several custom widgets inside a WebviewActivity opened on a fixed URL. These are a
 * ShareLayout inflated from the share sheet, LoadingWidget's retry click guard, and
 * GiftAnimationLayout's star and box animations. They also include MaterialRatingBar's star
 * drawable with its level, size and tint, and the JS bridge the web view registers as
 * "mobileWorld". The main looper is idled or advanced wherever a widget depends on posted work or
 * animation time.
 */
package org.belterio.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaro.statusvideo.AppTest;

import org.belterio.ui.screen.WebviewActivity;
import org.belterio.ui.widget.materialratingbar.MaterialRatingBar;
import org.belterio.ui.widget.webview.MyCustomWebView;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.rating.drawable.ClippedDrawable;
import app.rating.drawable.StarRatingDrawable;
import app.rating.drawable.TiledDrawable;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ViewIds;

public class WidgetsTest extends AppTest {

    /**
     * Each call builds a new activity, since goLink finishes the first one.
     */
    WebviewActivity open() {
        return Robolectric.buildActivity(WebviewActivity.class, new Intent().putExtra("URL", "https://example.com/")).setup().get();
    }

    /** ShareLayout attributes, LoadingWidget retry, GiftAnimationLayout effects, MaterialRatingBar stars, the web view's JS bridge. */
    @Test
    public void widgetsWork() {
        WebviewActivity activity = open();
        ViewGroup sheet = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.dialog_share, null);
        ShareLayout save = sheet.findViewById(ViewIds.myShareLayoutSave);
        // The title, background colour and icon come from the attributes set in the layout.
        assertEquals("Save", save.titleText.getText().toString());
        assertEquals(activity.getColor(ColorIds.md_teal_200), ((ColorDrawable) save.shareButton.getBackground()).getColor());
        assertEquals(android.R.drawable.ic_menu_save, shadowOf(save.shareButton.getDrawable()).getCreatedFromResId());

        LoadingWidget loading = new LoadingWidget(activity);
        AtomicInteger retries = new AtomicInteger();
        loading.setOnclick(v -> retries.incrementAndGet());
        View retry = loading.findViewById(ViewIds.myLayoutRetry);
        retry.performClick();
        // Clicks are ignored while clickDisabled is true, as it is after construction.
        assertEquals(0, retries.get());
        loading.clickDisabled = false;
        retry.performClick();
        assertEquals(1, retries.get());

        GiftAnimationLayout gift = new GiftAnimationLayout(activity);
        // Expected durations of the seven star animations, in order.
        long[] durations = {600, 300, 600, 600, 300, 600, 600};
        for (int i = 0; i < 7; i++) {
            assertEquals(View.VISIBLE, gift.starImages[i].getVisibility());
            assertEquals(durations[i], gift.starImages[i].getAnimation().getDuration());
        }
        // The box shake: its start hides the effects (the face for good), its end shows and replays the rest.
        gift.faceImage.startAnimation(gift.boxAnimation);
        // Advancing 700 ms lets the box animation end, so its end listener runs.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(gift.boxAnimation.hasEnded());
        // The face stays hidden after the end, while the light, jewelry and stars come back with
        // their animations.
        assertEquals(View.INVISIBLE, gift.faceImage.getVisibility());
        assertEquals(View.VISIBLE, gift.lightImage.getVisibility());
        assertEquals(gift.alphaAnimation, gift.lightImage.getAnimation());
        assertEquals(gift.jewelryAnimation, gift.jewelryImage.getAnimation());
        assertEquals(View.VISIBLE, gift.starImages[6].getVisibility());

        MaterialRatingBar bar = ((View) LayoutInflater.from(activity).inflate(LayoutIds.page_adapter_slider, null)).findViewById(ViewIds.ratingBar);
        StarRatingDrawable stars = (StarRatingDrawable) bar.getProgressDrawable();
        // The background layer repeats its star five times.
        assertEquals(5, stars.getStarLayer(android.R.id.background).repeatCount);
        // An indicator's background stars are filled ones.
        assertEquals(ResourceIds.mrb_star_icon_black_36dp, shadowOf(stars.getStarLayer(android.R.id.background).baseDrawable).getCreatedFromResId());
        bar.setRating(3.5f);
        // 3.5 of 5 stars is 70% of the full level of 10000, which gives 7000.
        assertEquals(7000, ((ClippedDrawable) stars.findDrawableByLayerId(android.R.id.progress)).getLevel());
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(bar.getMeasuredHeight() > 0);
        // Each star is as wide as the bar is high, so the width is five heights.
        assertEquals(bar.getMeasuredHeight() * 5, bar.getMeasuredWidth());
        stars.setBounds(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getMeasuredWidth(), bar.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        // Drawing into a real bitmap runs the tiled draw at the measured size.
        stars.draw(canvas);
        // a tint cleared with null is no longer drawn
        TiledDrawable background = stars.getStarLayer(android.R.id.background);
        background.setTint(Color.RED);
        background.draw(canvas);
        // null clears the tint; the next draw must drop the colour filter the red tint had set.
        background.setTintList(null);
        background.draw(canvas);
        assertNull(background.baseDrawable.getColorFilter());

        MyCustomWebView.JsBridge bridge = (MyCustomWebView.JsBridge) shadowOf(activity.webView).getJavascriptInterface("mobileWorld");
        // goLink opens the URL with ACTION_VIEW and finishes the activity.
        bridge.goLink("https://example.com/app");
        shadowOf(activity.getMainLooper()).idle();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/app", link.getDataString());
        assertTrue(activity.isFinishing());
        WebviewActivity other = open();
        ((MyCustomWebView.JsBridge) shadowOf(other.webView).getJavascriptInterface("mobileWorld")).Close();
        // Close posts the finish, so the activity finishes only after the looper runs.
        assertFalse(other.isFinishing());
        shadowOf(other.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
