/*
 * Two-outcome load callback; both update callbacks here implement it.
 */
package app.common.data.remote;

public interface LoadCallback {
    void onSuccess();
    void onCancel();
}
