/*
 * Base fragment that builds its content view once and reuses it whenever the framework re-creates
 * the view, runs one-time setup on the first onActivityCreated, and turns view destruction and
 * hide/show changes into onStopView/onResumeView hooks for subclasses. On each onCreateView it
 * builds or detaches the view, calls onInflaterViewOver on first build only, then onInitData with
 * the arguments, then onResumeView; onActivityCreated then runs onInit once and sets up the action
 * bar. The model and dispatcher fields come from PluginModule, and
 * registerListenerAll/unRegisterListenerAll attach or detach one Handler across all of them,
 * guarded by a single flag. It also offers helpers for launching activities, toasts, posting to a
 * static Handler and running work on a thread pool.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.plugin.common.utils.CancellableRunnable;
import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.raldeza.bobo.adapter.Checkable;
import com.raldeza.bobo.dispatcher.CommentDispatcher;
import com.raldeza.bobo.dispatcher.LikeDispatcher;
import com.raldeza.bobo.dispatcher.ListenerDispatcher;
import com.raldeza.bobo.model.fate_comment_list.FateFeedCommentList;
import com.raldeza.bobo.model.feed_list.FateFeedList;
import com.raldeza.bobo.model.feed_list.FeedList;
import com.raldeza.bobo.model.new_msg_count.NewMsgCountReceiver;
import com.raldeza.bobo.model.sound_player.OnlineSoundPlayer;
import com.raldeza.bobo.utils.ToastHelper;

public abstract class AbsBaseFragment extends SherlockFragment {

	/**
	 * Static, so every instance of every subclass posts to this one Handler; the no-argument
	 * Handler binds to the Looper of the thread that initializes this class.
	 */
	static final Handler HANDLER = new Handler();

	/**
	 * 内容View
	 */
	protected View mInnerView;

	protected ActionBar mActionBar;

	/**
	 * Each of these fields is fetched from PluginModule.getInstance when the fragment is
	 * constructed; registerListenerAll and unRegisterListenerAll work through these references.
	 */
	protected FeedList mTrueFeedList = PluginModule
			.getInstance(FeedList.class);

	protected FateFeedList mFateFeedList = PluginModule
			.getInstance(FateFeedList.class);

	protected FateFeedCommentList mFateFeedCommentList = PluginModule
			.getInstance(FateFeedCommentList.class);

	protected LikeDispatcher mLikeDispatcher = PluginModule
			.getInstance(LikeDispatcher.class);

	protected CommentDispatcher mCommentDispatcher = PluginModule
			.getInstance(CommentDispatcher.class);

	protected ListenerDispatcher mListenerDispatcher = PluginModule
			.getInstance(ListenerDispatcher.class);

	protected OnlineSoundPlayer mPlayer = PluginModule.getInstance(OnlineSoundPlayer.class);

	/**
	 * 关闭界面
	 */
	protected void finish() {
		// Requires the fragment to be attached, since getActivity() returns null otherwise.
		getActivity().finish();
	}

	protected ActionBar getActionBar() {
		// Yields null while detached, so initActionBar and setActionBarTitle check it before use.
		return getSherlockFragmentActivity() == null ? null
				: getSherlockFragmentActivity().getSupportActionBar();
	}

	/**
	 * 获取Fragment的Layout Id
	 * 
	 * @return Layout Id
	 */
	protected int getFragmentLayoutId() {
		// Zero means no layout resource, so onCreateView falls back to the two-argument
		// onCreateView and the subclass builds the view in code.
		return 0;
	}

	protected SherlockFragmentActivity getSherlockFragmentActivity() {
		// Throws ClassCastException if the host activity is not a SherlockFragmentActivity.
		return (SherlockFragmentActivity) getActivity();
	}

	public void initActionBar() {
		if (getActionBar() != null) {
			onInitActionBar(getActionBar());
		}
	}

	public void invalidateOptionsMenu() {
		// Any Throwable, such as from a null activity, is swallowed, so this call is best effort.
		try {
			getActivity().invalidateOptionsMenu();
		} catch (Throwable t) {

		}
	}

	/**
	 * Set after the first onInit so later onActivityCreated calls on the same instance skip
	 * onInit.
	 */
	boolean mIsInitNow = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!mIsInitNow) {
			onInit(savedInstanceState);
			mIsInitNow = true;
		}

		// Runs on every onActivityCreated, unlike onInit, because each new host activity brings
		// its own action bar.
		initActionBar();
	}

	/**
	 * 界面创建回调，用于初始化界面，如find view等
	 * 
	 * @param inflater
	 *            LayoutInflater
	 * @param container
	 *            容器View
	 * 
	 * @return 返回初始化完毕的View
	 */
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// The default returns the current mInnerView, which is still null on first build, so a
		// subclass that keeps getFragmentLayoutId at 0 must override this.
		return mInnerView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.printWarning("callback", "onCreateView=");
		// The view is built once per instance; on later calls it is removed from its old parent,
		// because a View can have only one parent and the framework adds the returned view to the
		// new container.
		if (mInnerView == null) {
			if (getFragmentLayoutId() == 0) {
				mInnerView = onCreateView(inflater, container);
			} else {
				// Inflated with a null root, so the XML root's layout params are not resolved
				// against the container.
				mInnerView = inflater.inflate(getFragmentLayoutId(), null);
			}
			onInflaterViewOver(mInnerView);
		} else {
			if (mInnerView.getParent() != null)
				((ViewGroup) mInnerView.getParent()).removeView(mInnerView);
		}

		// Unlike onInflaterViewOver, this runs on every onCreateView that has arguments, so
		// onInitData must cope with repeated calls.
		if (getArguments() != null) {
			onInitData(getArguments());
		}

		// Pairs with onStopView in onDestroyView and onHiddenChanged; a fragment that is created,
		// hidden, then shown gets resume, stop, resume.
		onResumeView();

		return mInnerView;
	}

	@Override
	public void onDestroy() {
		// onRecycle runs before super.onDestroy, while the fragment's state is still intact.
		onRecycle();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onStopView runs after super.onDestroyView here, the reverse of the order in
		// AbsDCBaseFragment.
		onStopView();
	}

	/**
	 * Package-private, so classes in this package can read the last value passed to
	 * onHiddenChanged.
	 */
	boolean mIsHide = false;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		mIsHide = hidden;

		if (hidden) {
			onStopView();
		} else {
			onResumeView();
		}
	}

	/**
	 * InflaterView创建完毕后，可重写对View进行初始化，非View显示相关初始化请重写onInit(Bundle
	 * savedInstanceState)方法。
	 * 
	 * @param view
	 *            Layout最外层View
	 */
	public void onInflaterViewOver(View view) {

	}

	/**
	 * 只调用一次的初始化方法，用于初始化非View等相关内容
	 * 
	 * @param savedInstanceState
	 */
	protected void onInit(Bundle savedInstanceState) {
	}

	/**
	 * 初始化ActionBar
	 * 
	 * @param actionBar
	 *            ActionBar Object
	 */
	protected abstract void onInitActionBar(ActionBar actionBar);

	/**
	 * onInflaterViewOver 调用后，可进行数据的初始化
	 * 
	 * @param bundle
	 *            Bundle
	 */
	protected void onInitData(Bundle bundle) {
	}

	/**
	 * Fragment销毁时回调
	 */
	public void onRecycle() {

	}

	/**
	 * 界面更新时回调
	 */
	protected void onResumeView() {

	}

	/**
	 * Default no-op, called from onDestroyView and whenever the fragment is hidden.
	 */
	protected void onStopView() {

	}

	public void overridePendingTransition(int enterAnim, int exitAnim) {
		getActivity().overridePendingTransition(enterAnim, exitAnim);
	}

	public void post(Runnable r) {
		// r runs on the static Handler's Looper thread, not necessarily the caller's.
		HANDLER.post(r);
	}

	public void postDelay(Runnable r, long delayMillis) {
		HANDLER.postDelayed(r, delayMillis);
	}

	/**
	 * One flag covers every handler. A second register call with a different handler is ignored
	 * until unRegisterListenerAll runs.
	 */
	private boolean mIsRegistered = false;
	/**
	 * The same handler is attached to seven sources in one pass, so it receives messages from the
	 * feed lists, the comment list, the three dispatchers and NewMsgCountReceiver.
	 */
	protected void registerListenerAll(Handler handler) {	
		if (!mIsRegistered) {
			mIsRegistered = true;
			mTrueFeedList.registerHandler(handler);
			mFateFeedList.registerFateFeedListChangedListener(handler);
			mFateFeedCommentList.registerFateCommentListChangedListener(handler);
			mLikeDispatcher.registerHandler(handler);
			mCommentDispatcher.registerHandler(handler);
			mListenerDispatcher.registerHandler(handler);
			NewMsgCountReceiver.registerNewMsgCountListener(handler);
		}
	}
	
	public void requestNet(Runnable runnable) {
		// The runnable is wrapped in CancellableRunnable and executed on CustomThreadPool instead
		// of the calling thread.
		CustomThreadPool.getInstance().execute(new CancellableRunnable(runnable));
	}

	public void setActionBarTitle(String title) {
		if (getActionBar() != null) {
			getActionBar().setTitle(title);
		}
	}

	protected <T extends Activity> void startActivity(Intent intent,
			Class<T> clazz) {
		// Replaces any component already set on the intent.
		intent.setClass(getActivity(), clazz);
		startActivity(intent);
	}

	protected <T extends Activity> void startActivity(Class<T> clazz) {
		Intent intent = new Intent(getActivity(), clazz);
		// Goes through the host activity's startActivity rather than the fragment's.
		getActivity().startActivity(intent);
	}

	protected <T extends Activity> void startActivityForResult(Intent intent,
			Class<T> clazz, int requestCode) {
		intent.setClass(getActivity(), clazz);
		// Uses the fragment's startActivityForResult, so the result comes back to this fragment's
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	protected <T extends Activity> void startActivityForResult(Class<T> clazz,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public String toString() {
		// For example, a hashCode of 255 gives "fragment:0xff".
		return "fragment:0x" + Integer.toHexString(hashCode());
	}

	public void toast(int resId) {
		// ToastHelper is looked up with the current activity, so the fragment must be attached.
		ToastHelper.getInstance(getActivity()).showTextResource(resId,
				Toast.LENGTH_SHORT);
	}

	public void toast(String text) {
		ToastHelper.getInstance(getActivity()).showText(text,
				Toast.LENGTH_SHORT);
	}
	
	/**
	 * Pass the same handler given to registerListenerAll. The flag is cleared first, so a later
	 * register call will run again.
	 */
	public void unRegisterListenerAll(Handler handler) {
		// Does nothing unless registerListenerAll ran first on this instance.
		if (mIsRegistered) {
			mIsRegistered = false;
			if (mTrueFeedList != null)
				mTrueFeedList.unRegisterHandler(handler);

			if (mFateFeedList != null)
				mFateFeedList.unRegisterFateFeedListChangedListener(handler);
	
			if (mFateFeedCommentList != null)
				mFateFeedCommentList.unRegisterFateCommentListChangedListener(handler);
			
			if (mLikeDispatcher != null)
				mLikeDispatcher.unRegisterHandler(handler);
			
			if (mCommentDispatcher != null)
				mCommentDispatcher.unRegisterHandler(handler);
			
			if (mListenerDispatcher != null)
				mListenerDispatcher.unRegisterHandler(handler);
			
			// Called without a null check because the NewMsgCountReceiver methods are static.
			NewMsgCountReceiver.unregisterNewMsgCountListener(handler);
		}
	}
	
	/**
	 * Created once per instance with a reference to this fragment and handed out by
	 * getIsNotifyListener.
	 */
	Checkable mListener = new ShownStateChecker(this);
	Checkable getIsNotifyListener() {
		return mListener;
	}
}
