/*
 * Supplies SmartTabLayout's tab views by inflating the same tab_custom_view layout for every tab,
 * whatever its position or adapter. The view is not attached to the parent, so the tab layout can
 * add it itself.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.altaro.statusvideo.MainActivity;
import com.altaro.statusvideo.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TabInflater implements SmartTabLayout.TabProvider {

    public final MainActivity activity;

    public TabInflater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createTabView(ViewGroup viewGroup, int i, PagerAdapter adapter) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(R.layout.tab_custom_view, viewGroup, false);

    }

}
