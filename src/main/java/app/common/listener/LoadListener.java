/*
 * Same two callbacks as LoadCallback; NativeAdsAdapter passes one to NativeAdsLayout.
 */
package app.common.listener;

public interface LoadListener {
    void onSuccess();
    void onCancel();
}
