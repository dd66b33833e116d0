/*
 * Base fragment with the same build-once view, one-time onInit and hide/show hooks as
 * AbsBaseFragment, but without shared model fields or a bundled listener registration. Subclasses
 * supply registerHandler and unRegisterHandler and decide when to call them, since this class
 * never does. Unlike AbsBaseFragment, onCreateView does not call onResumeView, so that hook fires
 * only when a hidden fragment is shown again, and onStopView runs before super.onDestroyView.
 * mContext gives subclasses the application context regardless of attachment.
 */
package com.raldeza.bobo.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.bobo.utils.ToastHelper;

/**
 * 基类Fragment，继承自 com.actionbarsherlock.app.SherlockFragment
 */
public abstract class AbsDCBaseFragment extends SherlockFragment {

	/**
	 * Read from the static application instance at construction, so it remains usable while
	 * getActivity() is null.
	 */
	protected Context mContext = SoundSNSApplication.instance;

	/**
	 * 内容View
	 */
	protected View mInnerView;

	protected ActionBar mActionBar;

	/**
	 * 关闭界面
	 */
	protected void finish() {
		getActivity().finish();
	}

	protected ActionBar getActionBar() {
		return getSherlockFragmentActivity() == null ? null
				: getSherlockFragmentActivity().getSupportActionBar();
	}

	/**
	 * 获取Fragment的Layout Id
	 * 
	 * @return Layout Id
	 */
	protected int getFragmentLayoutId() {
		return 0;
	}

	protected SherlockFragmentActivity getSherlockFragmentActivity() {
		return (SherlockFragmentActivity) getActivity();
	}

	public void initActionBar() {
		// getActionBar already yields null when detached; getActivity is also checked before the
		// subclass hook runs.
		if (getActionBar() != null && getActivity() != null) {
			onInitActionBar(getActionBar());
		}
	}

	public void invalidateOptionsMenu() {
		try {
			getActivity().invalidateOptionsMenu();
		} catch (Throwable t) {

		}
	}

	boolean mIsInitNow = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Guarded by mIsInitNow, so onInit runs once per instance even if onActivityCreated
		// repeats.
		if (!mIsInitNow) {
			onInit(savedInstanceState);
			mIsInitNow = true;
		}
		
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
		return mInnerView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once per instance, then detached from its old parent on later calls so the
		// framework can add it to a new container.
		if (mInnerView == null) {
			if (getFragmentLayoutId() == 0) {
				mInnerView = onCreateView(inflater, container);
			} else {
				mInnerView = inflater.inflate(getFragmentLayoutId(), null);
			}
			onInflaterViewOver(mInnerView);
		} else {
			if (mInnerView.getParent() != null)
				((ViewGroup) mInnerView.getParent()).removeView(mInnerView);
		}

		// Runs on each view creation that has arguments; no onResumeView call follows here.
		if (getArguments() != null) {
			onInitData(getArguments());
		}

		return mInnerView;
	}

	@Override
	public void onDestroy() {
		onRecycle();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// onStopView runs before super.onDestroyView, while the view is still in place.
		onStopView();
		super.onDestroyView();
	}

	boolean mIsHide = false;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Package-private, so other classes in this package can read the last hidden state.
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
	 * 界面重新显示时回调
	 */
	protected void onResumeView() {

	}

	protected void onStopView() {

	}

	public void overridePendingTransition(int enterAnim, int exitAnim) {
		getActivity().overridePendingTransition(enterAnim, exitAnim);
	}

	/**
	 * Abstract pair: subclasses choose which sources to attach the handler to and must call these
	 * themselves.
	 */
	protected abstract void registerHandler(Handler handler);

	protected abstract void unRegisterHandler(Handler handler);

	public void setActionBarTitle(String title) {
		if (getActionBar() != null) {
			getActionBar().setTitle(title);
		}
	}

	protected <T extends Activity> void startActivity(Intent intent,
			Class<T> clazz) {
		intent.setClass(getActivity(), clazz);
		// Calls the fragment's startActivity, after replacing any component already set on the
		// intent.
		startActivity(intent);
	}

	protected <T extends Activity> void startActivity(Class<T> clazz) {
		Intent intent = new Intent(getActivity(), clazz);
		getActivity().startActivity(intent);
	}

	protected <T extends Activity> void startActivityForResult(Intent intent,
			Class<T> clazz, int requestCode) {
		intent.setClass(getActivity(), clazz);
		startActivityForResult(intent, requestCode);
	}

	protected <T extends Activity> void startActivityForResult(Class<T> clazz,
			int requestCode) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), clazz);
		startActivityForResult(intent, requestCode);
	}

	public void toast(int resId) {
		// Needs an attached fragment, since ToastHelper is looked up with getActivity().
		ToastHelper.getInstance(getActivity()).showTextResource(resId,
				Toast.LENGTH_SHORT);
	}

	public void toast(String text) {
		ToastHelper.getInstance(getActivity()).showText(text,
				Toast.LENGTH_SHORT);
	}
}
