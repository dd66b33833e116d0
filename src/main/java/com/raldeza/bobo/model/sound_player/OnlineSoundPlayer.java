/*
 * Plays a Playable either from a local file through MediaPlayer or, for http URIs without a cached
 * file, through a three-stage pipeline. In that pipeline a download task fills a bounded MP3
 * queue, a decode task turns it into a bounded PCM queue, and a play task consumes that, each on
 * its own single-thread executor. startInternal always stops the previous playback first, picks
 * the mode and sets up the in-call monitor; stopInternal cancels the futures and resets state.
 * mPlayable, mState, mPlayingTime, mLocalMp and mInCallManager are shared with the listener,
 * handler and runnable classes of this package. State changes reach registered Handlers through
 * the HandlerBroadcaster fields.
 */
package com.raldeza.bobo.model.sound_player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.PluginModule;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.HandlerBroadcaster;
import com.raldeza.bobo.utils.ProximitySensorMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import utils.common.SystemService;

/**
 * <p>
 * title: OnlineSoundPlayer
 * </p>
 * <p>
 * description: 在线语音播放实现
 * </p>
 */
public class OnlineSoundPlayer extends PluginModule {
	private static final String TAG = "[[OnlineSoundPlayer]]";

	/**
	 * Callback ids sent to registered Handlers; each HandlerBroadcaster below is built with one of
	 * them.
	 */
	public final static int CB_ERROR = R.id.sound_player_error;
	public final static int CB_NEW = R.id.sound_player_new;
	public final static int CB_START = R.id.sound_player_start;
	public final static int CB_STOP = R.id.sound_player_stop;
	public final static int CB_LOADING = R.id.sound_player_loading;
	public final static int CB_PROGRESS = R.id.sound_player_progress;
	public final static int CB_FINISH = R.id.sound_player_finish;

	private final static int MP3_DATA_MAX_SIZE = 512;
	private final static int MIN_BUFFER_TIME_MS_TO_PLAY = 3000;
	/**
	 * Message what codes for mHandler; SoundPlayerHandler switches on the same literal values 0 to
	 * 5.
	 */
	private final static int WHAT_ERROR = 0;
	private final static int WHAT_FINISHED = 1;
	private final static int WHAT_START = 2;
	private final static int WHAT_LOADING = 3;
	private final static int WHAT_PROGRESS = 4;

	private final static int WHAT_PROGRESS_PCM = 5;
	private final static int PROGRESS_PERIOD_MS = 100;
	private final static int MIN_DURATION_TO_REPLAY = 5000;

	/**
	 * Chunk length sentinels; DecodeRunnable uses the same -1 and -2 literals on both queues.
	 */
	private final static int DATA_LENGTH_FINISHED = -1;
	private final static int DATA_LENGTH_ERROR = -2;

	/**
	 * Queue capacities bound the data held between stages: when a queue is full, the producer
	 * blocks in put().
	 */
	private final static int MP3_DATA_QUEUE_SIZE = 200;
	private final static int PCM_DATA_QUEUE_SIZE = 200;
	private Context mContext;
	/**
	 * Bound to the main looper, so the messages and the state changes they make run on the UI
	 * thread.
	 */
	Handler mHandler = new SoundPlayerHandler(this, Looper.getMainLooper());
	private HandlerBroadcaster newNotifyHandlerListener = new HandlerBroadcaster(CB_NEW);
	HandlerBroadcaster loadingNotifyHandlerListener = new HandlerBroadcaster(CB_LOADING);
	HandlerBroadcaster startNotifyHandlerListener = new HandlerBroadcaster(CB_START);
	private HandlerBroadcaster stopNotifyHandlerListener = new HandlerBroadcaster(CB_STOP);
	HandlerBroadcaster finishNotifyHandlerListener = new HandlerBroadcaster(CB_FINISH);
	HandlerBroadcaster errorNotifyHandlerListener = new HandlerBroadcaster(CB_ERROR);

	HandlerBroadcaster progressNotifyHandlerListener = new HandlerBroadcaster(CB_PROGRESS);

