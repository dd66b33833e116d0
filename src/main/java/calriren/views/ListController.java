/*
 * Contract for a list that can refresh, notify LoadCallback listeners and be released.
 */
package calriren.views;

public interface ListController {
    void addLoadListener(LoadCallback callback);

    void removeLoadListener(LoadCallback callback);

    void refresh();

    void clearListeners();

    void release();
}
