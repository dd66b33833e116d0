/*
 * Draws a centre-cropped cover image behind the list of a CListViewWarpper. relayout sizes the
 * view to the list width and to the content height minus the current scroll, and places it at the
 * scroll offset. drawCover paints it shifted by that same scroll, so relayout has to run before
 * each draw.
 */
package calriren.views;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

class CoverBackgroundView extends ViewGroup {
    final CListViewWarpper owner;
    ImageView coverView = null;
    Drawable cover = null;

    public CoverBackgroundView(CListViewWarpper owner) {
        super(owner.getContext());
        this.owner = owner;
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView);
    }

    public void relayout() {
        // Example: a content height of 1000 and scrollY -200 give a height of 1200, laid out from
        // y -200 to 1000.
        measure(MeasureSpec.makeMeasureSpec(owner.getListWidth(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        owner.listContent.getMeasuredHeight() - owner.getScrollY(), MeasureSpec.EXACTLY));

        layout(0, owner.getScrollY(), getMeasuredWidth(), owner.listContent.getMeasuredHeight());
    }

    public void drawCover(Canvas canvas) {
        canvas.save();
        canvas.translate(0, owner.getScrollY());
        draw(canvas);
        canvas.restore();
    }

    public void setCover(Drawable d) {
        cover = d;
        coverView.setImageDrawable(cover);
    }

    /**
     * Reflects only the last setCover call; passing null clears both the flag and the image.
     */
    boolean hasCover() {
        return cover != null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        coverView.layout(0, 0, getWidth(), getHeight());
    }
}
