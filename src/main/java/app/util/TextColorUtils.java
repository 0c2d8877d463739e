package app.util;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

public class TextColorUtils {

    /**
     * Colours textView with colorId from resources and hands the same resources back, so calls
     * can be nested, each colouring one view. view is the ad view being styled.
     */
    public static Resources applyTextColor(Resources resources, int colorId, TextView textView, View view) {
        textView.setTextColor(resources.getColor(colorId));
        return resources;
    }
}
