/*
 * Starts the app the way a launcher would and reports what the home screen shows, without
 * asserting anything. The launcher activity is found by resolving a MAIN/LAUNCHER intent within
 * the app's own package. After it is built, the main looper runs until the application reports it
 * is initialized and a visible list has rows. Real time then passes so images can arrive. print
 * writes the visible view tree to standard output, and the decor view is laid out at 1080 by 1920
 * and drawn into a PNG.
 */
package com.altaro.statusvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.BaseApplication;

/**
 * The start command (see README), not a test: the server stand-in runs, the settings point at it,
 * the app is launched from its manifest's launcher entry and left to load; what the home screen
 * shows is printed and a screenshot is written to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 screen, the screenshot's size
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first match is taken, so the manifest must declare a launcher activity, or get(0)
        // throws.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        System.out.println("Server stand-in: " + AppHost.server.base() + "; launching " + cls.getName());
        // setClassName pins the launcher intent to the resolved activity, so the activity receives
        // the same intent that a launch from the home screen would give it.
        Activity home = Robolectric.buildActivity(cls, main.setClassName(app, cls.getName())).setup().get();
        // The wait's result is not checked: after ten seconds the run carries on and records
        // whatever is on screen.
        AppHost.waitFor(() -> app.isInitialized() && listed(home.getWindow().getDecorView()));
        AppHost.pass(3000); // thumbnails load from the stand-in

        View root = home.getWindow().getDecorView();
        System.out.println("Home screen shows:");
        print(root, "  ");
        // Exact measure specs force 1080 by 1920, which matches the Config qualifiers: 360 by 640
        // dp at xxhdpi, a factor of 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        File png = new File("target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** True once a list on screen holds rows. */
    static boolean listed(View view) {
        // Only a shown RecyclerView counts, and it is judged by its adapter's item count rather
        // than by its child views, so rows not yet laid out still count.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listed(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static void print(View view, String indent) {
        // Returning on a hidden view also skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows]");
            // For a CategoryAdapter, every entry in its categories list is printed, including rows
            // that have no view yet.
            if (((RecyclerView) view).getAdapter() instanceof app.ui.adapter.CategoryAdapter) {
                for (app.model.CategoryInfo category : ((app.ui.adapter.CategoryAdapter) ((RecyclerView) view).getAdapter()).categories) {
                    System.out.println(indent + "  category: " + category.name);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
