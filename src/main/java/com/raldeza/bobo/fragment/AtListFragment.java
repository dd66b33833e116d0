/*
 * Runs a searchable picker of people to mention. Cached recent targets sit at the head of mAtList,
 * and friend items passed to initFollowings fill the rest. Each edit of the text field re-filters
 * that list by case-insensitive prefix on the two name fields into mMatchedAtList, which the
 * adapter shows. Item clicks, the direct-input footer and the back button report through the host
 * activity, which must implement OnAtListListener. The lifecycle order matters: onCreate allocates
 * the collections, onCreateView binds the views, onActivityCreated builds the footer and adapter
 * and loads cached items, and onStart registers handlers and asks for local followings.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.image.ImageDownloader;
import com.plugin.common.utils.image.ImageFetchRequest;
import com.plugin.common.utils.image.ImageRequestCallback;
import com.raldeza.bobo.R;
import com.raldeza.bobo.cache.CacheManager;
import com.raldeza.bobo.cache.CacheType;
import com.raldeza.bobo.model.at_list.AtDisplayItem;
import com.raldeza.bobo.model.at_list.AtItem;
import com.raldeza.bobo.model.at_list.AtItemManager;
import com.raldeza.bobo.model.friend_list.FriendItem;
import com.raldeza.bobo.model.friend_list.OwnFollowingModel;
import com.raldeza.bobo.view.DbIMERelativeLayout;
import com.raldeza.bobo.view.SoftInputListener;
import calriren.views.ScrollEventCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * The host activity is cast to OnAtListListener on clicks and cancel, so an activity that does not
 * implement it throws ClassCastException at that moment.
 */
