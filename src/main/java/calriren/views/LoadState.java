/*
 * Enumerates the two load states: loading and stopped.
 */
package calriren.views;

enum LoadState {
    LOADING, STOP
}
