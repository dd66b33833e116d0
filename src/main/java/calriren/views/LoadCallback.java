/*
 * Notified when a full load finishes and when a load-more finishes.
 */
package calriren.views;

public interface LoadCallback {
    void onLoadOver();

    void onLoadMoreOver();
}
