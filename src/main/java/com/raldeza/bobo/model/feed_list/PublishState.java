/*
 * Two-value enum with the states STARTED and FINISHED.
 */
package com.raldeza.bobo.model.feed_list;

public enum PublishState {
    STARTED,
    FINISHED
}
