/*
 * Animates the scroll of a CListViewWarpper by posting itself back onto the view. smoothScrollTo
 * drives a Scroller over 700 ms in mode 1; springBack steps a pending offset toward zero scroll in
 * mode 2. Each run follows the mode set last, so starting one mode replaces the other. In mode 1,
 * the point where the animation ends decides whether the refresh header stays shown or is hidden.
 */
package calriren.views;

import android.content.Context;
import android.view.View;
import android.widget.Scroller;

class ScrollAnimator implements Runnable {
    final CListViewWarpper owner;
    int pendingOffset;
    /**
     * 1 for the Scroller-driven scroll and 2 for spring-back; any other value also runs the
     * spring-back branch.
     */
    int state;
    Scroller scroller;

    public ScrollAnimator(CListViewWarpper list, Context context) {
        owner = list;
        scroller = new Scroller(context);
    }

    public void stop() {
        scroller.abortAnimation();
    }

    public void smoothScrollTo(int yPos) {
        scroller.abortAnimation();
        int dy = yPos - owner.getScrollY();
        // Starts from the current scroll and covers the difference; for example, going from
        // scrollY -150 to 0 gives dy 150.
        scroller.startScroll(0, owner.getScrollY(), 0, dy, 700);
        state = 1;
        owner.post(this);
    }

    public void springBack(int offsetY) {
        scroller.abortAnimation();
        pendingOffset = offsetY;
        state = 2;
        owner.post(this);
    }

    @Override
    public void run() {
        switch (state) {
            default:
            case 2:
                // Negative offsets are halved and applied on each step: -40 scrolls by -20, -10,
                // -5, -3, -2, then -1. Once the offset is -1 or above, it flips to 2 and positive
                // steps follow.
                if (pendingOffset < 0) {
                    pendingOffset >>= 1;
                    owner.scrollBy(0, pendingOffset);
                    if (pendingOffset >= -1) {
                        pendingOffset = 2;
                        owner.postDelayed(this, 10);
                    } else {
                        owner.postDelayed(this, 10);
                    }
                } else {
                    // Positive offsets are applied and then doubled (2, 4, 8, ...) while the
                    // result stays below zero scroll. The checks below then bring the scroll to
                    // exactly 0 and show the header again.
                    if (owner.getScrollY() + pendingOffset < 0) {
                        owner.scrollBy(0, pendingOffset);
                        pendingOffset <<= 1;
                        owner.postDelayed(this, 10);
                    }
                    // 小补丁~防止它越界。。。
                    if (owner.getScrollY() + pendingOffset > 0) {
                        pendingOffset = -owner.getScrollY();
                        owner.scrollBy(0, pendingOffset);
                        owner.setHeaderVisibility(View.VISIBLE);
                    }
                    if (owner.getScrollY() + pendingOffset == 0) {
                        owner.scrollTo(0, 0);
                        owner.setHeaderVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                try {
                    // Each step scrolls to the Scroller's current y and reposts after 10 ms.
                    // Reaching the final y, or finding the Scroller done while isHeaderHidden(4)
                    // holds, jumps to the shared finish in the catch block.
                    if (!scroller.isFinished() && scroller.computeScrollOffset()) {
                        owner.scrollTo(0, scroller.getCurrY());
                        if (scroller.getCurrY() == scroller.getFinalY()) {
                            throw new Exception();
                        }
                        owner.postDelayed(this, 10);
                    } else if (owner.isHeaderHidden(4)) {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    scroller.abortAnimation();
                    owner.setHeaderVisibility(View.VISIBLE);
                    // While refreshing, a scroll that ended away from zero calls showHeader and
                    // then sets the header GONE; a scroll that ended at zero hides the header and
                    // clears the refreshing flag.
                    if (owner.refreshing) {
                        if (owner.getScrollY() != 0) {
                            owner.showHeader();
                            owner.setHeaderVisibility(View.GONE);
                        } else {
                            owner.hideHeader();
                            owner.refreshing = false;
                        }
                    }
                }
                break;
        }
    }
}
