/*
 * Lets the user place a crop box over a photo and saves the cropped area as a JPEG whose path is
 * returned to the caller. onCreate gets the photo from a file path, a media content Uri, a remote
 * URL or a raw stream, writes the decoded bitmap to a temporary file that becomes sourcePath, and
 * starts the chain AwaitBitmapRunnable, UpdateBitmapRunnable, CropSetupRunnable,
 * AddCropBoxRunnable behind a progress dialog. Saving cuts cropRect out of sourcePath, scaled to
 * fit 720 by 720. Failures end the screen with result 20000 or 30000, and discarding or Back with
 * 10000.
 */
package com.raldeza.bobo.utils.imagecrop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.common.utils.image.BitmapUtils;
import com.raldeza.bobo.R;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

public class CropActivity extends BaseActivity {

	private final static int maxDecodeSize = AppUtil.CacheSizes.MAX_DECODE_SIZE;

	/**
	 * Created during construction on the main thread, so runnables posted to it from worker
	 * threads run on the UI thread.
	 */
	final Handler handler = new Handler();

    /**
     * A missing extra reads as 0; computeCropRect then uses a square default with no fixed ratio.
     */
    int aspectX;
	int aspectY;

	/**
	 * Stays null until AddCropBoxRunnable finds exactly one box, and saveAndFinish does nothing
	 * while it is null.
	 */
	CropBox cropRect;

	Bitmap bitmap;
	CropImageView cropView;

	/**
	 * Set once saving starts; it blocks a second save and makes CropImageView ignore touches.
	 */
	boolean saving;

	boolean circleCrop = false;

	Runnable loadTask = new CropSetupRunnable(this);

	/**
	 * Decodes only rect from the file through BitmapRegionDecoder found by reflection, so this
	 * class still loads where that class is absent. Any lookup or call failure is logged and
	 * decodeFullCrop decodes the whole file instead; the finally block frees the decoder even when
	 * decodeRegion throws.
	 */
	private Bitmap decodeRegion(Rect rect, String sourcePath) {
		Bitmap temp = null;
		try {
			Class<?> decoderClass = Class.forName("android.graphics.BitmapRegionDecoder");
			if (decoderClass != null) {
				Object decoder = decoderClass.getDeclaredMethod("newInstance", String.class, boolean.class).invoke(
						null, sourcePath, true);
				try {
					temp = (Bitmap) decoderClass.getDeclaredMethod("decodeRegion", Rect.class, BitmapFactory.Options.class)
							.invoke(decoder, rect, null);
				} finally {
					decoderClass.getDeclaredMethod("recycle").invoke(decoder);
				}

				return temp;
			} else {
				return decodeFullCrop(rect, sourcePath);
			}
		} catch (ClassNotFoundException e1) {
			logDebug("ClassNotFound>>>>>>>>>>>>>>>>=");
		} catch (SecurityException e1) {
			logDebug("SecurityException>>>>>>>>>>>>>>>>=");
		} catch (NoSuchMethodException e1) {
			logDebug("NoSuchMethodException>>>>>>>>>>>>>>>>=");
		} catch (IllegalArgumentException e1) {
			logDebug("IllegalArgumentException>>>>>>>>>>>>>>>>=");
		} catch (IllegalAccessException e1) {
			logDebug("IllegalAccessException>>>>>>>>>>>>>>>>=");
		} catch (InvocationTargetException e1) {
			logDebug("InvocationTargetException>>>>>>>>>>>>>>>>=");
		}
		return decodeFullCrop(rect, sourcePath);
	}

