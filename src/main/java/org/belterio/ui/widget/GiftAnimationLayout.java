/*
 * Builds a reward-style effect view: a light image, seven star images and a jewelry image each get
 * an animation, and the stars' durations are staggered by index. All views and animations are
 * looked up once in initViews, which every constructor calls right after inflating, so the fields
 * are set before updateAnimation runs. updateAnimation is the single switch that either restarts
 * each effect and shows its view, or clears the effects and hides their views. A listener on
 * boxAnimation hides the effects while that animation runs and shows them again when it ends.
 */
package org.belterio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.AnimIds;
import app.res.ViewIds;
import app.res.LayoutIds;

public class GiftAnimationLayout extends LinearLayout {

    public Context context;
    public ImageView lightImage;
    public Animation alphaAnimation;

    public Animation[] starAnimations;
    /**
     * Star view ids in display order; its length sizes both star arrays, and index i in starIds,
     * starImages and starAnimations refers to the same star.
     */
    public final int[] starIds = new int[]{ViewIds.imgStar1, ViewIds.imgStar2, ViewIds.imgStar3, ViewIds.imgStar4, ViewIds.imgStar5, ViewIds.imgStar6, ViewIds.imgStar7};
    public ImageView[] starImages;

    public ImageView faceImage;
    public Animation boxAnimation;
    public Animation jewelryAnimation;
    public ImageView jewelryImage;

    public GiftAnimationLayout(Context context) {
        super(context);
        // Attaching the inflated children directly under this LinearLayout must happen before
        // initViews looks them up by id.
        LayoutInflater.from(context).inflate(LayoutIds.layout_gift_anim, this, true);
        this.context = context;
        initViews();
    }

    public GiftAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(LayoutIds.layout_gift_anim, this, true);
        this.context = context;
        initViews();
    }

    public GiftAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.layout_gift_anim, this, true);
        this.context = context;
        initViews();
    }

    public static void updateAnimationOf(GiftAnimationLayout layout, boolean active) {
        layout.updateAnimation(active);
    }

    public final void initViews() {
        lightImage = this.findViewById(ViewIds.imgLigh);
        faceImage = this.findViewById(ViewIds.imgBorringFace);
        jewelryImage = this.findViewById(ViewIds.imgJewelry);

        this.alphaAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.anim_alpha);
        jewelryAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.anim_jewelry);
        boxAnimation = AnimationUtils.loadAnimation(this.context, AnimIds.anim_box);

        // The effects are stopped while the box animation plays and restarted when it ends, so the
        // two never run at the same time.
        boxAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                updateAnimationOf(GiftAnimationLayout.this, false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateAnimationOf(GiftAnimationLayout.this, true);
            }
        });


        this.lightImage.setAnimation(this.alphaAnimation);

        starAnimations = new Animation[starIds.length];
        /* setup imageviews for star using id */
        starImages = new ImageView[starIds.length];
        for (int id = 0; id < starIds.length; id++) {
            starImages[id] = this.findViewById(starIds[id]);
            // Each star loads its own Animation instance instead of sharing alphaAnimation, so
            // setting one star's duration leaves the others unchanged.
            starAnimations[id] = AnimationUtils.loadAnimation(this.context, AnimIds.anim_alpha);


            // Staggers durations: indices 0, 3 and 6 take this branch at 600 ms; the rest get (id
            // % 3) * 300, so 1 and 4 run 300 ms and 2 and 5 run 600 ms.
            if (id % 3 == 0) {
                starAnimations[id].setDuration(600);
            } else
                starAnimations[id].setDuration((id % 3) * 300);

            starImages[id].setAnimation(starAnimations[id]);
        }


        // Starts every effect as soon as the view is built.
        updateAnimation(true);
    }

    public interface onAnimSuccessListender {
    }

    public onAnimSuccessListender listener;

    public void setOnAnimSuccessListener(onAnimSuccessListender listener) {
    }

    public final void updateAnimation(boolean active) {
        if (active) {
            /* visit the light*/
            lightImage.setVisibility(View.VISIBLE);
            // reset rewinds the animation and start schedules it from the next frame; reattaching
            // it with setAnimation makes it play again after an earlier clearAnimation.
            alphaAnimation.reset();
            alphaAnimation.start();
            lightImage.setAnimation(alphaAnimation);

            /* visit for shining starts */
            for (int i = 0; i < starIds.length; i++) {
                starImages[i].setVisibility(View.VISIBLE);
                starAnimations[i].reset();
                starAnimations[i].start();
                starImages[i].setAnimation(starAnimations[i]);
            }

            /* for jewelry*/
            jewelryImage.setVisibility(View.VISIBLE);
            jewelryAnimation.reset();
            jewelryAnimation.start();
            jewelryImage.setAnimation(jewelryAnimation);


        } else {
            /* stop and make effecting views invisible */
            lightImage.clearAnimation();
            lightImage.setVisibility(View.INVISIBLE);

            for (int i = 0; i < starIds.length; i++) {
                starImages[i].setVisibility(View.INVISIBLE);
                starImages[i].clearAnimation();
            }


            jewelryImage.setVisibility(View.INVISIBLE);
            jewelryImage.clearAnimation();

            // The face view is only hidden here; the active branch does not change its visibility.
            faceImage.setVisibility(View.INVISIBLE);


        }


    }

}
