/*
 * Position callback that stores each reported position as the header's baseHeight, which onMeasure
 * reads.
 */
package calriren.views;

public class HeaderHeightListener implements PositionCallback {

	final ProfileHeaderView owner;

	public HeaderHeightListener(ProfileHeaderView owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexChanged(int pos) {
		owner.baseHeight = pos;

	}

}
