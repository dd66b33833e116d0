/*
 * Holder for a user item's child views, filled by ViewMapUtil from layout ids. The cover, head,
 * comment and follow ids are each mapped twice, so coverImage, headerImage, publishButton and
 * followButton hold the same views as cover, head, comment and follow.
 */
package calriren.views;

import android.view.View;
import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

public class UserItemViews {
    @ViewMapping(ID = R.id.inner_follow)
    public FollowButton follow;
    @ViewMapping(ID = R.id.inner_cover)
    public CoverImageView cover;
    /**
     * ProfileHeaderView loads its head image through this view.
     */
    @ViewMapping(ID = R.id.inner_head)
    public RoundImageView head;
    @ViewMapping(ID = R.id.inner_comment)
    public CommentButton comment;

    @ViewMapping(ID = R.id.inner_name)
    public TextView name;
    @ViewMapping(ID = R.id.inner_profile_description)
    public TextView description;

    @ViewMapping(ID = R.id.inner_genderimage)
    public GenderImageView genderImage;

    @ViewMapping(ID = R.id.inner_namecontainer)
    public View nameContainer;

    // The same views under the names the profile fragment reads.
    @ViewMapping(ID = R.id.inner_cover)
    public CoverImageView coverImage;
    @ViewMapping(ID = R.id.inner_head)
    public RoundImageView headerImage;
    @ViewMapping(ID = R.id.inner_comment)
    public CommentButton publishButton;
    @ViewMapping(ID = R.id.inner_follow)
    public FollowButton followButton;
}
