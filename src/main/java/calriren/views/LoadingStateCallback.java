/*
 * Callback that switches loading on or off with one boolean flag.
 */
package calriren.views;

public interface LoadingStateCallback {
    void setLoadingEnabled(boolean enabled);
}
