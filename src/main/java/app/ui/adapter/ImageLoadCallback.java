/*
 * Picasso callback attached to each category thumbnail load; both the success and the error
 * handler return without doing anything.
 */
package app.ui.adapter;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {
    public ImageLoadCallback(CategoryAdapter categoryAdapter) {
    }

    public void onSuccess() {
    }

    public void onError(Exception e) {
    }
}
