/*
 * Lets the user choose a region of an image and returns it as the path of a JPEG file. onCreate
 * draws semi-transparent overlays around a centre strip, loads the image from a camera path, a
 * gallery cursor, a network URL or the intent's data stream, re-encodes it into tempDir and shows
 * it in cropView. Tapping save calls saveCrop, which reads the view's rectangle and hands it to
 * cropAndSave. cropAndSave decodes that region with BitmapRegionDecoder through reflection or with
 * decodeCropFallback, scales it to fit 720x720 and writes it to cropDir. Load failure, discard and
 * back each finish with their own result codes instead.
 */
package com.raldeza.bobo.utils.imagecrop1;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.DirType;
import com.plugin.common.utils.files.DirectoryPaths;
import com.plugin.common.utils.image.BitmapUtils;
import com.polites.android.GestureImageView;
import com.raldeza.bobo.R;
import com.raldeza.bobo.activity.BaseFragmentActivity;
import com.raldeza.bobo.utils.AppUtil;
import com.raldeza.bobo.utils.NetworkUtils;
import com.raldeza.bobo.utils.ToastHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

public class ImageCropActivity extends BaseFragmentActivity {
	/**
	 * Output folder for finished crops; saveBitmap prefixes the external storage root when the
	 * path doesn't already start with it.
	 */
	private static final String cropDir = DirectoryPaths
			.getDirectory(DirType.BASE) + "sound_crop";
	/**
	 * Folder for the re-encoded copy of the loaded bitmap that crops are later decoded from.
	 */
	private static final String tempDir = DirectoryPaths
			.getDirectory(DirType.BASE)
			+ "sound_temp";
	/**
	 * Path of the saved crop; it stays null when cropping fails, and the result then carries no
	 * cropPhotoPath extra.
	 */
	private String resultPath = null;
	/**
	 * Set by the first saveCrop and never cleared, so repeated taps on save run the crop only
	 * once.
	 */
	boolean cropping;

	/**
	 * Size limit passed to BitmapUtils.decodeThumbnail for every image loaded in onCreate.
	 */
	private static final int maxDecodeSize = AppUtil.deviceInfo.maxDecodeSize;

	/**
	 * Bitmap shown in cropView; recycled in onDestroy.
	 */
	private Bitmap sourceBitmap;
	/**
	 * First the path of the picked or captured image, then, once loading succeeds, the path of the
	 * temp copy written from sourceBitmap; saveCrop crops from that copy.
	 */
	private String sourcePath;
	private GestureImageView cropView;

	// 这个座标点上下两端的半透明部分的高度
	private int overlayHeight = 0;

	/**
	 * Looks up BitmapRegionDecoder by reflection, opens the file with it and decodes only
	 * cropBounds, using options BitmapUtils derives for the crop's size. Each reflection failure
	 * caught below is logged, and the work passes to decodeCropFallback, which decodes the whole
	 * file instead. An exception of any other type propagates to the caller, and a null from
	 * decodeRegion is returned as is.
	 */
	private Bitmap decodeRegion(Rect cropBounds, String file) {
		Bitmap bitmap;
		String clsName = "android.graphics.BitmapRegionDecoder";
		Class clazz;
		Object decoder ;
		Method decodeRegionMethod;
		try {
			clazz = Class.forName(clsName);
			if (clazz != null) {
				// newInstance(String, boolean); the true argument is the shareable flag.
				Method methods = clazz.getDeclaredMethod("newInstance",
						new Class[] { String.class, boolean.class });
				decoder = methods.invoke(null, file, true);
				try {
					decodeRegionMethod = clazz.getDeclaredMethod("decodeRegion",
							new Class[] { Rect.class, BitmapFactory.Options.class });
					bitmap = (Bitmap) decodeRegionMethod.invoke(decoder, cropBounds,
							BitmapUtils.createDecodeOptions(
									file, cropBounds.width(),
									cropBounds.height()));
					return bitmap;
				} finally {
					// Frees the native decoder whether decoding succeeded or threw.
					clazz.getDeclaredMethod("recycle").invoke(decoder);
				}
			}
		} catch (ClassNotFoundException e) {
			logError("ClassNotFound>>>>>>>>>>>>>>>>=");
		} catch (SecurityException e) {
			logError("SecurityException>>>>>>>>>>>>>>>>=");
		} catch (NoSuchMethodException e) {
			logError("NoSuchMethodException>>>>>>>>>>>>>>>>=");
		} catch (IllegalArgumentException e) {
			logError("IllegalArgumentException>>>>>>>>>>>>>>>>=");
		} catch (IllegalAccessException e) {
			logError("IllegalAccessException>>>>>>>>>>>>>>>>=");
		} catch (InvocationTargetException e) {
			logError("InvocationTargetException>>>>>>>>>>>>>>>>=");
		}
		// Reached only after one of the caught exceptions above.
		return decodeCropFallback(cropBounds, file);
	}