	/**
	 * Current item; the handler and listeners compare it by reference with a message's object to
	 * drop messages from an earlier playback.
	 */
	Playable mPlayable = null;

	PlaybackState mState = PlaybackState.FINISHED;

	boolean mIsLocalPlay = false;

	/**
	 * Position in milliseconds: for local play it is taken from MediaPlayer.getCurrentPosition(),
	 * for online play from a progress message's arg1.
	 */
	int mPlayingTime = 0;

	ProximitySensorMonitor mInCallManager = null;

	MediaPlayer mLocalMp = null;

	volatile int mStreamType = AudioManager.STREAM_MUSIC;
	/**
	 * Each stage has its own single-thread executor, so a newly submitted task waits until the
	 * cancelled one on that executor has returned.
	 */
	private ExecutorService mDownloadES = Executors.newSingleThreadExecutor();
	private Future mDownloadFuture = null;
	private ExecutorService mDecodeES = Executors.newSingleThreadExecutor();
	private Future mDecodeFuture = null;
	private ExecutorService mPlayES = Executors.newSingleThreadExecutor();
	private Future mPlayFuture = null;

	/**
	 * Set only when play() requested audio focus; resumeAudioManager abandons focus and clears it
	 * only in that case.
	 */
	boolean isPlay = false;

	protected OnlineSoundPlayer() {
		LogUtil.printWarning("play21", "new:" + hashCode());
	}

	private boolean checkHasLocal(String url) {
		String localPath = getLocalPath(url);

		File f = new File(localPath);

		return f.exists() && f.canRead();
	}

	final String getLocalPath(String url) {
		String fileName = url.replaceAll("[:/.#]", "_");
		return getRootDir() + File.separatorChar + fileName;
	}

	final String getRootDir() {
		return DirectoryPaths.getDirectory(DirType.DOWNLOAD_AUDIO);
	}

	final String getTempLocalPath(String url) {
		return getLocalPath(url) + "_db_temp";
	}

