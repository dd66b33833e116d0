/*
 * Shows the friend search screen: a search field in the action bar, and a list filled by a paged
 * server search for the typed name, twenty results per page. Listener objects built with this
 * fragment handle text changes, closing and clicks on the field, and they share the
 * package-private state here: mSearchName, the paging flags and the highlight map. A footer row
 * that offers to search for the typed text is attached by showLocalSearchView and detached by
 * hideListFooterView. Tapping that row or its button resets the list and paging, asks for page 1,
 * and switches the footer to a progress state; results come back through the handler registered in
 * onInit.
 */
package com.raldeza.bobo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.raldeza.bobo.R;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.FriendListAdapter;
import com.raldeza.bobo.statistics.StatisticsData;
import com.raldeza.bobo.statistics.StatisticsLogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import utils.common.SystemService;
import utils.common.ViewMapUtil;
import utils.common.ViewMapping;

public class FriendSearchFragment extends FriendBaseFragment implements View.OnClickListener {

    public static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * Mapped once in onInit from mSearchFooterView; the footer is attached to the list only later,
     * in showLocalSearchView.
     */
    SearchFooterViewHolder mSearchFooterViewHolder = new SearchFooterViewHolder();

    ArrayList<FriendItem> mFriendList;

    /**
     * Emptied at the start of each new search in onClick.
     */
    HashMap<Long, Integer> mHLightPosition;

    FriendListAdapter mFriendAdapter;

    FriendSearchModelCallback mCommand = new FriendSearchModelCallback(this);

    private Handler mHandler = new FriendSearchHandler(this);

    public static final String FFRIEND_ACT_TYPE = "friendlist_type";


    /**
     * Never reassigned, and it differs from the suggestion-list ID that initListView compares
     * against, so this screen shows no follow buttons.
     */
    private int mTypeAct = R.id.search_friend_from_server;

    int mCurrentPageNo = 1;

    boolean mRefreshNow = false;

    boolean mHasMoreList = false;

    boolean mHasListShow = false;

    private View mSearchFooterView;

    private FriendSearchView mSearchView;

    byte[] mLock = new byte[1];


    @Override
    protected void onInit(Bundle data) {
        super.onInit(data);

        registerHandler(mHandler);

        mCurrentPageNo = 1;
        mHLightPosition = new HashMap<Long, Integer>();
        mSearchFooterView = SystemService.sInflaterManager.inflate(R.layout.friend_search_footer,
                null);
        // The footer is inflated and mapped here but is not added to the list yet.
        ViewMapUtil.viewMapping(mSearchFooterViewHolder, mSearchFooterView);

        initListView();
        initUI();
    }

    @Override
    protected void onInitData(Bundle data) {
        super.onInitData(data);

    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        unRegisterHandler(mHandler);
    }

    @Override
    protected void onInitActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        setHasOptionsMenu(true);
        actionBar.setIcon(R.drawable.actionbar_logo);

        // The search view is built from the action bar's themed context and placed in its custom
        // slot; initSearchView depends on mSearchView being assigned here first.
        mSearchView = new FriendSearchView(this, actionBar.getThemedContext());

        actionBar.setCustomView(mSearchView);
        initSearchView();
        actionBar.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {

            case android.R.id.home: {
                // The keyboard is hidden before the host activity is asked to end the search
                // fragment.
                hiddenInput();
                ((FriendBaseFragment.IFriendBaseFragment) getActivity())
                        .onEndFriendSearchFragment();
                ret = true;
                break;
            }

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This screen adds no menu items of its own; the search field lives in the custom view
        // instead.
        menu.clear();
    }

    private void initSearchView() {
        mSearchView.setQueryHint(getResources().getText(R.string.friend_search));
        mSearchView.onActionViewExpanded();

        // These listeners get this fragment, so they can update mSearchName and call the footer
        // and refresh helpers.
        mSearchView.setOnQueryTextListener(new FriendSearchQueryListener(this));
        mSearchView.setOnCloseListener(new FriendSearchCloseListener(this));
        mSearchView.setOnSearchClickListener(new FriendSearchInputClickListener(this));
    }


    private void initListView() {
        mFriendAdapter = new FriendListAdapter(getActivity());
        mFriendAdapter.setShowFollowButton(mTypeAct == R.id.get_suggest_list_from_server);
        mFriendAdapter.setListType(mTypeAct);
        mViewHolder.mListView.setIDownloadImageListener(mFriendAdapter.getAvatarLoader());
        mViewHolder.mListView.setPullRefreshEnable(false);
        mViewHolder.mListView.setAdapter(mFriendAdapter);
        mViewHolder.mListView.setLastRefreshTime(-1);
        mViewHolder.mListView.setRefreshListViewListener(new FriendSearchListListener(this));

        setListLoadShow();
    }

