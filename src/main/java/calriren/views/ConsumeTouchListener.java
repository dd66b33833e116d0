/*
 * Touch listener that returns true for every event, so its view consumes all touches.
 */
package calriren.views;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // swallow every touch
        return true;
    }

}
