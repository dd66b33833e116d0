package calriren.views;

import android.view.View;
import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

/**
 * Views of the refresh header, filled by ViewMapUtil from the ViewMapping IDs.
 */
public class RefreshHeaderHolder {
	@ViewMapping(ID = R.id.refresh_header_content)
	public View contentView;

	@ViewMapping(ID = R.id.refresh_header_feed_loading)
	public View feedLoading;

	@ViewMapping(ID = R.id.refresh_header_hint)
	public TextView hintText;

	@ViewMapping(ID = R.id.refresh_header_indicator)
	public RefreshIndicator indicator;
}
