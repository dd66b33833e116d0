package calriren.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.raldeza.bobo.R;

/**
 * Root of a feed row. A like feed shows its like header (who liked, and their avatars in a
 * UsersLikeListView); any other feed hides it.
 */
public class LikeFeedLayout extends LinearLayout {

	View likeHeader = null;

	UsersLikeListView usersView = null;

	public LikeFeedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		likeHeader = findViewById(R.id.inner_like_header);
		usersView = (UsersLikeListView) findViewById(R.id.inner_like_users);
	}

	public void setIsLike(boolean isLike) {
		likeHeader.setVisibility(isLike ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		usersView.setAdapter(adapter);
	}
}
