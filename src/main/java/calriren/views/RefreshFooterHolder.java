package calriren.views;

import android.view.View;
import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

/**
 * Views of the load-more footer, filled by ViewMapUtil from the ViewMapping IDs.
 */
public class RefreshFooterHolder {
	@ViewMapping(ID = R.id.refresh_footer_more)
	public View moreButton;

	@ViewMapping(ID = R.id.refresh_footer_loading)
	public RefreshIndicator loadingView;

	@ViewMapping(ID = R.id.refresh_footer_tip)
	public TextView tipText;

	@ViewMapping(ID = R.id.refresh_footer_end)
	public View endIndicator;
}
