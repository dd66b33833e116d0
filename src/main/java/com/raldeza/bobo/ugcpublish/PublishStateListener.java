/*
 * Callback that reports a publish item's id, its new state code and the item itself.
 */
package com.raldeza.bobo.ugcpublish;

public interface PublishStateListener {
    public void onStateChanged(long id, int state, Object object);
}
