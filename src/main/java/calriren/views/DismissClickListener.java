/*
 * Click listener that dismisses the LikePopupDialog it was built with, whichever view is clicked.
 */
package calriren.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final LikePopupDialog dialog;

    DismissClickListener(LikePopupDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
