/*
 * Animates the slider cards while the pager scrolls, raising the elevation and, when scaling is
 * on, the size of whichever card is nearer the settled position. It registers itself as the
 * pager's page listener when constructed. It reads cards, card count and base elevation from the
 * host, which it casts to SliderAdapter. The scaled flag is shared by setScaled and the scroll
 * callback, and lastOffset carries the previous offset between callbacks to tell which way the
 * user is dragging.
 */
package app.core.ui.widget.slider;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

public class CardScaleListener implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    public ViewPager pager;
    public SliderHost host;


    /**
     * Offset from the previous scroll callback; a drop below it means the drag is heading back
     * toward the lower page.
     */
    public float lastOffset;
    public boolean scaled;


    public CardScaleListener(ViewPager viewPager, SliderHost host) {
        this.pager = viewPager;
        pager.addOnPageChangeListener(this);

        this.host = host;
    }

    /**
     * Animates the current card only when the flag actually changes: it grows to 1.1 when turned
     * on and returns to 1 when turned off.
     */
    public void setScaled(boolean scaled) {
        if (this.scaled && !scaled) {

            CardView cardView = ((SliderAdapter) host).getCardView(pager.getCurrentItem());
            if (cardView != null) {
                cardView.animate().scaleY(1f);
                cardView.animate().scaleX(1f);
            }
        } else if (!this.scaled && scaled) {

            CardView cardView = ((SliderAdapter) host).getCardView(pager.getCurrentItem());
            if (cardView != null) {
                cardView.animate().scaleY(1.1f);
                cardView.animate().scaleX(1.1f);
            }
        }

        this.scaled = scaled;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float realCurrentPositionOffset;
        int realCurrentPosition;
        int nextPosition;
        float baseElevation = ((SliderAdapter) host).baseElevation;


        // On a backward drag the card at position+1 is the one being left, so its share is 1 -
        // positionOffset; for example, offset 0.3 gives it 0.7.
        if (lastOffset > positionOffset) {

            realCurrentPosition = position + 1;
            nextPosition = position;
            realCurrentPositionOffset = 1 - positionOffset;
        } else {

            nextPosition = position + 1;
            realCurrentPosition = position;
            realCurrentPositionOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > ((SliderAdapter) host).getCount() - 1
                || realCurrentPosition > ((SliderAdapter) host).getCount() - 1) {
            return;
        }

        CardView currentCard = ((SliderAdapter) host).getCardView(realCurrentPosition);

        if (currentCard != null) {

            if (scaled) {
                // Scale falls linearly from 1.1 at offset 0 to 1.0 at offset 1, so offset 0.25
                // gives 1.075.
                float currentScale = (float) (1 + 0.1 * (1 - realCurrentPositionOffset));
                currentCard.setScaleX(currentScale);
                currentCard.setScaleY(currentScale);
            }

            // Elevation runs from 8 × base at offset 0 down to base at offset 1, which matches the
            // maximum elevation the adapter sets on each card.
            currentCard.setCardElevation(
                    (baseElevation + baseElevation * (8 - 1) * (1 - realCurrentPositionOffset))
            );
        }

        CardView nextCard = ((SliderAdapter) host).getCardView(nextPosition);


        if (nextCard != null) {

            if (scaled) {
                float nextScale = (float) (1 + 0.1 * (realCurrentPositionOffset));
                nextCard.setScaleX(nextScale);
                nextCard.setScaleY(nextScale);
            }

            nextCard.setCardElevation(
                    (baseElevation + baseElevation * (8 - 1) * (realCurrentPositionOffset))
            );
        }

        lastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {

    }
}
