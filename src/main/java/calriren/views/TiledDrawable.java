/*
 * Bitmap drawable that repeats the wrapped drawable down its bounds in strips as tall as that
 * drawable's minimum height, or draws it once when that height is 0.
 */
package calriren.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.plugin.common.utils.LogUtil;

class TiledDrawable extends BitmapDrawable {

    final ProfileHeaderContentLayout header;

    Drawable drawable = null;

    public TiledDrawable(ProfileHeaderContentLayout header, Drawable drawable) {
        this.header = header;
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();

        LogUtil.printWarning("drawme", "draw rect = " + r);
        int h = drawable.getMinimumHeight();
        LogUtil.printWarning("drawme", "draw height = " + h);
        if (h != 0) {
            // repeat the drawable vertically over the bounds
            for (int i = 0; i < r.height(); i += h) {
                drawable.setBounds(r.left, r.top + i, r.right, r.top + i + h);
                drawable.draw(canvas);
            }
        } else {
            // A zero-height drawable is drawn once with whatever bounds it already has.
            drawable.draw(canvas);
        }
    }
}