	/**
	 * Returns null when an argument is null or zero, the file is missing, decoding gives null or
	 * any exception occurs. Every save writes upload.jpg in cropDirectory, so each crop replaces
	 * the previous one.
	 */
	private String cropAndSave(String sourcePath, Rect rect, int maxWidth, int maxHeight) {
		String cropPath = null;
		if (sourcePath != null && rect != null && maxWidth != 0 && maxHeight != 0) {
			File sourceFile = new File(sourcePath);
			if (sourceFile.exists()) {
				try {
					Bitmap bm = decodeRegion(rect, sourcePath);
					if (bm != null) {

						int bmWidth = bm.getWidth();
						int bmHeight = bm.getHeight();

						long sourceFileLength = sourceFile.length();
						// Uncompressed size: a 300 by 300 ARGB_8888 crop has 1200 row bytes times
						// 300 rows, 360,000 bytes.
						long bmSize = bm.getRowBytes() * bm.getHeight();

						// A crop over the limit is scaled down to fit within maxWidth by maxHeight,
						// keeping its own ratio.
						if (bmWidth > maxWidth || bmHeight > maxHeight) {
							// A 1000 by 500 crop with both limits at 720 gives scale min(0.72,
							// 1.44) = 0.72 and a 720 by 360 result; Math.max keeps each side at
							// least 1 pixel.
							float scale = Math.min((float) maxWidth / bmWidth, (float) maxHeight / bmHeight);
							Bitmap scaleBm = Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bmWidth * scale)),
									Math.max(1, Math.round(bmHeight * scale)), false);

							cropPath = ImageFileUtils.saveBitmap(scaleBm, cropDirectory, "upload.jpg",
									80 // quality
									);

							if (null != scaleBm && !scaleBm.isRecycled()) {
								scaleBm.recycle();
								scaleBm = null;
							}

						} else if (bmSize > sourceFileLength) {

							// Within the limits, quality falls with size: data larger than the
							// source file gets 80, otherwise above 153,600 bytes gets 90, and
							// anything smaller keeps 100.
							cropPath = ImageFileUtils.saveBitmap(bm, cropDirectory, "upload.jpg", 80 // quality
									);

						} else if (bmSize > 100 * 1024 * 1.5) {

							cropPath = ImageFileUtils.saveBitmap(bm, cropDirectory, "upload.jpg", 90 // quality
									);

						} else {

							cropPath = ImageFileUtils.saveBitmap(bm, cropDirectory, "upload.jpg", 100 // quality
									);
						}
						if (null != bm && !bm.isRecycled()) {
							bm.recycle();
							bm = null;
						}

						return cropPath;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return cropPath;
	}

	/**
	 * Hands the bitmap to the view before the worker starts, so the runnables in the chain find an
	 * image and matrix already in place.
	 */
	private void setupCropView() {
		if (isFinishing()) {
			return;
		}

		if (bitmap != null && !bitmap.isRecycled()) {
			cropView.setBitmap(bitmap, true);

		}
		showProgressAndRun(this, null, null, new AwaitBitmapRunnable(this), handler);
	}

    /**
     * The dialog is indeterminate and cannot be cancelled; ProgressTask registers itself with the
     * activity and posts its finish step to handler once work returns or throws.
     */
    private static void showProgressAndRun(BaseActivity activity, String title, String message, Runnable work, Handler handler) {

        ProgressDialog progressDialog = ProgressDialog.show(activity, title, message, true, false);
        ProgressTask progressTask = new ProgressTask(activity,work,progressDialog,handler);
        new Thread(progressTask).start();
    }

    private void logDebug(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.printDebugTag("lx", "CropImageActivity:  " + msg);
        }
    }

    /**
     * Decodes the whole file at full size and draws the rect area into a new bitmap of the rect's
     * size, so (100,100)-(400,400) yields 300 by 300. An empty or inverted rect gives null; an
     * undecodable file leaves the new bitmap blank.
     */
    private Bitmap decodeFullCrop(Rect rect, String sourcePath) {
		Bitmap bitmap = null;
		if (rect.width() > 0 && rect.height() > 0) {
			Bitmap finalBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			if (finalBitmap != null) {
				Canvas canvas = new Canvas(finalBitmap);
				Rect dest = new Rect(0, 0, rect.width(), rect.height());
				Bitmap temp = BitmapFactory.decodeFile(sourcePath);
				if (temp != null && !temp.isRecycled()) {
					canvas.drawBitmap(temp, rect, dest, null);
					temp.recycle();
					temp = null;
				}
				bitmap = finalBitmap;
			}
		}
		return bitmap;
	}

	// 本地地址
	private final static String cropDirectory = DirectoryPaths.getDirectory(DirType.BASE) + "sound_crop";
	/**
	 * Receives the copy written in onCreate that becomes sourcePath; cropDirectory receives the
	 * cropped result.
	 */
	private final static String tempDirectory = DirectoryPaths.getDirectory(DirType.BASE) + "sound_temp";

	private String resultPath = null;

	private String sourcePath;

