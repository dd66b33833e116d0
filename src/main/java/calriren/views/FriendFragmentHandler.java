package calriren.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.raldeza.bobo.R;

import utils.common.ViewMapUtil;

/**
 * Base of the pull-to-refresh header: inflates dc_inner_refresh_header and maps its views into
 * holder.
 */
public class FriendFragmentHandler extends LinearLayout {

	public RefreshHeaderHolder holder = new RefreshHeaderHolder();

	public FriendFragmentHandler(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.dc_inner_refresh_header, this);
		ViewMapUtil.viewMapping(holder, this);
	}
}
