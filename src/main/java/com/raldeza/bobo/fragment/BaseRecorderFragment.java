package com.raldeza.bobo.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.filter.AudioRecorder;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.bobo.utils.UtilsException;

/**
 * Base recording operations, including start/stop/cancel recording
 * <p>
 * Note: The fragment is designed to be used within activities implementing
 * {@link RecordListener}, and holds an embedded {@link AudioRecorder}
 * instance, responding to different recording operations
 * 
 */
public class BaseRecorderFragment extends Fragment {
	/**
	 * The hosting activity must implement RecordListener, since every callback casts getActivity()
	 * and throws ClassCastException otherwise.
	 */
	private static final String TAG="BaseRecorderFragment";
	private void LOGD(String info) {
		if(!TextUtils.isEmpty(info)){
			LogUtil.printDebugTag(TAG, info);
		}
	}
	
	/**
	 * Callback interface for different recording events
	 * 
	 */
	public interface RecordListener {

		public void onCancelRecording();

		public void onError(String fileName, int errorCode);

		public void onFinishRecording();

		public void onStartRecording(String fileName);
	}

	public static final int ERROR_EXTERNAL_STORAGE_UNAVAILABLE = 1;
	public static final int ERROR_WRITTING_FILE = 2;
	public static final int ERROR_CLOSEING_FILE = 3;
	public static final int ERROR_AUDIO_DEVICE_NOT_READY = 4;
	private static final String KEY_PCM_FILE = "pcm_file";
	private AudioRecorder mSoundRecorder = null;
	private String mPcmFilePath = null;
	private boolean mCancelled = false;
	
	private AudioManager mAudioManager = null;

	/**
	 * Cancel the current recording.
	 * 
	 * @see {@link #isRecording()}
	 */
	protected void cancelRecording() {
		// The flag is set before stopping so isCanceled() already reports true while the recorder
		// stops. The listener hears of it only if a recorder exists.
		mCancelled = true;
		LOGD("[[cancelRecording]]>>>>>>>");
		if (mSoundRecorder != null) {
			mSoundRecorder.stopRecording();
			// The global recording flag mirrors the recorder's state after the stop call.
			SettingManager.getInstance().setRecording(mSoundRecorder.isRecording());
			if (null != getActivity()) {
				((RecordListener) getActivity()).onCancelRecording();
			}
		}
	}

	protected String getPCMFilePath() {
		return mPcmFilePath;
	}

	public boolean isCanceled() {
		return mCancelled;
	}

	/**
	 * Check if the fragment is in recording or not.
	 * 
	 * @return true if this fragment is in recording, false otherwise
	 * @see {@link #cancelRecording()}
	 */
	protected boolean isRecording() {
		return null != mSoundRecorder ? mSoundRecorder.isRecording() : false;
	}

	protected void notifyError(String fileName, int errorCode) {
		// stop recording
		// notify activity of the error
		if (null != mSoundRecorder) {
			if (mSoundRecorder.isRecording()) {
				mSoundRecorder.stopRecording();
				SettingManager.getInstance().setRecording(mSoundRecorder.isRecording());
			}
		} else {
			// Even without a recorder the global flag is cleared, so it never stays set after an
			// error.
			SettingManager.getInstance().setRecording(false);
		}
		
		if (null != getActivity()) {
			((RecordListener) getActivity()).onError(fileName, errorCode);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// startRecording uses mAudioManager unchecked, so it must not run before this callback.
		mAudioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create the audio recorder
		mSoundRecorder = new AudioRecorder();
		if (null != savedInstanceState) {
			// Restores the path across recreation. A non-null path makes
			// ComRecorderFragment.onResume finish the recording instead of starting a new one.
			mPcmFilePath = savedInstanceState.getString(KEY_PCM_FILE);
		}
	}

	@Override
	public void onDestroy() {
		if (null != mSoundRecorder) {
			mSoundRecorder.releaseAudioRecord();
			mSoundRecorder = null;
		}
		
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_PCM_FILE, mPcmFilePath);
	}

	protected void registerRecordingMessageHandler(Handler handler) {
		if (mSoundRecorder != null && handler != null) {
			mSoundRecorder.addHandler(handler);
		}
	}

	protected void setPCMFilePath(String filePath) {
		mPcmFilePath = filePath;
	}

	/**
	 * Start recording into a new PCM file
	 * @return true if start successfully, false otherwise
	 */
	protected boolean startRecording() {
		if (null == mSoundRecorder) {
			return false;
		}
		
		// Cleared at each start so a previous cancel does not leak into this session.
		mCancelled = false;
		// generate a PCM file name based on the system time
		String pcmFileName = System.currentTimeMillis() + ".dubpcm";

		// start recording
		try {
			// raise the voice call volume to its maximum
			int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
			// Volume is only ever raised, never lowered. FLAG_SHOW_UI makes the system volume
			// panel appear.
			int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			if (maxVolume > currentVolume) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, AudioManager.FLAG_SHOW_UI);
			}
			
			if (null != mSoundRecorder) {				
				mSoundRecorder.startRecording(pcmFileName);
				SettingManager.getInstance().setRecording(mSoundRecorder.isRecording());
			} else {
				SettingManager.getInstance().setRecording(false);
				return false;
			}
			
			// The path is set only after the recorder has started. In the IllegalStateException catch,
			// mPcmFilePath still holds the previous path or null.
			mPcmFilePath = StorageUtils.getFilePath("dubpcm", pcmFileName);
			if (null != getActivity()) {
				((RecordListener) getActivity()).onStartRecording(mPcmFilePath);				
			}
		} catch (UtilsException e) {
			if (null != getActivity()) {
				((RecordListener) getActivity()).onError(pcmFileName, ERROR_EXTERNAL_STORAGE_UNAVAILABLE);				
			}
			LOGD("startRecording>>>> SdcardNotAvailable");
			return false;
		} catch (IllegalStateException ex) {
			if (null != getActivity()) {
				((RecordListener) getActivity()).onError(mPcmFilePath, ERROR_AUDIO_DEVICE_NOT_READY);
			}
			return false;
		}
		
		return true;
	}

	/**
	 * Stop the current recording.
	 * 
	 * @see {@link #isRecording()}
	 */
	protected void stopRecording() {
		// A normal stop clears the cancel flag so isCanceled() is false afterwards.
		// onFinishRecording fires even when no recorder exists.
		mCancelled = false;
		LOGD("[[recordingRecording]]>>>>>>>");
		if (mSoundRecorder != null) {
			mSoundRecorder.stopRecording();
			SettingManager.getInstance().setRecording(mSoundRecorder.isRecording());
		}
		
		if (null != getActivity()) {
			((RecordListener) getActivity()).onFinishRecording();
		}
	}

	protected void unregisterRecordingMessageHandler(Handler handler) {
		if (mSoundRecorder != null && handler != null) {
			mSoundRecorder.removeHandler(handler);
		}
	}
	
}
