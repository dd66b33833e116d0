package calriren.views;

/**
 * Told by a FragmentAdapter when its fragments or the shown position changed.
 */
public interface AdapterListener {
	void onChanged();
}
