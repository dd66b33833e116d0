package calriren.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import utils.common.ViewMapUtil;

/**
 * Upper part of the profile header: cover, round head, name with gender, description and the
 * follow or publish button. Its XML background is tiled down the whole height.
 */
public class ProfileHeaderContentLayout extends RelativeLayout {

	public UserItemViews itemViews = new UserItemViews();

	/**
	 * The same holder under the name the profile fragment reads.
	 */
	public UserItemViews viewHolder = itemViews;

	public ProfileHeaderContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ViewMapUtil.viewMapping(itemViews, this);
		Drawable background = getBackground();
		if (background != null) {
			setBackgroundDrawable(new TiledDrawable(this, background));
		}
	}

	public int getHeadHeight() {
		return itemViews.head.getMeasuredHeight();
	}

	public void setDescription(String description) {
		itemViews.description.setText(description);
	}

	public void setCoverOnClickListener(OnClickListener l) {
		itemViews.cover.setOnClickListener(l);
	}

	public void setFollowOnClickListener(OnClickListener l) {
		itemViews.follow.setOnClickListener(l);
	}

	public void setDefaultId(int resId) {
		itemViews.head.setDefaultId(resId);
	}

	public void setDefaultHeaderBitmap(Bitmap bitmap) {
		itemViews.head.setDefaultBitmap(bitmap);
	}

	public void setHeaderUri(String uri) {
		itemViews.head.loadCover(uri, true);
	}

	public void setGender(int gender) {
		itemViews.genderImage.setGender(gender);
	}
}
