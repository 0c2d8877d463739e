/*
 * Passes page selection on to SliderAdFragment: the selected position is stored as pageIndex
 * before loadBackground runs, so the background follows the new page, while the scroll callbacks
 * do nothing.
 */
package app.ads.fragment;

import androidx.viewpager.widget.ViewPager;

public class SliderPageListener implements ViewPager.OnPageChangeListener {
    public final SliderAdFragment owner;

    public SliderPageListener(SliderAdFragment fragment) {
        owner = fragment;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.pageIndex = position;
        owner.loadBackground();
    }
}