    private void initUI() {
        mViewHolder.mNoUserShow.setVisibility(View.GONE);
    }

    final void showLocalSearchView() {
        // The footer is added on every call, and its text reads as "search for" followed by
        // mSearchName in quotes.
        mViewHolder.mListView.addFooter(mSearchFooterView);
        mSearchFooterViewHolder.mSearchFooterView.setVisibility(View.VISIBLE);
        mSearchFooterViewHolder.mSearchFooterView.setClickable(true);
        mSearchFooterViewHolder.mSearchBtn.setVisibility(View.VISIBLE);
        mSearchFooterViewHolder.mSearchBtn.setClickable(true);

        mSearchFooterViewHolder.mFooterSearchPg.setVisibility(View.GONE);
        mSearchFooterViewHolder.mSearchText.setText(
                getString(R.string.friend_search_for) + " \"" + mSearchName + "\"");
        mSearchFooterViewHolder.mSearchText.setTextColor(
                getResources().getColorStateList(R.color.friend_search_text_selector));
        mSearchFooterViewHolder.mSearchFooterView.setOnClickListener(this);
        mSearchFooterViewHolder.mSearchBtn.setOnClickListener(this);
    }

    final void hideListFooterView() {
        // The footer is hidden before it is removed from the list.
        mSearchFooterViewHolder.mSearchFooterView.setVisibility(View.GONE);
        mViewHolder.mListView.removeFooter(mSearchFooterView);
    }

    final void setListLoadShow() {
        mViewHolder.mListView.setLoadMoreViewVisible(mHasMoreList);
        mViewHolder.mListView.setPullLoadEnable(mHasMoreList);
    }


    final void refreshList(boolean refresh) {
        if (refresh) {
            // Works like FriendFindFragment.refreshList, but pages through search results for
            // mSearchName instead of suggestions.
            mCurrentPageNo = 1;
        } else {
            if (mHasListShow) {
                mCurrentPageNo++;
            }
            mViewHolder.mListView.setLoadMoreViewVisible(mHasMoreList);
        }
        // Asks the model for results matching mSearchName, with the page size and the current
        // page, passing 1 as the last argument.
        mFriendModel.searchFriends(mSearchName, DEFAULT_PAGE_SIZE, mCurrentPageNo, 1);
    }


    final void showInput() {
        if (!mHasInputShow) {
            // This is skipped when the input is already marked as shown, and the current focus is
            // passed without a null check.
            SystemService.sInputMethodManager.showSoftInput(getActivity().getCurrentFocus(), 2);
        }
    }

    private void hiddenInput() {
        // Both the focused view and its window token must be present before the keyboard is
        // hidden.
        if (mHasInputShow && getActivity().getCurrentFocus() != null
                && getActivity().getCurrentFocus().getWindowToken() != null) {
            SystemService.sInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Read by onClick, the footer text and refreshList; it is assigned outside the methods shown
     * here.
     */
    String mSearchName;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_footer_region:
            case R.id.search_btn: {
                // An empty name does nothing, so no event is logged and no request is sent.
                if (mSearchName.length() != 0) {
                    StatisticsData be = new StatisticsData();
                    be.identifier = "find.search";
                    be.value = 1;
                    be.extra1 = mSearchName;
                    StatisticsLogUtils.logAction(be);
                    if (mHasInputShow && getActivity().getCurrentFocus() != null) {
                        SystemService.sInputMethodManager
                                .hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    mViewHolder.mListView.setLastRefreshTime(-1);
                    // The old results and paging flags are cleared first, so setListLoadShow hides
                    // load-more and refreshList(true) asks for page 1.
                    mFriendAdapter.setFriendList(null);
                    mHasListShow = false;
                    mHasMoreList = false;

                    setListLoadShow();
                    refreshList(true);

                    // The footer now shows progress in place of the button, with "searching" text,
                    // until the results arrive.
                    mSearchFooterViewHolder.mFooterSearchPg.setVisibility(View.VISIBLE);
                    mSearchFooterViewHolder.mSearchBtn.setVisibility(View.INVISIBLE);
                    mSearchFooterViewHolder.mSearchText
                            .setText(getResources().getString(R.string.friend_searching));
                    mHLightPosition.clear();
                }
            }
            // The break comes after the block, so both footer IDs end here.
            break;
            default:
                break;
        }
    }

    /**
     * Each field is filled from the footer view by the ID in its annotation when onInit runs
     * viewMapping.
     */
    public static class SearchFooterViewHolder {
        @ViewMapping(ID = R.id.search_footer_region)
        public View mSearchFooterView;

        @ViewMapping(ID = R.id.search_content_text)
        public TextView mSearchText;

        @ViewMapping(ID = R.id.search_btn)
        public ImageView mSearchBtn;

        @ViewMapping(ID = R.id.friend_footer_progressbar)
        public ProgressBar mFooterSearchPg;
    }

}
