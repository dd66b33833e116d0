/*
 * Receives a completion notice and the start and end of a visible range.
 */
package calriren.views;

public interface ScrollEventCallback {
    void onComplete();

    void onVisibleRange(int start, int end);
}
