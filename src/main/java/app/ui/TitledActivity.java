package app.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.altaro.statusvideo.R;

import app.activity.BaseActivity;

/**
 * Base activity that puts a custom title layout in the support action bar with no elevation,
 * optionally adds an up arrow, and turns that arrow into a back press.
 */
public class TitledActivity extends BaseActivity {

    public void showTitle(String title) {

        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.toolbar_title);

        // findViewById finds the title only after setCustomView has inflated toolbar_title into
        // the bar, so this order must stay.
        TextView titleText = findViewById(R.id.toolbarTitle);
        titleText.setText(title);

    }

    public void showTitleWithBack(String title) {

        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.toolbar_title);

        TextView titleText = findViewById(R.id.toolbarTitle);
        titleText.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled by showTitleWithBack arrives as android.R.id.home.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

}
