package calriren.views;

/**
 * The shape of ScrollEventCallback under the name the image download listeners implement.
 */
public interface OnDownloadChangeListener extends ScrollEventCallback {
}
