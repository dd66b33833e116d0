/*
 * Holder whose annotated fields are filled from the dialog's inflated layout: the dismiss button
 * and the guide message text.
 */
package calriren.views;

import android.view.View;
import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

public class LikePopupViews {

    @ViewMapping(ID = R.id.inner_pop_btn)
    public View button;

    @ViewMapping(ID = R.id.inner_pop_message)
    public TextView message;

    final LikePopupDialog dialog;

    public LikePopupViews(LikePopupDialog dialog) {
        this.dialog = dialog;
    }
}
