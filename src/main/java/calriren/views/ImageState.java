/*
 * Display states of an async image view: full image, thumbnail, placeholder, no URL.
 */
package calriren.views;

public enum ImageState {
    LARGE_IMAGE, SMALL_IMAGE, NO_IMAGE, NO_COVER;
}