	private void playFromLocal(final Playable playable) {

		LogUtil.printDebugTag(TAG, "[playFromLocal()] play local: " + playable);

		mLocalMp = new MediaPlayer();

		mLocalMp.setOnCompletionListener(new CompletionListener(this));
		mLocalMp.setOnErrorListener(new ErrorListener(this));
		mLocalMp.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			URI uri = playable.getPlayableUri();

			// An http URI gets here only when its cached copy exists, so the path is derived from
			// the URL; other URIs use their own path.
			String path = uri.getScheme() != null && uri.getScheme().equals("http") ? getLocalPath(uri.toString()) : uri.getPath();

			FileInputStream fis = new FileInputStream(path);

			try {
				// MediaPlayer lets the caller close the descriptor once setDataSource returns, so
				// the stream is closed in finally.
				mLocalMp.setDataSource(fis.getFD());
			} finally {
				fis.close();
			}
			mLocalMp.prepare();
			mLocalMp.start();

			mState = PlaybackState.PLAYING;
			mPlayable = playable;
			mPlayingTime = 0;

			startNotifyHandlerListener.broadcastObject(mPlayable);
			// Starts the 100 ms progress polling loop in SoundPlayerHandler (what 4).
			mHandler.sendMessage(mHandler.obtainMessage(WHAT_PROGRESS, mPlayable));

			// Sets the file's modification time to now on each local play.
			new File(path).setLastModified(System.currentTimeMillis());
		} catch (Exception e) {
			// Any failure while opening, preparing or starting undoes the setup and reports the
			// playable to error listeners.
			LogUtil.printDebugTag(TAG, "[playFromLocal()] error: " + playable + ",except=" + e.getClass().getName());

			errorNotifyHandlerListener.broadcastObject(playable);
			if (null != mInCallManager) {
				mInCallManager.pause();
				mInCallManager.release();
				mInCallManager = null;
			}

			mLocalMp.release();
			resumeAudioManager();
			mState = PlaybackState.FINISHED;
			mPlayingTime = 0;
			mLocalMp = null;
			mPlayable = null;
		}
	}

	private void playFromOnline(Playable playable) {
		LogUtil.printDebugTag(TAG, "[playFromOnline()] play online: " + playable);

		mPlayable = playable;
		// The state starts as LOADING; the handler moves it to PLAYING when the play task sends a
		// start message.
		mState = PlaybackState.LOADING;
		mPlayingTime = 0;
		loadingNotifyHandlerListener.broadcastArgs(mPlayingTime, 0, mPlayable);

		// New queues for each playback, so chunks left by a cancelled playback are never read by
		// the new tasks.
		BlockingQueue<Mp3Chunk> mp3Queue = new LinkedBlockingQueue<Mp3Chunk>(MP3_DATA_QUEUE_SIZE);
		BlockingQueue<PcmChunk> pcmQueue = new LinkedBlockingQueue<PcmChunk>(PCM_DATA_QUEUE_SIZE);

		// The futures are kept so stopInternal can interrupt all three tasks.
		mDownloadFuture = mDownloadES.submit(new DownloadRunnable(this, playable, mp3Queue));
		mDecodeFuture = mDecodeES.submit(new DecodeRunnable(this, mp3Queue, pcmQueue));
		mPlayFuture = mPlayES.submit(new PlayRunnable(this, playable, pcmQueue));
	}

	final void resumeAudioManager() {
		if (isPlay) {
			isPlay = false;
			SystemService.sAudioManager.abandonAudioFocus(null);
		}
	}

	final void startInternal(Playable playable, boolean isNotify, boolean resumeAudioManager) {
		// Stopping first releases any local MediaPlayer and cancels the pipeline tasks before the
		// new playback starts.
		stopInternal(isNotify, resumeAudioManager);

		if (null == playable) {
			LogUtil.printDebugTag(TAG, "[play()] playable = null");

			return;
		}

		URI uri = playable.getPlayableUri();

		if (null == uri || TextUtils.isEmpty(uri.toString())) {
			LogUtil.printDebugTag(TAG, "[play()] uri is empty");

			return;
		}

		String scheme = uri.getScheme();

		// No scheme or file: play locally; http: play locally only if a cached copy is readable;
		// any other scheme is rejected without playing.
		if (TextUtils.isEmpty(scheme) || scheme.equals("file")) {
			mIsLocalPlay = true;
		} else if (scheme.equals("http")) {
			mIsLocalPlay = checkHasLocal(uri.toString());
		} else {
			LogUtil.printDebugTag(TAG, "[play()] the uri is wrong: " + uri);

			return;
		}

		if (isNotify) {
			newNotifyHandlerListener.broadcastObject(playable);
		}

		mState = PlaybackState.FINISHED;
		mPlayingTime = 0;

		// The monitor is created once and reused until stopInternal with resumeAudioManager set
		// releases it; the listener is told the current audio mode right away.
		if (null == mInCallManager) {
			final InCallModeListener inCallModeListener = new InCallModeListener(this);
			mInCallManager = new ProximitySensorMonitor(mContext, false, inCallModeListener);
			inCallModeListener.onAudioModeChanged(mInCallManager.getAudioMode());
		}

		mInCallManager.resume();
		LogUtil.printInfoTag("mode", "=========mode:" + mInCallManager.getAudioMode());

		if (mIsLocalPlay) {
			playFromLocal(playable);
		} else {
			playFromOnline(playable);
		}
	}

	final void stopInternal(boolean isNotify, boolean resumeAudioManager) {
		LogUtil.printDebugTag(TAG, "[stop()]:" + mPlayable);
		LogUtil.printWarning("play", "notify = " + isNotify);
		if (isNotify) {
			stopNotifyHandlerListener.broadcastObject(mPlayable);
		}

		if (null != mLocalMp) {
			// release() does not fire the completion listener, so stopping a local play sends no
			// finish broadcast.
			mLocalMp.release();
			mLocalMp = null;
		}

		if (null != mDownloadFuture) {
			// cancel(true) interrupts the running task; DecodeRunnable returns when interrupted.
			mDownloadFuture.cancel(true);
			mDownloadFuture = null;
		}

		if (null != mDecodeFuture) {
			mDecodeFuture.cancel(true);
			mDecodeFuture = null;
		}

		if (null != mPlayFuture) {
			mPlayFuture.cancel(true);
			mPlayFuture = null;
		}

		mPlayable = null;
		mState = PlaybackState.FINISHED;
		mPlayingTime = 0;
		// With resumeAudioManager false, the in-call monitor is kept for the next playback.
		if (resumeAudioManager && null != mInCallManager) {
			mInCallManager.pause();
			mInCallManager.release();
			mInCallManager = null;
		}
	}

	/**
	 * Uses the same scheme rules as startInternal without starting anything; a null playable or
	 * URI gives false.
	 */
	public boolean canLocalPlaying(Playable playable) {
		boolean result = false;
		if (null != playable) {
			URI uri = playable.getPlayableUri();
			if (null != uri) {
				String scheme = uri.getScheme();
				if (TextUtils.isEmpty(scheme) || scheme.equals("file")) {
					result = true;
				} else if (scheme.equals("http")) {
					result = checkHasLocal(uri.toString());
				}
			}
		}

		return result;
	}

	public Playable getPlayable() {
		return mPlayable;
	}

	public int getPlayingTime() {
		return mPlayingTime;
	}

	public PlaybackState getState() {
		return mState;
	}

	@Override
	protected void init(Context context) {
		// Keeps the application context so the long-lived player holds no Activity.
		mContext = context.getApplicationContext();
	}

	public void onDestroy() {
		stop();

		newNotifyHandlerListener.clearHandlers();
		loadingNotifyHandlerListener.clearHandlers();
		startNotifyHandlerListener.clearHandlers();
		stopNotifyHandlerListener.clearHandlers();
		finishNotifyHandlerListener.clearHandlers();
		errorNotifyHandlerListener.clearHandlers();
		progressNotifyHandlerListener.clearHandlers();

	}

	public void play(Playable playable) {
		LogUtil.printWarning("command", "pause :" + SystemService.sAudioManager.isMusicActive());
		// Focus is requested only when other music is already active, and isPlay records this so
		// stop can give it up later.
		if (SystemService.sAudioManager.isMusicActive()) {
			SystemService.sAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			isPlay = true;
		}
		startInternal(playable, true, true);
	}

	public void registerStateChangedHandlerListener(Handler handler) {
		newNotifyHandlerListener.addHandler(handler);
		loadingNotifyHandlerListener.addHandler(handler);
		startNotifyHandlerListener.addHandler(handler);
		stopNotifyHandlerListener.addHandler(handler);
		finishNotifyHandlerListener.addHandler(handler);
		errorNotifyHandlerListener.addHandler(handler);
		progressNotifyHandlerListener.addHandler(handler);
		LogUtil.printWarning("play21", "registor" + hashCode());
		LogUtil.printWarning("new21", "new OnlineSoundPlayer " + LogUtil.getCallerInfo());
	}

	public void stop() {
		// Passing true broadcasts the stop and releases the in-call monitor; resumeAudioManager
		// then gives up any focus play() took.
		stopInternal(true, true);
		resumeAudioManager();
		LogUtil.printWarning("command", "stop:" + SystemService.sAudioManager.isMusicActive());

	}

	public void unRegisterStateChangedHandlerListener(Handler handler) {
		newNotifyHandlerListener.removeHandler(handler);
		loadingNotifyHandlerListener.removeHandler(handler);
		startNotifyHandlerListener.removeHandler(handler);
		stopNotifyHandlerListener.removeHandler(handler);
		finishNotifyHandlerListener.removeHandler(handler);
		errorNotifyHandlerListener.removeHandler(handler);
		progressNotifyHandlerListener.removeHandler(handler);
		LogUtil.printWarning("play21", "unregistor" + hashCode());
	}
}
