/*
 * Shows the ShareDialog's ads layout when loading succeeds, and hides it with GONE when loading is
 * cancelled.
 */
package app.dialog;

import android.view.View;

import app.common.listener.LoadListener;

public class DialogLoadListener implements LoadListener {

    public final ShareDialog owner;

    public DialogLoadListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.adsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        owner.adsLayout.setVisibility(View.VISIBLE);
    }
}
