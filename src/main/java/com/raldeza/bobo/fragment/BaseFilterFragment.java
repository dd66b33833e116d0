/*
 * Turns a recorded PCM file into filtered audio. onCreate reads the file path, effect category,
 * duration, filter code and position from the arguments. onActivityCreated then builds the
 * SoundProcessor, sized by the shared AudioPlayer's buffer, and resolves the starting Effect from
 * EffectManager. startProcessing hands the effect and file to that processor and keeps the
 * duration it returns, so it relies on onActivityCreated having run and on releaseFilter not yet
 * having dropped the processor. onStart and onStop open and release the shared player track, and
 * playSound writes into it between them.
 */
package com.raldeza.bobo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.audio.AudioPlayer;
import com.raldeza.bobo.filter.ProcessListener;
import com.raldeza.bobo.filter.SoundFilterException;
import com.raldeza.bobo.filter.SoundProcessor;
import com.raldeza.bobo.recorder.effect.Effect;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.utils.ProximitySensorMonitor;
import com.raldeza.bobo.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Base fragment that applies a sound filter effect to the raw sound data of a
 * PCM file previously recorded via {@link BaseRecorderFragment}.
 */
public class BaseFilterFragment extends Fragment {
	private static final String TAG="BaseFilterFragment";
	private void LOGD(String info) {
		if(!TextUtils.isEmpty(info)){
			LogUtil.printDebugTag(TAG, info);
		}
	}
	public static final String KEY_PCM_FILE_PATH = "pcm_file_path";
	public static final String KEY_PCM_DURATION = "pcm_duration";
	public static final String KEY_EFFECT_CATEGORY = "effect_category";
	public static final String KEY_EFFECT_FILTER_CODE = "filter_code";
	public static final String KEY_EFFECT_POSITION = "effect_pos";
	/**
	 * Filled from the arguments or setCurrentCategory; when still null, getCurrentCategory and
	 * onActivityCreated replace it with EffectManager's default name.
	 */
	private String mCurCategory = null;
    private int mBufferSizeInBytes = 0;
    private SoundProcessor mSoundFilterHelper = null;

    private Effect mCurrentEffect = null;
	private int mFilterCode = 0;
	private int mCurrentFilterPosition = 0;
	private String mPcmFilePath = null;
	private int mDurationInMs = 0;
	private ProcessListener mProgressListener = null;
	private ProximitySensorMonitor mInCallModeManager = null;

	protected String getCurrentCategory() {
		// Stays null while no activity is attached, since the default comes from an
		// activity-scoped EffectManager.
		if (null == mCurCategory && null != getActivity()) {
			mCurCategory = EffectManager.getInstance(getActivity()).getDefaultEffectName();
		}
		return mCurCategory;
	}

	protected Effect getCurrentEffect() {
		return mCurrentEffect;
	}

	protected int getCurrentFilterCode() {
		return mFilterCode;
	}

	public int getCurrentFilterPosition() {
		return mCurrentFilterPosition;
	}

	public String getPCMFilePath() {
		return mPcmFilePath;
	}
	
	protected int getPcmDuration() {
		return mDurationInMs;
	}