	/**
	 * Returns the path of a JPEG holding the cropBounds part of file, or null when an argument is
	 * null or zero, the file is missing, or the region can't be decoded. Crops larger than the
	 * target are scaled down and saved at quality 100; others are saved unscaled, with a quality
	 * chosen from their in-memory size. Exceptions are printed, and the method then returns
	 * whatever outFile holds.
	 */
	private String cropAndSave(String file, Rect cropBounds, int targetWidth,
			int targetHeight) {
		if (file == null || cropBounds == null || targetWidth == 0
				|| targetHeight == 0) {
			return null;
		}
		String outFile = null;
		File src = new File(file);
		if (src.exists()) {
			Bitmap crop = null;
			try {
				crop = decodeRegion(cropBounds, file);
				if (crop == null) {
					return null;
				}
				int w = crop.getWidth();
				int h = crop.getHeight();
				// originSize is the encoded file length; cropSize is the raw pixel memory. For
				// example, an ARGB_8888 crop of 500x400 has 2000-byte rows, so 2000 * 400 =
				// 800,000 bytes.
				long originSize = src.length();
				long cropSize = crop.getRowBytes() * crop.getHeight();
				// Scales down to fit within targetWidth x targetHeight keeping the ratio, e.g.
				// a 1000x800 crop becomes 720x576.
				if ((w > targetWidth) || h > targetHeight) {
					float scale = Math.min((float) targetWidth / w, (float) targetHeight / h);
					// Math.max(1, ...) keeps each side at least one pixel when a very thin crop
					// would round to zero.
					Bitmap target = Bitmap.createScaledBitmap(crop,
							Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
					outFile = ImageFileUtils.saveBitmap(target, cropDir,
							"upload.jpg", 100);
					if (target != null && !target.isRecycled()) {
						target.recycle();
						target = null;
					}
				} else {
					// Quality is 80 when the raw pixels exceed the source file's length, otherwise
					// 90 above 150 KB (153,600 bytes), otherwise 100. With the 800,000-byte crop
					// above and a 600,000-byte file, quality 80 is chosen.
					if (cropSize > originSize) {
						outFile = ImageFileUtils.saveBitmap(crop, cropDir,
								"upload.jpg", 80);
					} else if (cropSize > 150 * 1024) {
						outFile = ImageFileUtils.saveBitmap(crop, cropDir,
								"upload.jpg", 90);
					} else {
						outFile = ImageFileUtils.saveBitmap(crop, cropDir,
								"upload.jpg", 100);
					}
				}
				if (crop != null && !crop.isRecycled()) {
					crop.recycle();
					crop = null;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return outFile;
	}

	/**
	 * Reads the crop rectangle from cropView, truncating its float edges to ints, and crops
	 * sourcePath to fit 720x720. Whenever it runs, it finishes with RESULT_OK and action
	 * "inline-data"; cropPhotoPath is set only when a path came back, so callers must check for
	 * it.
	 */
	final void saveCrop() {
		if (cropView != null && !cropping) {
			cropping = true;
			Bundle myExtras = new Bundle();
			Rect crop = new Rect();

			crop.left = (int) cropView.getRectLeft();
			crop.top = (int) cropView.getRectTop();
			crop.right = (int) cropView.getRectRight();
			crop.bottom = (int) cropView.getRectBottom();
			int cropWidth = 720;
			int cropHeight = 720;
			if (sourcePath != null) {
				resultPath = cropAndSave(sourcePath, crop, cropWidth, cropHeight);
			}
			if (!TextUtils.isEmpty(resultPath)) {
				myExtras.putString("cropPhotoPath", resultPath);
			}
			setResult(RESULT_OK, new Intent().setAction("inline-data")
					.putExtras(myExtras));
			finish();
		}
	}

	/**
	 * Decodes the whole file at full size and draws its cropBounds part onto a new ARGB_8888
	 * bitmap of the crop's size. If the file can't be decoded, that blank bitmap is still
	 * returned. A zero or negative width or height gives null.
	 */
	private Bitmap decodeCropFallback(Rect cropBounds, String file) {
		if (cropBounds.width() > 0 && cropBounds.height() > 0) {
			Bitmap cropOutPut = Bitmap.createBitmap(cropBounds.width(),
					cropBounds.height(), Bitmap.Config.ARGB_8888);
			if (cropOutPut != null) {
				Canvas cropCanvas = new Canvas(cropOutPut);
				Rect dst = new Rect(0, 0, cropBounds.width(),
						cropBounds.height());
				Bitmap block = BitmapFactory.decodeFile(file);
				if (block != null && !block.isRecycled()) {
					cropCanvas.drawBitmap(block, cropBounds, dst, null);
					block.recycle();
					block = null;
				}
				return cropOutPut;
			} else {
				return null;
			}

		} else {
			return null;
		}
	}

	/**
	 * Logs under the tag ImageCropActivity, skipping null or empty messages.
	 */
	private void logError(String log) {
		if (!TextUtils.isEmpty(log)) {
			LogUtil.printDebugTag("ImageCropActivity", log);
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		// Builds the crop frame, then loads the image by one of several routes. Each failure sets
		// a result code and returns before the save and discard listeners are attached.
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_image);
		cropView = (GestureImageView) findViewById(R.id.image);
		RelativeLayout bottomBar = (RelativeLayout) findViewById(R.id.crop_bottom_bar);
		RelativeLayout crop_layout = (RelativeLayout) findViewById(R.id.crop_layout);

		// Each overlay gets half the screen height left after subtracting 59 dp and the status
		// bar. For example, a 1920 px screen at density 3 with a 60 px status bar gives (1920 -
		// 177 - 60) / 2 = 841 px.
		overlayHeight = (int) ((AppUtil.deviceInfo.screenHeight
				- 59.0F * AppUtil.deviceInfo.density - AppUtil.deviceInfo.statusBarHeight) / 2.0F);

		// Views stack through BELOW rules on ids: top overlay (1), border line (2), clear centre
		// strip (3), border line (4), then the bottom overlay; the ids must stay distinct within
		// crop_layout for the rules to resolve.
		View topOverlay = new View(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp.height = overlayHeight;
		topOverlay.setBackgroundColor(0xB2000000);
		topOverlay.setLayoutParams(lp);
		topOverlay.setId(1);
		// A clickable view consumes the touches it receives, so presses on the overlays don't
		// reach the views beneath.
		topOverlay.setClickable(true);
		crop_layout.addView(topOverlay, lp);

		ImageView imgTopLine = new ImageView(this);
		RelativeLayout.LayoutParams lp_line = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_line.addRule(RelativeLayout.BELOW, 1);
		lp_line.height = 4;
		imgTopLine.setImageDrawable(getResources().getDrawable(
				R.drawable.publisher_crop_rect));
		imgTopLine.setScaleType(ScaleType.FIT_XY);
		imgTopLine.setLayoutParams(lp_line);
		imgTopLine.setId(2);
		crop_layout.addView(imgTopLine, lp_line);

		// Transparent strip between the two border lines, its height taken from the status bar
		// height.
		View centerView = new View(this);
		lp_line = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_line.addRule(RelativeLayout.BELOW, 2);
		lp_line.height = AppUtil.deviceInfo.statusBarHeight;
		centerView.setBackgroundColor(0x00000000);
		centerView.setLayoutParams(lp_line);
		centerView.setId(3);
		crop_layout.addView(centerView, lp_line);

		ImageView imgBottomLine = new ImageView(this);
		RelativeLayout.LayoutParams lp_Bottom_line = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_Bottom_line.addRule(RelativeLayout.BELOW, 3);
		lp_Bottom_line.height = 4;
		imgBottomLine.setImageDrawable(getResources().getDrawable(
				R.drawable.publisher_crop_rect));
		imgBottomLine.setScaleType(ScaleType.FIT_XY);
		imgBottomLine.setLayoutParams(lp_Bottom_line);
		imgBottomLine.setId(4);
		crop_layout.addView(imgBottomLine, lp_Bottom_line);

		View bottomOverlay = new View(this);
		RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp_bottom.addRule(RelativeLayout.BELOW, 4);
		lp_bottom.height = overlayHeight;
		bottomOverlay.setBackgroundColor(0xB2000000);
		bottomOverlay.setLayoutParams(lp_bottom);
		bottomOverlay.setClickable(true);
		crop_layout.addView(bottomOverlay, lp_bottom);

		cropView.setIsCrop(true);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, loading goes straight to the stream copy from the intent data below.
		if (bundle != null) {
			sourcePath = bundle.getString("sourcePath");

			String takenBy = bundle.getString("takenby");
			// Camera route: the image is decoded from sourcePath, and a missing path or
			// undecodable file ends with result code 30000.
			if (TextUtils.equals(takenBy, "camera")) {
				if (sourcePath == null) {
					setResult(30000);
					finish();
					return;
				}
				sourceBitmap = BitmapUtils.decodeThumbnail(sourcePath,
						maxDecodeSize);
				if (sourceBitmap == null) {
					logError("拍照会导致崩溃？");
					setResult(30000);
					finish();
					return;
				}
			} else {
				// Gallery route. The cursor is queried with the original URI; the gallery3d
				// authority rewrite below only affects the later copy and the prefix test.
				Uri src = intent.getData();
				Cursor cursor = this.getContentResolver().query(src,
						new String[] { MediaStore.Images.Media.DATA,
								MediaStore.Images.Media.DISPLAY_NAME }, null,
						null, null);
				// 谷歌photos 图片处理

				if (src.toString().startsWith(
						"content://com.android.gallery3d.provider")) {
					src = Uri.parse(src.toString().replace(
							"com.android.gallery3d", "com.google.android.gallery3d"));
				}
				if (cursor != null) {
					cursor.moveToFirst();
					int idx = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					logError("target" + src.toString());
					if (src.toString()
							.startsWith("content://com.google.android.gallery3d")) {
						// For the rewritten gallery URI, the content is copied to a local file and
						// decoded from there, but only if the cursor has a display-name column.
						if(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME) != -1){
							String temp = "image_file_name.jpg";
							sourcePath = ImageFileUtils.copyUriToFile(temp,
									src, getApplicationContext());
							sourceBitmap = BitmapUtils.decodeThumbnail(sourcePath,
									maxDecodeSize);
						}
					} else {
						// Uses the DATA column path when the cursor has rows and the value isn't
						// null; otherwise sourceBitmap stays null and the stream fallback below
						// runs.
						if (cursor.getCount() != 0
								&& cursor.getString(idx) != null) {
							sourcePath = cursor.getString(idx);
							cursor.close();
							// An http or https path is fetched over the network; without a
							// network, a toast is shown and the activity ends with 30000.
							if (sourcePath.startsWith("https:")
									|| sourcePath.startsWith("http:")) {
								if (NetworkUtils
										.isNetworkAvailable(getApplicationContext()) == false) {
									ToastHelper.getInstance(getApplicationContext()).showText(getString(R.string.toast_choose_photo_failed),
											Toast.LENGTH_SHORT);
									setResult(30000);
									finish();
									return;
								}
								final String remotePath = sourcePath;
								// One-element array lets the worker thread hand back its result,
								// since the anonymous class can capture only final locals.
								final Drawable[] downloaded = new Drawable[1];
								// The download runs on its own thread, but join() blocks onCreate
								// until it ends; any failure leaves downloaded[0] null.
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
										// A BitmapDrawable yields its own bitmap; any other
										// drawable is redrawn as ARGB_4444.
										sourceBitmap = ImageFileUtils.drawableToBitmap(downloaded[0]);
									}
								} catch (Exception e) {

								}
							} else {
								sourceBitmap = BitmapUtils.decodeThumbnail(
										sourcePath, maxDecodeSize);
							}
						}
					}
					cursor.close();
				}
			}
		}
		// Last resort when no route produced a bitmap: copy the intent's data stream to a local
		// file and decode it; an IOException ends with result code 20000.
		if (sourceBitmap == null) {
			InputStream in = null;
			try {
				Uri picUri = intent.getData();
				in = getContentResolver().openInputStream(picUri);
				sourcePath = ImageFileUtils.copyStreamToFile(
						"iamge_file_name.jpg", in, getApplicationContext());
				sourceBitmap = BitmapUtils.decodeThumbnail(sourcePath,
						maxDecodeSize);
			} catch (IOException e) {
				// failed
				setResult(20000);
				finish();
				return;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		// If nothing was decoded, the activity ends with 30000. Otherwise the bitmap is re-encoded
		// into tempDir and sourcePath switches to that copy, which saveCrop crops from.
		if (sourceBitmap == null) {
			setResult(30000);
			finish();
			return;
		} else {
			sourcePath = ImageFileUtils.saveBitmap(sourceBitmap, tempDir,
					"temp", 100);
		}
		// Fullscreen and both listeners are set only after a bitmap loaded, so save and discard
		// can fire only with an image shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		cropView.setImageBitmap(sourceBitmap);
		View discard = findViewById(R.id.crop_discard);
		discard.setOnClickListener(new DiscardClickListener(this));
		View save = findViewById(R.id.crop_save);
		save.setOnClickListener(new SaveClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the display bitmap once the view showing it is gone.
		if (sourceBitmap != null && !sourceBitmap.isRecycled()){
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
	}

	/**
	 * Handles the back key; every key event is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with 10000, matching DiscardClickListener; other keys are swallowed
		// without effect.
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
