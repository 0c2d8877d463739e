package app.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.altaro.statusvideo.R;

import app.activity.BaseActivity;

public class TitledActivity extends BaseActivity {

    public void showTitle(String title) {

        q().a(0.0f);
        q().b(16);
        q().a(R.layout.toolbar_title);

        TextView titleText = (TextView) findViewById(R.id.toolbarTitle);
        titleText.setText(title);

    }

    public void showTitleWithBack(String title) {

        q().a(0.0f);
        q().b(16);
        q().a(R.layout.toolbar_title);

        TextView titleText = (TextView) findViewById(R.id.toolbarTitle);
        titleText.setText(title);
        q().c(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);

    }

}
