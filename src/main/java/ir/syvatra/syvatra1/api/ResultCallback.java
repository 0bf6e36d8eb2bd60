/*
 * Callback pair that reports either a string result or the failure's Throwable.
 */
package ir.syvatra.syvatra1.api;

public interface ResultCallback {
    void onSuccess(String response);
    void onFailure(Throwable t);
}
