/*
 * Vertical profile header, inflated from a layout, whose setters push profile data and listeners
 * into its mapped child views. onMeasure resizes an empty-state text so the header reaches a
 * target height. That height is baseHeight, reported through the PositionCallback from
 * getOnBaseHeightChangeListener, or twice the content's head height before any value arrives. A
 * follower or following count of zero disables its container.
 */
package calriren.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.StringFormatUtils;

import utils.common.ViewMapUtil;

public class ProfileHeaderView extends LinearLayout {

	/**
	 * Set on the empty text, so touches on it are consumed there.
	 */
	public static final OnTouchListener CONSUME_TOUCH = new ConsumeTouchListener();

	int mode = 0;

	/**
	 * Filled by ViewMapUtil in initViews; the two fields below refer to this same object.
	 */
	public ProfileHeaderViews views = new ProfileHeaderViews();

	/**
	 * The same holder under the names the profile fragment reads.
	 */
	public ProfileHeaderViews headerHolder = views;

	public ProfileHeaderViews holder = views;

	/**
	 * Target header height set through indexListener; 0 means none has been reported yet.
	 */
	int baseHeight = 0;

	PositionCallback indexListener = new HeaderHeightListener(this);

	public ProfileHeaderView(Context context) {
		super(context);
		initViews(context);
	}

