package calriren.views;

/**
 * Shows the current fragment of the layout each time its adapter changes.
 */
class PagerListener implements AdapterListener {

	final FragmentPagerLayout layout;

	PagerListener(FragmentPagerLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onChanged() {
		layout.showCurrentFragment();
	}
}
