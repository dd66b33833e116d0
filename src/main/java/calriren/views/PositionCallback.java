/*
 * Callback that receives the new index when an index changes.
 */
package calriren.views;

public interface PositionCallback {
    public void onIndexChanged(int index);
}
