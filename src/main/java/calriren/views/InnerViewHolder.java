/*
 * Holds the views of one inner list item. ViewMapUtil.viewMapping fills each public field with the
 * view found by the id in its ViewMapping annotation, and leaves null where the layout lacks that
 * id.
 */
package calriren.views;

import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

public class InnerViewHolder {
    @ViewMapping(ID = R.id.inner_cover)
    public CoverImageView cover;

    @ViewMapping(ID = R.id.inner_small_cover)
    public CoverImageView smallCover;

    @ViewMapping(ID = R.id.inner_name)
    public TextView name;
    @ViewMapping(ID = R.id.inner_playbutton)
    public PlayButton playButton;

    @ViewMapping(ID = R.id.inner_playcount)
    public TextView playCount;

    @ViewMapping(ID = R.id.inner_head)
    public RoundImageView head;

    @ViewMapping(ID = R.id.inner_reply)
    public CommentButton reply;

    @ViewMapping(ID = R.id.inner_favourite)
    public HeartButton favourite;
}