	void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dc_profile_header, this);
		ViewMapUtil.viewMapping(views, this);
	}

	public PositionCallback getOnBaseHeightChangeListener() {
		return indexListener;
	}

	/**
	 * Returns the longer side of the default display, whatever the orientation.
	 */
	int getWindowHeight() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		return Math.max(wm.getDefaultDisplay().getWidth(), wm
				.getDefaultDisplay().getHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures all children normally first; the empty text is then measured again and the
		// header height corrected by the difference.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The empty text's first-pass height, which is subtracted below to get the height of
		// everything else.
		int h = views.emptyText.getMeasuredHeight();

		// A GONE empty text is measured to zero height, and the header keeps its first-pass
		// height.
		if (views.emptyText.getVisibility() == View.GONE) {
			views.emptyText.measure(
					MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
							MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
							0, MeasureSpec.EXACTLY));

		} else {

			// With no base height yet, the empty text is set to twice the head height; for
			// example, a head of 80 gives 160, added to the other content.
			if (baseHeight == 0) {
				views.emptyText.measure(
						MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
								MeasureSpec.EXACTLY), MeasureSpec
								.makeMeasureSpec(
										views.content.getHeadHeight() << 1,
										MeasureSpec.EXACTLY));
				setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight()
						- h + views.emptyText.getMeasuredHeight());
			} else {
				// stretch the empty text so the header fills up to baseHeight
				int oldHeight = getMeasuredHeight() - h;
				// For example, a baseHeight of 1000 with 700 of other content gives a 300 pixel
				// empty text and a 1000 pixel header.
				int targeth = baseHeight - oldHeight;
				// When the other content already reaches baseHeight, the empty text is measured
				// without a limit and adds only its natural height.
				if (targeth > 0) {
					views.emptyText.measure(MeasureSpec.makeMeasureSpec(
							getMeasuredWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(targeth,
									MeasureSpec.EXACTLY));
					setMeasuredDimension(getMeasuredWidth(), oldHeight
							+ views.emptyText.getMeasuredHeight());
				} else {
					views.emptyText.measure(
							MeasureSpec.makeMeasureSpec(getMeasuredWidth(),
									MeasureSpec.EXACTLY), MeasureSpec
									.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					setMeasuredDimension(getMeasuredWidth(), oldHeight
							+ views.emptyText.getMeasuredHeight());
				}
			}

		}

		LogUtil.printWarning("measure", "measure header " + getMeasuredHeight());
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the containers' space in the layout.
	 */
	public void setBottomContainerVisible(boolean b) {
		if (b) {
			views.followersContainer.setVisibility(View.VISIBLE);
			views.followingContainer.setVisibility(View.VISIBLE);
		} else {
			views.followersContainer.setVisibility(View.INVISIBLE);
			views.followingContainer.setVisibility(View.INVISIBLE);
		}
	}

	public void setCommentOnClick(OnClickListener l) {
		views.content.itemViews.comment.setOnClickListener(l);
	}

	public void setCommentVisible(boolean visible) {
		LogUtil.printWarning("mapping", "setCommentVisible = " + false);

		int visibility = false ? View.VISIBLE : View.INVISIBLE;
		if (views.content.itemViews.comment.getVisibility() != visibility) {
			views.content.itemViews.comment.setVisibility(visibility);
		}
	}

	public void setCoverOnClickListener(OnClickListener onClickListener) {
		views.content.setCoverOnClickListener(onClickListener);
	}

	public void setDescription(String description) {
		views.content.setDescription(description);
	}

	/**
	 * Also attaches the consuming listener, so taps on the empty text are absorbed.
	 */
	public void setEmptyText(int id) {
		views.emptyText.setText(id);
		views.emptyText.setOnTouchListener(CONSUME_TOUCH);
	}

	public void setEmptyTextVisible(boolean b) {
		if (b) {
			views.emptyText.setVisibility(View.VISIBLE);
		} else {
			views.emptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Only true changes the button; false leaves it as it is.
	 */
	public void setFollowButtonLoading(boolean b) {
		if (b) {
			views.content.itemViews.follow.showLoading();
		}
	}

	public void setFollowButtonOnClickListener(OnClickListener onClickListener) {
		views.content.setFollowOnClickListener(onClickListener);
	}

	/**
	 * Compares the current visibility first to skip redundant setVisibility calls; hidden means
	 * INVISIBLE, which keeps the space.
	 */
	public void setFollowVisible(boolean visible) {

		View view = views.content.itemViews.follow;
		if (visible) {
			if (view.getVisibility() != View.VISIBLE) {
				view.setVisibility(View.VISIBLE);
			}

		} else {
			if (view.getVisibility() != View.INVISIBLE) {
				view.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setFollowerEnable(boolean b) {
		views.followersContainer.setEnabled(b);
	}

	public void setFolloweringAppend(int count) {
		views.followingAppend.setText(count);
	}

	public void setFollowersAppend(int count) {
		views.followersAppend.setText(count);
	}

	/**
	 * Shows the formatted count and enables the container only when the count is nonzero.
	 */
	public void setFollowingCount(int count) {
		views.following.setText(StringFormatUtils.formatCount(count));
		if (count == 0) {
			setFollowingEnable(false);
		} else {
			setFollowingEnable(true);
		}
	}

	public void setFollowingEnable(boolean b) {
		views.followingContainer.setEnabled(b);
	}

	public void setFollowingOnClickListener(OnClickListener l) {
		views.followingContainer.setOnClickListener(l);
	}

	public void setFollowsCount(int count) {
		views.followers.setText(StringFormatUtils.formatCount(count));
		if (count == 0) {
			setFollowerEnable(false);
		} else {
			setFollowerEnable(true);
		}
	}

	public void setFollowsOnClickListener(OnClickListener l) {
		views.followersContainer.setOnClickListener(l);
	}

	public void setGender(int gender) {
		views.content.itemViews.genderImage.setGender(gender);
	}

	public void setHeaderDefaultId(int resId) {
		views.content.itemViews.head.setDefaultId(resId);
	}

	public void setHeaderOnClick(OnClickListener l) {
		views.content.itemViews.head.setOnClickListener(l);
	}

	public void setHeaderSmallUri(String uri) {
		views.content.itemViews.head.setSmallURL(uri);
	}

	/**
	 * Loads the head image, downloading it when it is not cached.
	 */
	public void setHeaderUri(String uri) {
		LogUtil.printWarning("head", "setheaduri = " + uri);
		views.content.itemViews.head.loadCover(uri, true);
	}

	public void setIsFollow(boolean isFollow) {
		views.content.itemViews.follow.setFollow(isFollow);
	}

	public void setName(String name) {
		views.content.itemViews.name.setText(name);
	}
}