	/**
	 * Calculate the length of the loaded PCM data from its file size
	 * (32000 bytes per unit).
	 */
	public int getTotalPCMLength() {
		File file = new File(mPcmFilePath);
		if (!file.exists()) {
			try {
				throw new FileNotFoundException();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// File.length gives 0 for a missing file, so the result is 0; otherwise integer division
		// truncates, e.g. 96000 bytes gives 3 and 95999 gives 2.
		int inputFileLength = (int) file.length();
		int totalLength = inputFileLength / 32000;
		return totalLength;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The processor is constructed with the player's buffer size, so both work on chunks of
		// the same byte length.
		mBufferSizeInBytes = AudioPlayer.getInstance().getBufferSize();
        mSoundFilterHelper = new SoundProcessor(getActivity(), mBufferSizeInBytes);  
        // default filter effect
        if (null == mCurCategory) {
        	mCurCategory = EffectManager.getInstance(getActivity()).getDefaultEffectName();
		}

        mCurrentEffect = EffectManager.getInstance(getActivity()).getEffect(mCurCategory);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mPcmFilePath = getArguments().getString(KEY_PCM_FILE_PATH);
			mCurCategory = getArguments().getString(KEY_EFFECT_CATEGORY);
			mDurationInMs = getArguments().getInt(KEY_PCM_DURATION);
			mFilterCode = getArguments().getInt(KEY_EFFECT_FILTER_CODE);
			mCurrentFilterPosition = getArguments().getInt(KEY_EFFECT_POSITION);
			// Bundle.getInt yields 0 for a missing key, so an absent or zero duration is measured
			// from the file instead.
			if (mDurationInMs == 0) {
				mDurationInMs = StorageUtils.getAudioDuration(mPcmFilePath);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Releases the proximity monitor and stops and drops the processor before the view goes
		// away.
		releaseInCallModeManager();
		releaseFilter();
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with release in onStop; playSound is only meaningful while the track is open
		// between the two.
		AudioPlayer.getInstance().initTrack();
	}

	@Override
	public void onStop() {
		AudioPlayer.getInstance().release();
		super.onStop();
	}

	private void releaseInCallModeManager() {
		if (null != mInCallModeManager) {
			mInCallModeManager.release();
			mInCallModeManager = null;
		}
	}

	/**
	 * Pauses and then releases, so the next resumeInCallModeManager builds a fresh monitor.
	 */
	protected void pauseInCallModeManager() {
		if (null != mInCallModeManager) {
			mInCallModeManager.pause();
		}
		releaseInCallModeManager();
	}

	protected void playSound(byte[] data, int offsetInBytes, int sizeInBytes) {
		AudioPlayer.getInstance().write(data, offsetInBytes, sizeInBytes);
	}
	
	/**
	 * Release the audio filter
	 */
	protected void releaseFilter() {
		if (mSoundFilterHelper != null) {
			// Stops only a running processor; after the reference is dropped, only another
			// onActivityCreated creates a new one.
			if (mSoundFilterHelper.isRunning()) {
				mSoundFilterHelper.stop();
			}
			mSoundFilterHelper = null;
		}
	}
	
	protected void resumeInCallModeManager() {
		// Built lazily and only while attached; with no activity, resume is skipped.
		if (null == mInCallModeManager && null != getActivity()) {
			mInCallModeManager = new ProximitySensorMonitor(getActivity());						
		}
		
		if (null != mInCallModeManager) {
			mInCallModeManager.resume();
		}
	}

	protected void setCurrentCategory(String mCurrentCategory) {
		this.mCurCategory = mCurrentCategory;
	}

	/**
	 * Call this method to set the current audio effect from outside
	 * @param effect
	 */
	protected void setCurrentEffect(Effect effect) {
		this.mCurrentEffect = effect;
	}

	protected void setCurrentFilterCode(int code) {
		this.mFilterCode = code;
	}
	
	public void setCurrentFilterPosition(int position) {
		mCurrentFilterPosition = position;
	}

	protected void setOnProcessProgressListener(ProcessListener progressListener) {
		mProgressListener = progressListener;
	}
	
	public void setPCMFilePath(String filePath) {
		mPcmFilePath = filePath;
	}

	/**
	 * Start processing PCM data with a specific filter effect
	 * @param filterMode process mode passed on to the sound processor
	 */
	protected void startProcessing(int filterMode) {
		// Re-resolves the effect on every call so a changed category applies; with an empty
		// category, an effect set through setCurrentEffect is kept.
		if (!TextUtils.isEmpty(mCurCategory) && null != getActivity()) {
			mCurrentEffect = EffectManager.getInstance(getActivity()).getEffect(mCurCategory);
		}
		
		if (null != mCurrentEffect && null != getPCMFilePath()) {
			LOGD("[[startProcessing]]>>>>>>Current Effect: " + mCurrentEffect.getName());
			try {
				// The processor's return value replaces the stored duration; on either exception
				// the message is only logged and the old duration stays.
				mDurationInMs = mSoundFilterHelper.startProcessing(mCurrentEffect, getPCMFilePath(), filterMode, mProgressListener);
			} catch (FileNotFoundException e) {
				LOGD("[[startProcessing]]>>>>" + e.getMessage());
			} catch (SoundFilterException e) {
				LOGD("[[FilterCreationException]]>>>>" + e.getMessage());
			}
		}
	}

	protected void stopProcessing() {
		// The monitor is paused and released only when a running processor was actually stopped.
		if (null != mSoundFilterHelper && mSoundFilterHelper.isRunning()) {
			mSoundFilterHelper.stop();
			pauseInCallModeManager();
		}
	}
}
