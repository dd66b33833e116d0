/*
 * Runs in the background to turn queued audio items into MP3 files and hand them over for upload.
 * Each onStartCommand copies the manager's process queue and starts one thread running
 * EncodeQueueTask when there is work. Unless the intent says otherwise, it also copies the upload
 * queue and starts one UploadQueueTask thread. processItem moves an item through stages 0 (raw
 * PCM), 1 (filtered intermediate file) and 2 (MP3), reporting each result or loss to
 * UgcPublishManager. Each queue is locked on itself, the thread start flags are guarded by
 * processLock and uploadLock, and onDestroy clears the running flags before joining the threads.
 */
package com.raldeza.bobo.ugcpublish;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.IBinder;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.filter.SoundFilterException;
import com.raldeza.bobo.filter.SoundProcessor;
import com.raldeza.bobo.recorder.effect.Effect;
import com.raldeza.bobo.recorder.effect.EffectManager;
import com.raldeza.bobo.setting.SettingManager;
import com.raldeza.bobo.utils.StorageUtils;
import com.raldeza.calriren.encode.EncodeException;
import com.raldeza.calriren.encode.MP3StreamEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class UgcPublishService extends Service {
	private static final String tag = "UgcPublishService";
	UgcPublishManager publishManager = null;
	private EffectManager filterRegistry = null;
	private SoundProcessor pcmFilterProcessor = null;
	private MP3StreamEncoder mp3Encoder = null;
	/**
	 * The started flags stop a second thread from being created; the running flags are cleared in
	 * onDestroy.
	 */
	AtomicBoolean processThreadStarted = new AtomicBoolean(false);
	AtomicBoolean uploadThreadStarted = new AtomicBoolean(false);
	AtomicBoolean processRunning = new AtomicBoolean(false);
	AtomicBoolean uploadRunning = new AtomicBoolean(false);
	private Thread processThread = null;
	Thread uploadThread = null;

	Object processLock = new Object();
	Object uploadLock = new Object();
	/**
	 * Read by refreshUploadQueue on whatever thread calls it; volatile makes a write from another
	 * thread visible there.
	 */
	volatile UgcItem uploadingItem = null;
	Queue<UgcItem> uploadQueue = new LinkedList<UgcItem>();
	/**
	 * A list rather than a queue, so the head can be peeked and reinserted by index; the accessors
	 * here lock the list itself.
	 */
	List<UgcItem> processQueue = new LinkedList<UgcItem>();

	/*
	 * Copies the manager's process queue, keeping the current head item in
	 * front
	 */
	final void refreshProcessQueue() {
		synchronized (processQueue) {
			log("------------------[[copy process queue from manager]]");
			Queue<UgcItem> uploadQueueFromManager = publishManager
					.getProcessQueue();
			UgcItem tempItem = null;
			UgcItem firstItem = processQueue.size() > 0 ? processQueue.get(0)
					: null;
			// The old contents are dropped, but the remembered head stays first. Example: old [B,
			// C], and the manager gives A, B, D. A is added, B is put at index 0 and D is
			// appended, giving [B, A, D].
			processQueue.clear();
			while ((tempItem = uploadQueueFromManager.poll()) != null) {
				if (firstItem != null && tempItem.equals(firstItem)) {
					processQueue.remove(firstItem);
					processQueue.add(0, tempItem);
				} else {
					processQueue.add(tempItem);
				}
			}
		}
	}

	void sleepMillis(long millis) {
		try {
			// Zero or negative times return at once; an interrupt ends the sleep early and is not
			// passed on.
			if (millis > 0) {
				Thread.sleep(millis);
			}
		} catch (InterruptedException e) {
		}
	}

	void log(String str) {
		if (!TextUtils.isEmpty(str)) {
			LogUtil.printDebugTag(tag, str);
		}
	}

	/*
	 * may change the stage
	 */
	boolean processItem(UgcItem item) throws EncodeException {
		if (item == null) {
			return false;
		}

		int stepFlag = item.getProcessStage();

		if (stepFlag == 2) {
			// means fully completed
			return true;
		}

		// Stage 0 filters the PCM first and stage 1 reuses the stored intermediate path; both then
		// encode to MP3 only if that file exists.
		String intermFile = "";

		if (stepFlag == 0) {
			// means the filter has not been processed
			try {
				intermFile = applyPcmFilter(item);
			} catch (UgcPublishException e) {
				// After a filter failure the path is empty, so the existence check below also
				// fails and onIntermFileLost is reported as well.
				publishManager.onItemError(item);
				intermFile = "";
			}

		} else if (stepFlag == 1) {
			// means filter was processed
			intermFile = item.getSourceFilePath();
		}

		// Check the interim file
		if (intermFile != null && new File(intermFile).exists()) {
			// encode the interim file
			try {
				return encodeToMp3(item);
			} catch (FileNotFoundException e) {
				publishManager.onIntermFileLost(item);
			}
		} else {
			publishManager.onIntermFileLost(item);
		}

		return false;
	}

	/*
	 * Uses the filter to process the PCM file and create the temporary wave
	 * file. If any problem occurs, manager must be noticed
	 */
	private String applyPcmFilter(UgcItem item) throws UgcPublishException {
		String intermFilePath = null;
		if (item.getPcmPath() == null) {
			publishManager.onPcmFileLost(item);
		} else {
			Effect filter = filterRegistry
					.getEffect(item.getEffectCategory());
			// The intermediate file is named after the item id, so processing the same item again
			// writes to the same path.
			String fileName = item.getId() + "";
			String path = StorageUtils.createFilePath("dubinterm", fileName
					+ ".dubinterm");
			try {
				if (TextUtils.isEmpty(path)) {
					publishManager.onIntermFileLost(item);
					throw new UgcPublishException();
				}
				
				if (!pcmFilterProcessor.processFile(filter, item.getPcmPath(),
						path, 0)) {
					throw new UgcPublishException();
				}
				// Stage and path are set only after processFile reports success, and
				// onItemFinished then passes the updated item to the manager.
				item.setProcessStage(1);
				item.setSourceFilePath(path);
				publishManager.onItemFinished(item);
				intermFilePath = path;
			} catch (IOException e) {
				log(">>>>>>>>>>IOException when processing pcm data: "
						+ e.getMessage());
				throw new UgcPublishException();
			} catch (SoundFilterException e) {
				log(">>>>>>>>>>Failed to create Filter");
				throw new UgcPublishException();
			}
		}
		return intermFilePath;
	}

	private void refreshUploadQueue() {
		synchronized (uploadQueue) {
			log("------------------[[copy upload queue from manager]]");
			Queue<UgcItem> uploadQueueFromManager = publishManager
					.getUploadQueue();
			UgcItem tempItem = null;
			uploadQueue.clear();
			while ((tempItem = uploadQueueFromManager.poll()) != null) {
				// The item currently uploading is left out so it is not queued twice; with
				// uploadingItem null, equals returns false and every item is kept.
				if (!tempItem.equals(uploadingItem)) {
					uploadQueue.offer(tempItem);
				} else {
					log("[[Current uploading cannot be inserted to the uploading queue]]");
				}
			}
		}
	}

	private void startProcessThread() {
		log("[[startProcessThread]]>>>>>>>>>start");
		synchronized (processLock) {
			// Checking and setting the flag under processLock keeps concurrent start commands from
			// creating two threads.
			if (!processThreadStarted.get()) {
				processThreadStarted.set(true);
				processRunning.set(true);
				processThread = new Thread(new EncodeQueueTask(this));
				processThread.start();
				log("[[startProcessThread]]>>>>>>>>>finish");
			} else {
				log("[[startProcessThread]]>>>>>>>>>noneed");
			}
		}
	}

	private boolean encodeToMp3(UgcItem item) throws EncodeException,
			FileNotFoundException {
		String mp3FileName = item.getId() + ".mp3";
		mp3FileName = StorageUtils.createFilePath("dubmp3file", mp3FileName);

		// A null path from StorageUtils means there is no place for the MP3, and this is reported
		// as a lost MP3 file.
		if (mp3FileName == null) {
			publishManager.onMp3FileLost(item);
			return false;
		}

		String desc = item.getDescription();

		if (TextUtils.isEmpty(desc)) {
			desc = "Calriren. Be Heard.";
		}

		long startMillis = System.currentTimeMillis();

		FileInputStream sourceStream = new FileInputStream(item.getSourceFilePath());
		int duration;
		try {
			// The 16000 Hz mono settings match the AudioTrack buffer size computed in onCreate;
			// the stream is closed in finally whether encoding returns or throws.
			duration = mp3Encoder.encode(
					getApplicationContext(),
					sourceStream,
					16000,
					1,
					mp3FileName,
					desc,
					SettingManager.getInstance().getUserName(),
					"Calriren", new ItemCancelChecker(this, item));
		} finally {
			try {
				sourceStream.close();
			} catch (IOException e) {
				log(e.getMessage());
			}
		}

		long cost = System.currentTimeMillis() - startMillis;
		log("MP3 Generated.>>>>>>>>>>>>>>>>The Duration is : " + duration
				+ "  cost " + cost + " ms.");

		// A negative duration from the encoder counts as aborted. Zero or more marks the item as
		// stage 2, with its MP3 path set and the duration stored as its size.
		if (duration >= 0) {
			item.setMp3FilePath(mp3FileName);
			item.setMp3Size(duration);
			item.setProcessStage(2);
			publishManager.onItemFinished(item);
			return true;
		} else {
			publishManager.onItemAborted(item);
			return false;
		}
	}

	/*
	 * Start the upload thread if necessary
	 */
	final void startUploadThread() {
		log("[[startUploadThread]]>>>>>>>>>start");
		// The upload queue is refreshed first, so the thread starts only when at least one item
		// other than the uploading one is waiting.
		refreshUploadQueue();
		int unuploadSize = 0;
		synchronized (uploadQueue) {
			unuploadSize = uploadQueue.size();
		}
		log("unuploaded size = " + unuploadSize);

		if (unuploadSize > 0) {
			synchronized (uploadLock) {
				if (!uploadThreadStarted.get()) {
					uploadThreadStarted.set(true);
					uploadRunning.set(true);
					// Setting the manager's uploading flag before the thread starts makes
					// RequestSuccessReceiver skip starting the service again.
					UgcPublishManager.getInstance(getApplicationContext())
							.setUploading(true);
					uploadThread = new Thread(new UploadQueueTask(this));
					uploadThread.start();
					log("[[startUploadThread]]>>>>>>>>>finish");
				} else {
					log("[[startUploadThread]]>>>>>>>>>noneed");
				}
			}
		}
	}

	final int getProcessQueueSize() {
		synchronized (processQueue) {
			return processQueue.size();
		}
	}

	final UgcItem peekProcessItem() {
		UgcItem item = null;
		synchronized (processQueue) {
			item = processQueue.size() > 0 ? processQueue.get(0) : null;
		}
		return item;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		log(">>>>>>>>>>>>>>>UgcPublishService Created>>>>>>>>>>>>>");
		publishManager = UgcPublishManager.getInstance(this);
		filterRegistry = EffectManager.getInstance(this);
		int bufferSize = AudioTrack.getMinBufferSize(16000,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		pcmFilterProcessor = new SoundProcessor(getApplicationContext(),
				bufferSize);
		mp3Encoder = new MP3StreamEncoder(bufferSize);
	}

	@Override
	public void onDestroy() {
		// Running flags are cleared first; then each thread gets up to 300 ms to finish before it
		// is interrupted and dropped.
		processRunning.set(false);
		uploadRunning.set(false);

		if (uploadThread != null) {
			try {
				uploadThread.join(300);
			} catch (InterruptedException e) {
				log(e.getMessage());
			}
			uploadThread.interrupt();
			uploadThread = null;
		}
		
		if (processThread != null) {
			try {
				processThread.join(300);
			} catch (InterruptedException e) {
				log(e.getMessage());
			}
			processThread.interrupt();
			processThread = null;
		}

		super.onDestroy();

		log(">>>>>>>>>>>>>>>UgcPublishService Destroyed>>>>>>>>>>>>>");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The process queue is copied from the manager before its size decides whether the
		// encoding thread is needed.
		refreshProcessQueue();

		boolean processQueueEmpty = false;

		if (getProcessQueueSize() > 0) {
			startProcessThread();
		} else {
			processQueueEmpty = true;
		}
		
		// A null intent or a missing start_upload extra both mean upload is requested.
		boolean startUpload = true;
		if (intent != null) {
			startUpload = intent.getBooleanExtra("start_upload", true);
		}
		boolean shouldStopItself = false;
		// The service stops itself only when upload was not requested, there is nothing to
		// process and no upload thread is running.
		if (startUpload) {
			startUploadThread();
		} else {
			// stop only when there is neither uploading nor processing to do
			shouldStopItself = processQueueEmpty && !uploadThreadStarted.get();
		}

		if (shouldStopItself) {
			log("[[I am going to stop myself]]");
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
