/*
 * Wraps a click listener so that a click on an enabled FollowButton first shows its loading state
 * and disables it, then forwards the click; clicks that arrive while it is disabled are dropped.
 */
package calriren.views;

import android.view.View;

class ClickDebounceListener implements View.OnClickListener {
    final FollowButton button;
    View.OnClickListener listener;

    public ClickDebounceListener(FollowButton followButton,
                                 View.OnClickListener listener) {
        this.button = followButton;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (button.isEnabled()) {
            button.showLoading();
            button.setEnabled(false);
            listener.onClick(v);
        }

    }
}