	/**
	 * Runs on the UI thread from SaveClickListener. RESULT_OK is set even when cropping fails, and
	 * the caller then finds no cropPhotoPath extra.
	 */
	final void saveAndFinish() {
		if (cropRect != null && !saving) {
			saving = true;
			cropView.clear();
			// release the preview bitmap; the crop is decoded again from the saved file
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}

			Bundle myExtras = new Bundle();
			String localFile;
			if (sourcePath != null) {
				localFile = cropAndSave(sourcePath, cropRect.getCropRect(), 720, 720);

				resultPath = localFile;
			}
			if (!TextUtils.isEmpty(resultPath)) {
				myExtras.putString("cropPhotoPath", resultPath);
			}
			setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(myExtras));
			cropView.cropBoxes.clear();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		logDebug("=======create");
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.cropimage);

		cropView = (CropImageView) findViewById(R.id.image);
		cropView.activity = this;
		InputStream imageInputStream = null;
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// aspectX 和 aspectY是分别裁剪后的图片的宽和高的比例
			aspectX = extras.getInt("aspectX");
			aspectY = extras.getInt("aspectY");

			sourcePath = extras.getString("sourcePath");
			String takenby = extras.getString("takenby");

			if (TextUtils.equals(takenby, "camera")) {// 此处判断图片是否来之相机
				if (sourcePath != null) {
					bitmap = BitmapUtils.decodeThumbnail(sourcePath, maxDecodeSize);
					if (bitmap == null) {
						logDebug("拍照会导致崩溃？");

						setResult(30000);
						finish();
						return;
					}

				} else {
					setResult(30000);
					finish();
					return;
				}

			} else {

				// The query uses the Uri as received, while the copy below uses the rewritten one.
				Uri uri = intent.getData();

				Cursor cursor = getContentResolver().query(uri,
						new String[] { android.provider.MediaStore.Images.ImageColumns.DATA,// 照片的真实地址 列名是 ImageColumns.DATA
								android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME// 照片的名字 _display_name
						}, null, null, null);
				// 将 gallery3d 的 provider 换成 Google 的 provider
				if (uri.toString().startsWith("content://com.android.gallery3d.provider")) {
					uri = Uri.parse(uri.toString().replace("com.android.gallery3d", "com.google.android.gallery3d"));
				}

				if (cursor != null) {
					cursor.moveToFirst();
					int imageIndex = cursor
							.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DATA);

					logDebug("target" + uri.toString());

					// For this provider the path column is skipped: the content is copied to a
					// local file and decoded from there, only when the display-name column exists.
					if (uri.toString().startsWith("content://com.google.android.gallery3d")) {
						int imagetitle = cursor
								.getColumnIndex(android.provider.MediaStore.Images.ImageColumns.DISPLAY_NAME);

						if (imagetitle != -1) {
							sourcePath = ImageFileUtils.copyUriToFile("image_file_name.jpg", uri,
									getApplicationContext());
							bitmap = BitmapUtils.decodeThumbnail(sourcePath, maxDecodeSize);
						}
					} else {
						// Without a row holding a non-null path, bitmap stays null and the stream
						// fallback below runs.
						if (cursor.getCount() != 0 && cursor.getString(imageIndex) != null) {

							sourcePath = cursor.getString(imageIndex);
							cursor.close();

							// 远程图片(http/https)先下载再处理
							if (sourcePath.startsWith("https:") || sourcePath.startsWith("http:")) {

								// Without a network, a toast is shown and the screen ends with 30000.
								if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
									ToastHelper.getInstance(getApplicationContext()).showText(
											getString(R.string.toast_choose_photo_failed), Toast.LENGTH_SHORT);
									setResult(30000);
									finish();
									return;
								}
								// download the photo to bitmap as object
								final String remotePath = sourcePath;
								// The one-element array carries the result out of the anonymous
								// Runnable, which can only capture final locals; join makes
								// onCreate wait for the download, and any failure leaves the slot
								// null so the stream fallback runs.
								final Drawable[] downloaded = new Drawable[1];
								Thread download = new Thread(new Runnable() {
									@Override
									public void run() {
										InputStream content = null;
										try {
											URL url = new URL(remotePath);
											content = (InputStream) url.getContent();
											downloaded[0] = Drawable.createFromStream(content, "tupian");
										} catch (Exception e) {
										} finally {
											if (content != null) {
												try {
													content.close();
												} catch (IOException e1) {
												}
											}
										}
									}
								});
								download.start();
								try {
									download.join();
									if (downloaded[0] != null) {
										bitmap = ImageFileUtils.drawableToBitmap(downloaded[0]);
									}
								} catch (Exception e) {
								}
							} else {
								bitmap = BitmapUtils.decodeThumbnail(sourcePath, maxDecodeSize);
							}
						}

					}
					if (!cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		}

		// no photo found , try to get data from intent - photo sent by 3rd application
		if (bitmap == null) {
			try {
				Uri target = intent.getData();
				imageInputStream = getContentResolver().openInputStream(target);
				// Copied to a local file so cropping has a path to decode; an IOException ends
				// with result 20000.
				sourcePath = ImageFileUtils.copyStreamToFile("iamge_file_name.jpg", imageInputStream,
						getApplicationContext());

				bitmap = BitmapUtils.decodeThumbnail(sourcePath, maxDecodeSize);
			} catch (IOException e) {
				setResult(20000);
				finish();
				return;
			} finally {
				if (imageInputStream != null) {
					try {
						imageInputStream.close();
						imageInputStream = null;
					} catch (IOException e1) {

					}
				}

			}
		}

		if (bitmap == null) {
			setResult(30000);
			finish();
			return;
		} else {
			// The decoded bitmap is saved to tempDirectory and that copy becomes sourcePath, so
			// cropping reads the image the user sees even when the source was a URL or a content
			// Uri.
			sourcePath = ImageFileUtils.saveBitmap(bitmap, tempDirectory, "temp", 100);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			findViewById(R.id.discard).setOnClickListener(new DiscardClickListener(this));//关闭
			findViewById(R.id.save).setOnClickListener(new SaveClickListener(this));//保存

			setupCropView();
			logDebug("=======after  create");
		}

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(10000);
			finish();

		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
