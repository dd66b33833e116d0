/*
 * Holder whose fields ViewMapUtil fills from the profile header layout by resource id. Several ids
 * are mapped to two or three fields, so the content layout and the two containers are reachable
 * under more than one name. contentLayout and headImageView hold the same view as content.
 */
package calriren.views;

import android.view.View;
import android.widget.TextView;

import com.raldeza.bobo.R;

import utils.common.ViewMapping;

public class ProfileHeaderViews {

    @ViewMapping(ID = R.id.profile_content)
    public ProfileHeaderContentLayout content;

    @ViewMapping(ID = R.id.profile_following)
    public TextView following;

    @ViewMapping(ID = R.id.profile_followers)
    public TextView followers;

    @ViewMapping(ID = R.id.profile_following_append)
    public TextView followingAppend;

    @ViewMapping(ID = R.id.profile_followers_append)
    public TextView followersAppend;

    @ViewMapping(ID = R.id.profile_following_container)
    public View followingContainer;

    @ViewMapping(ID = R.id.profile_followers_container)
    public View followersContainer;

    /**
     * Resized in ProfileHeaderView.onMeasure to pad the header to its target height.
     */
    @ViewMapping(ID = R.id.profile_list_loading_empty_text)
    public TextView emptyText;

    // The same views under the names the profile fragment reads.
    @ViewMapping(ID = R.id.profile_content)
    public ProfileHeaderContentLayout contentLayout;

    @ViewMapping(ID = R.id.profile_content)
    public ProfileHeaderContentLayout headImageView;

    @ViewMapping(ID = R.id.profile_followers_container)
    public View followersView;

    @ViewMapping(ID = R.id.profile_following_container)
    public View followingView;
}
