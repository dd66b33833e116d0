/*
 * Hosts one header view at the full list width and paints the list's cover background beneath it.
 */
package calriren.views;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

class HeaderContainer extends ViewGroup {
    final CListViewWarpper owner;
    View content = null;

    public HeaderContainer(CListViewWarpper list, View v) {
        super(list.getContext());
        owner = list;
        addView(v);
        content = v;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The cover is laid out and painted only while the list scroll is exactly zero, and before
        // the children, so the header content draws on top.
        if (owner.getScrollY()==0) {
            owner.coverBackground.relayout();
            owner.coverBackground.drawCover(canvas);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to the owner's list width; height is UNSPECIFIED, so the content picks
        // its own height, which becomes this container's height.
        content.measure(
                MeasureSpec.makeMeasureSpec(owner.getListWidth(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(owner.getListWidth(), content.getMeasuredHeight());
    }
}