public class AtListFragment extends Fragment implements
		AdapterView.OnItemClickListener, TextWatcher, AbsListView.OnScrollListener, SoftInputListener, View.OnFocusChangeListener,
		View.OnClickListener {
	private static final String TAG = "AtListFragment";
	
	public static final String KEY_DEFAULT_AT_ITEM = "default_at_item";
	public static final String KEY_AT_NUM = "at_num";
	/**
	 * The first mRecentAtNum entries are cached recent targets and the rest are friends. Every
	 * read and rewrite locks this list, and because it is only allocated in onCreate, any lock
	 * taken before then would throw NullPointerException.
	 */
	private List<AtDisplayItem> mAtList = null;
	/**
	 * 匹配的结果列表
	 */
	List<AtDisplayItem> mMatchedAtList = null;
	ListView mAtListLv = null;
	AtListAdapter mAtListAdapter = null;
	private TextView mListHeadTitle = null;
	private TextView mTvDirectInput = null;
	private View mAtListFootView = null;
	private ImageView mSplitterTop = null;
	private InputMethodManager mIMManager = null;
	OwnFollowingModel mFriendModel = null;
	private ImageView mImgBack;
	private static final int MSG_FKAG_GET_FOLLOWING_SUCCESS = 0;
	private static final int MSG_FLAG_GET_LOCAL_FRIEND = R.id.get_own_followings_from_local;
	private static final String IMAGE_CACHE_CATEGORY = "rounded_head_img";
	/**
	 * This is the index where the friend section starts in mAtList. initCachedAtItems sets it and
	 * initFollowings replaces everything from it onward.
	 */
	private int mRecentAtNum = 0; //recently at person number.
	/**
	 * Stays null until the first text change. initFollowings only points mMatchedAtList back at
	 * mAtList while it is null, so once typing has begun, new followings appear only after the
	 * next edit.
	 */
	Keyword mKeyword = null;
	EditText mDescEt = null;
	private TextView mAtTopbarTitle;
	private Map<Character, Integer> mPrefixIndexMap = null;
	/**
	 * 存放匹配了的userId的列表,用于去重复使用.
	 */
	private Map<Long, Integer> mMatchedItemMap = null;
	private AtItemManager mAtItemManager = null;
	private DbIMERelativeLayout mRootView = null;
	/**
	 * Both heights come from the soft-keyboard callbacks of the root layout; onClick uses their
	 * difference to guess whether the keyboard is open.
	 */
	private int mCurrentHeight = 0;
	private int mTotalHeight = 0;
	int mKeywordColor = 0xffcb553b;  //color of "关键字".
	/**
	 * 用于直接输入的标题
	 */
	private String mDirectlyInputTitle = DIRECTLY_INPUT_STRING;
	/**
	 * Text changes are ignored while this is false, so edits arriving after onDetach do not touch
	 * the views or the adapter.
	 */
	private volatile boolean mAttached = false; 
	/**
	 * Collects head image views that are waiting for a download started by fetchImageByUrl.
	 */
	HashSet<ImageView> mShowImageViewList = new HashSet<ImageView>();
	private Handler mImageHandler = new AtListHandler(this);
	private Handler mHandler = new AtListFollowingsHandler(this);
	ScrollEventCallback mDownloadListener = new AtListDownloadListener(this);
	boolean mIsDownloadImage = true;
	RelativeLayout mEmptyRegion;
    private static final String DIRECTLY_INPUT_STRING = "Directly Input";
	private void LOGD(String text) {
	}
	/**
	 * 根据图片url，获取相应的图片drawable
	 */
	private Drawable fetchImageByUrl(ImageView imageView, String url) {
		// On a cache hit the cached bitmap is wrapped directly. On a miss, a non-empty url
		// registers the view, tags it and posts a download. A null or empty url posts nothing.
		// Every miss returns the default head drawable, so the caller always gets something to
		// show.
		Drawable drawable = null;
		// 从缓存进行查找
		Bitmap bitmap = CacheManager.getCache(CacheType.TYPE_HEAD).getBitmap(
				"rounded_head_img", url);
		if (bitmap != null) {
			drawable = new BitmapDrawable(bitmap);
		} else {
			if (!TextUtils.isEmpty(url)) {
				mShowImageViewList.add(imageView);
				// The requested url is stored on the view under a resource-id tag key. Together
				// with mShowImageViewList, this is the only link from the view to its pending
				// request.
				imageView.setTag(R.string.notify_feed_upload_msg, url);
				ImageDownloader.getInstance(getActivity()).postRequest(new ImageFetchRequest(CacheType.TYPE_HEAD, url, IMAGE_CACHE_CATEGORY, new ImageRequestCallback()));
			}
			drawable = this.getResources().getDrawable(
					R.drawable.default_header_100);
		}
		
		return drawable;
	}

	private Bitmap getHeadImageFromCache(String imgUrl) {
		return null;
	}

	/**
	 * Entries without a nickname are dropped. The screen name is passed when it is present,
	 * otherwise the nickname is passed in both name slots. A null or empty list changes nothing
	 * and skips the refresh.
	 */
	final void initFollowings(List<FriendItem> friendItemList) {
		if (friendItemList != null && friendItemList.size() > 0) {
			List<AtDisplayItem> displayItems = new LinkedList<AtDisplayItem>();
			for (FriendItem item : friendItemList) {
				if (item.nickname == null || item.nickname.isEmpty()) {
					continue;
				}
				if (item.screenName!=null && !item.screenName.isEmpty()) {
					displayItems.add(new AtDisplayItem(null, item.photoUrl, item.userId,
							item.nickname, item.screenName, item.gender));
				} else {
					displayItems.add(new AtDisplayItem(null, item.photoUrl, item.userId,
							item.nickname, item.nickname, item.gender));
				}
			}
			synchronized (mAtList) {
				int recentAtSize = mAtList.size();
				// Every pass removes at the same index because each removal shifts the tail left.
				// For example, with mRecentAtNum 2 and size 5, index 2 is removed three times,
				// leaving the two recent entries, and the new friends are then inserted after
				// them, so repeated calls replace the friends instead of piling them up.
				for (int i = mRecentAtNum; i < recentAtSize; i++) {
					mAtList.remove(mRecentAtNum);
				}
				mAtList.addAll(mRecentAtNum, displayItems);
				if (mKeyword == null) {
					mMatchedAtList = mAtList;
				}
			}
			// Section labels are recomputed because new items now occupy the slot after the recent
			// section.
			refreshPrefixIndice();
			mAtListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mAttached) {
			// The direct-input footer appears only from two characters on: "a" hides it, "ab"
			// shows it.
			if (s.length() > 1) {
				mAtListFootView.setVisibility(View.VISIBLE);
			} else {
				mAtListFootView.setVisibility(View.GONE);
			}
			mKeyword = parseKeyword(s);
			// 在mAtList中进行查找
			if (mKeyword != null) {
				// The typed text is copied into the footer so the direct-input row shows exactly
				// what will be submitted.
				mMatchedAtList = getMatchedUsers(mKeyword.word);
				mAtListAdapter.notifyDataSetChanged();
				mTvDirectInput.setText(s);
				// With no matches, the header shows the direct-input title (falling back to a
				// literal if the title is null) and the top splitter is hidden.
				if (mMatchedAtList.size() > 0) {
					mListHeadTitle.setVisibility(View.GONE);
					mSplitterTop.setVisibility(View.VISIBLE);
				} else {
					mListHeadTitle.setVisibility(View.VISIBLE);
					mListHeadTitle.setText(mDirectlyInputTitle == null ? "Directly Input" : mDirectlyInputTitle);
					mSplitterTop.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 根据关键字过滤，获取匹配的用户列表
	 * @param text
	 */
	private List<AtDisplayItem> getMatchedUsers(CharSequence text) {
		// Before matching, every item's display name and nickname are rebuilt as plain
		// SpannableStrings, which drops any highlight spans left by an earlier search.
		List<AtDisplayItem> matchedUsers = new ArrayList<AtDisplayItem>();
		synchronized (mAtList) {  //全部清除高亮
			for (AtDisplayItem item : mAtList) {
				if (item!=null) {
					if (item.displayName!=null && item.displayName.toString()!=null) {
						item.displayName = new SpannableString(item.displayName.toString());
						item.displayNickName = new SpannableString(item.displayNickName.toString());
					}
					
					if (item.displayNickName!=null && item.displayNickName.toString()!=null) {
						item.displayNickName = new SpannableString(item.displayNickName.toString());
					}
				}
			}
		}
		// Empty text brings back the whole list, with its recent and friend section labels
		// restored.
		if (!TextUtils.isEmpty(text)) {
		    //1.将text转换为小写
		    text = text.toString().toLowerCase();
		    if (text.length() > 0) {
		        synchronized (mAtList) {
		            String pattern = text.toString();
                    mMatchedItemMap.clear();
                    int index = 0;
		            for (AtDisplayItem item : mAtList) {
		            	
		                // Items missing either name are left out of the results.
		                if (item.displayName==null || item.displayName.toString()==null || item.displayNickName==null || item.displayNickName.toString()==null) {
		                	continue;
		                }
		                String username = item.displayName.toString().toLowerCase();
		                String nickname = item.displayNickName.toString().toLowerCase();
		                long userId = item.userId;
		                
		                int usernameIndex = username.indexOf(pattern);
		                int nicknameIndex = nickname.indexOf(pattern);
		                // A hit needs the lowercased pattern at index 0 of either field. With the
		                // pattern "li", display name "Lisa" gives 0, so checked is set, and
		                // nickname "Bo Li" gives 3, so selected is cleared. The two flags record
		                // which field matched.
		                if (usernameIndex==0 || (nicknameIndex==0 && !matchedUsers.contains(item))) {
		                    //有前缀匹配
		                    if (usernameIndex == 0) {
		                        item.setChecked(true);
		                    } else {
		                        item.setChecked(false);
		                    }
		                    
		                    if (nicknameIndex == 0) {
		                        item.setSelected(true);
		                    } else {
		                        item.setSelected(false);
		                    }
		                    // Keys are user ids, so a user present in both the recent and friend
		                    // sections is kept only once, at its first, recent occurrence. The
		                    // value is the order of that first match.
		                    if (!mMatchedItemMap.containsKey(userId)) {
		                    	mMatchedItemMap.put(userId, index);
		                    	index++;
		                    	matchedUsers.add(item);
		                    }
		                }
		                
		            }
		            
		            // Filtered results are sorted with AtListNameComparator and all their section
		            // labels are cleared, so search results show no headers.
		            Collections.sort(matchedUsers, new AtListNameComparator());
		            mPrefixIndexMap.clear();
		            for (int i = 0, count = matchedUsers.size(); i < count; i++) {
		                matchedUsers.get(i).name = null;
		            }
		        }
		    } else {
		        //没有查询关键字，直接设置全部成员
		        synchronized (mAtList) {
		            matchedUsers = mAtList;
		            mMatchedAtList = mAtList;
		        }
		        
		        refreshPrefixIndice();
		    }
		} else {
		    synchronized (mAtList) {
		        matchedUsers = mAtList;
		        mMatchedAtList = mAtList;
		    }
		    
		    refreshPrefixIndice();
		}
		return matchedUsers;
	}
	
    /**
     * 刷新前缀索引
     */
    private void refreshPrefixIndice() {
    	// The name field serves as a section label. With mRecentAtNum 3 and 10 items, index 0 gets
    	// the recent label, 1 and 2 are cleared, and index 3 gets the friend-list label. With
    	// mRecentAtNum 0, only index 0 is labelled, as the friend list.
    	mPrefixIndexMap.clear();
    	int total = mMatchedAtList.size();
    	for (int i = 0; i < mRecentAtNum && i < total; i++) {
    		AtDisplayItem item = mMatchedAtList.get(i);
    		if (i == 0) {
    			if (item != null) {
    				item.name = "最近@的人";
    			}
    		} else if (item != null && item.name != null){
    			item.name = null;
    		}
    	}
    	if (mRecentAtNum < total) {
    		mMatchedAtList.get(mRecentAtNum).name = "好友列表";
    	}
        
    }
	
	/**
	 * 将输入的全部文本作为关键字，起始位置为0
	 * 
	 * @param s
	 * @return
	 */
	private Keyword parseKeyword(CharSequence s) {
		Keyword keyword = null;
		// The length test always holds, so any non-null text, even empty text, yields a keyword
		// covering the whole string from 0.
		if (s!=null && s.length() >= 0) {
			keyword = new Keyword();
			keyword.start = 0;
			keyword.word = s.subSequence(0, s.length()).toString();
		}
		return keyword;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 // Starting to drag the list hides the keyboard so more rows are visible.
		 if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
	            hideKeyboard();
	      }
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

	@Override
	public void onSoftInputMethodHidden(int totalHeight, int currentHeight) {
		mCurrentHeight = currentHeight;
		mTotalHeight = totalHeight;
	}

	@Override
	public void onSoftInputMethodShown(int totalHeight, int currentHeight) {
		 mCurrentHeight = currentHeight;
         mTotalHeight = totalHeight;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.at_dir_input_tv:
			hideKeyboard();
			if (getActivity()!=null) {
				// A null editable is sent as an empty string, so the host never receives null.
				String name = (mDescEt.getText()==null) ? "" : mDescEt.getText().toString();
				((OnAtListListener) getActivity()).onDirectlyInput(name);
			}
			break;
		case R.id.at_left_btn:
			hideKeyboard();
			if (getActivity()!=null) {
				((OnAtListListener) getActivity()).onCancel();
			}
			break;
		case R.id.at_et:
			//判断软键盘是否显示，如果其没有显示，则启动重新获得焦点的程序
			if (mTotalHeight - mCurrentHeight < 100) { //键盘没有打开
				v.clearFocus();
				v.requestFocus();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		hideKeyboard();
		// Fetching through the adapter view accounts for the footer offset. The footer row, added
		// without data, returns null here, and the null check below ignores it.
		AtDisplayItem item = (AtDisplayItem) parent
				.getItemAtPosition(position);
		if (item != null) {
			if (getActivity() != null) {
				LOGD("onAtFriendSuccess, name:"
						+ (item.displayName == null ? "null"
								: item.displayName.toString()));
				// A missing nickname is sent as an empty string inside the AtItem given to the
				// host.
				String nickname = (item.displayNickName==null) ? "" : item.displayNickName.toString();
				((OnAtListListener) getActivity()).onAtFriendSuccess(new AtItem(
						item.userId, nickname,
						item.headUrl,  item.gender));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mAtListLv must already be set by onCreateView, since this method registers listeners on
		// it.
		mFriendModel = PluginModule.getInstance(OwnFollowingModel.class);
		mAtItemManager = PluginModule.getInstance(AtItemManager.class);
		mAtListFootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.publisher_at_list_footview, null);

		mTvDirectInput = (TextView) mAtListFootView
				.findViewById(R.id.at_dir_input_tv);
		mListHeadTitle = (TextView) mAtListFootView
				.findViewById(R.id.publisher_at_head_title);
		mSplitterTop = (ImageView) mAtListFootView
				.findViewById(R.id.input_splitter_line_top);
		mTvDirectInput.setOnClickListener(this);
		mAtListFootView.setVisibility(View.GONE);

		mAtListLv.setOnScrollListener(this);

		mAtListAdapter = new AtListAdapter(this);
		// The footer is added before setAdapter because older Android list views throw if a footer
		// is added afterwards.
		mAtListLv.addFooterView(mAtListFootView);
		mAtListLv.setAdapter(mAtListAdapter);
		mAtListLv.setOnItemClickListener(this);


		// This runs after the adapter exists, because initCachedAtItems notifies it.
		initCachedAtItems();

		// Until this point afterTextChanged falls back to the English literal for the direct-input
		// title.
		mDirectlyInputTitle = getString(R.string.publisher_at_directly_input);
	}
	
	
	/**
	 * 缓存的@了用户的处理
	 */
	private void initCachedAtItems() {
		// Every cached item is converted with its user name in both name slots. The old recent
		// section, up to mRecentAtNum items, is removed from the front, and the new items are
		// inserted at index 0. With 3 cached items, indexes 0 to 2 become recent and friends start
		// at 3. An empty cache leaves mRecentAtNum and the list unchanged.
		List<AtItem> atItems = mAtItemManager.getCachedAtItems();
		int localAtCount = atItems.size();
		if (atItems.size() > 0) {
			List<AtDisplayItem> displayItems = new LinkedList<AtDisplayItem>();
			for (AtItem item : atItems) {
				if (item.getUserName() != null && !item.getUserName().isEmpty()) {
					displayItems.add(new AtDisplayItem(null, item.getHeadUrl(), item
							.getUserId(), item.getUserName(), item.getUserName(), item
							.getGender()));
				} else {
					displayItems.add(new AtDisplayItem(null, item.getHeadUrl(), item
							.getUserId(), item.getUserName(), item.getUserName(), item
							.getGender()));
				}
			} // end for
			synchronized (mAtList) {
				int size = mAtList.size();
				for (int i = 0; i < mRecentAtNum && i < size; i++) {
					mAtList.remove(0);
				}
				mAtList.addAll(0, displayItems);
				mMatchedAtList = mAtList;
			}
			mRecentAtNum = localAtCount;
			refreshPrefixIndice();
			mAtListAdapter.notifyDataSetChanged();
        }
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every shared collection is created here, before any view callback can lock or read it.
		mAtList = new ArrayList<AtDisplayItem>();
		mMatchedAtList = new ArrayList<AtDisplayItem>();
		mPrefixIndexMap = new LinkedHashMap<Character, Integer>();
		mMatchedItemMap = new LinkedHashMap<Long, Integer>();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout root must be a DbIMERelativeLayout; registering this fragment with it
		// supplies the keyboard heights.
		mRootView = (DbIMERelativeLayout) inflater.inflate(R.layout.publisher_at_list, container, false);
		mRootView.setSoftKeyboardStatusListener(this);
		mAtListLv = (ListView) mRootView.findViewById(R.id.publisher_at_listview);
	    mEmptyRegion = (RelativeLayout) mRootView.findViewById(R.id.empty_region);
		mAtTopbarTitle = (TextView)mRootView.findViewById(R.id.at_topbar_title);
		mAtTopbarTitle.setText("@好友");
		mDescEt = (EditText) mRootView.findViewById(R.id.at_et);
		mDescEt.requestFocus();
		mDescEt.setHint("想@谁");
		mDescEt.setSelection(mDescEt.length());
		mDescEt.setOnFocusChangeListener(this);
		mDescEt.setOnClickListener(this);
		// The text watcher is attached last, after the hint and selection are set, so that setup
		// does not trigger filtering.
		mDescEt.addTextChangedListener(this);
		mImgBack = (ImageView) mRootView.findViewById(R.id.at_left_btn);
		mImgBack.setOnClickListener(this);
		// hideKeyboard relies on this manager, so it only works after onCreateView has run.
		mIMManager = (InputMethodManager) mDescEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		return mRootView;
	}


	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
		mIMManager.hideSoftInputFromWindow(mDescEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 显示键盘
	 */
	private void showKeyboard() {
		// A new Timer runs the task 100 ms later on its own background thread.
		Timer timer = new Timer();
		timer.schedule(new AtListShowKeyboardTask(this), 100);
	}
	/**
	 * Takes the same cancel path as the back button, but without hiding the keyboard.
	 */
	public void backfromAtFriend() {
		if (getActivity() != null) {
			((OnAtListListener) getActivity()).onCancel();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Image success and failure handlers are registered on the application-context downloader,
		// and onStop removes them.
		ImageDownloader.getInstance(getActivity().getApplicationContext())
		.registerSuccessHandler(mImageHandler);
		ImageDownloader.getInstance(getActivity().getApplicationContext())
		.registerFailedHandler(mImageHandler);
		
		if (mHandler != null) {
			mFriendModel.registerHandler(mHandler);
			// The handler is registered before the local load starts, so no result can arrive
			// unheard.
			mFriendModel.startGetFollowingsFromLocal();
		}
	}
	@Override
	public void onStop() {
		// Pending local-friend and image-success messages are dropped before unregistering, so
		// none are delivered after stop.
		if (getActivity()!=null) {
			ImageDownloader.getInstance(getActivity()
					.getApplicationContext())
					.unRegisterSuccessHandler(mImageHandler);
			ImageDownloader.getInstance(getActivity()
					.getApplicationContext())
					.unRegisterFailedHandler(mImageHandler);
			if (mHandler != null) {
				mHandler.removeMessages(MSG_FLAG_GET_LOCAL_FRIEND);
				mHandler.removeMessages(R.id.image_down_success);
				mFriendModel.unRegisterHandler(mHandler);
			}
		}
		
		super.onStop();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAttached = true;
	}
	@Override
	public void onDetach() {
		mAttached = false;
		super.onDetach();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    // Clearing focus and requesting it again makes the text field take focus anew each time
	    // the fragment resumes.
	    if (mDescEt != null) {
	        mDescEt.clearFocus();
	        mDescEt.requestFocus();
	     }
	}

	public ScrollEventCallback getDownloadImageListener() {
		return mDownloadListener;
	}	

	public static class AtKeyworkTokenizer { 
		/**
		 * 以文本当前选区的起点作为token的终点
		 * @param text 输入的字符
		 * @param cursor 当前光标的位置
		 * @return 选区的起点
		 */
		public static int findTokenEnd(CharSequence text, int cursor) {
			// The cursor argument is ignored; the result is the selection start of the text, or -1
			// when it carries no selection.
			return Selection.getSelectionStart(text);
		}
	}

	/**
	 * 当前的at对象
	 *
	 */
	public static class Keyword {
		/**
		 * at当前的单词
		 */
		String word = "";
		/**
		 * @在字符串中的索引位置
		 */
		int start; 
	}

	/**
	 * The host activity implements these callbacks to receive a chosen person, a cancel, or free
	 * text typed for direct input.
	 */
	public interface OnAtListListener {
		
		/**
		 * 当前@ 的对象
		 * @param sucContent 当前@ 的对象
		 */
		public void onAtFriendSuccess(AtItem sucContent);
		/**
		 * 是否取消掉@
		 */
		public void onCancel();
		/**
		 * 直接输入
		 * @param inputName 
		 */
		public void onDirectlyInput(String inputName);

	}
}
