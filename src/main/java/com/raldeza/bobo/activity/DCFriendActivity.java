/*
 * Switches one container between a friend-find fragment and a friend-search fragment, with the
 * fragments driving the switch through the IFriendBaseFragment callbacks. Activity results are
 * forwarded to the find fragment, so findFragment must already exist; onCreate creates it before
 * anything else.
 */
package com.raldeza.bobo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.raldeza.bobo.R;
import com.raldeza.bobo.fragment.FriendBaseFragment.IFriendBaseFragment;
import com.raldeza.bobo.fragment.FriendFindFragment;
import com.raldeza.bobo.fragment.FriendSearchFragment;

public class DCFriendActivity extends BaseActivity implements
        IFriendBaseFragment {

    private FriendFindFragment findFragment;
    private FriendSearchFragment searchFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DCFriendActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // findFragment is the instance stored by the most recent onStartFriendFindFragment call,
        // which onCreate always makes.
        findFragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dc_friend_activity);
        onStartFriendFindFragment();

    }

    @Override
    public void onEndFriendSearchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // the back operation
        FragmentTransaction transaction = fm
                .beginTransaction();
        // Pops the transaction recorded under the tag_friend_find name, including that entry
        // itself. The replace below then puts the same stored findFragment instance back into the
        // container.
        fm.popBackStack("tag_friend_find", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction.replace(R.id.friend_fragment_container,
                findFragment, "tag_friend_find");
        transaction.commit();
    }

    @Override
    public void onStartFriendFindFragment() {
        // Each call creates a new find fragment and overwrites findFragment, so later activity
        // results and onEndFriendSearchFragment use this newest instance.
        findFragment = new FriendFindFragment();
        Bundle args = new Bundle();
        findFragment.setArguments(args);

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        ft.replace(R.id.friend_fragment_container, findFragment,
                "tag_friend_find");
        ft.commit();
    }

    @Override
    public void onStartFriendSearchFragment() {
        searchFragment = new FriendSearchFragment();
        Bundle args = new Bundle();
        searchFragment.setArguments(args);

        // The back-stack entry is named tag_friend_find, the name that onEndFriendSearchFragment
        // pops by, so ending the search undoes this replace.
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        // keep the find fragment on the back stack
        ft.addToBackStack("tag_friend_find");

        // Then we need to set the searchfragment object
        ft.replace(R.id.friend_fragment_container, searchFragment,
                "tag_friend_search");
        ft.commit();
    }
}
