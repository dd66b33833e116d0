/*
 * Turns a raw PCM byte stream into an MP3 file, rewrites ID3 tags on an existing MP3, and turns an
 * image file into JPEG bytes for album art. encode builds a fresh MP3Encoder on each call, writes
 * that encoder's ID3v2 tag first, feeds the input in 1024-byte chunks, and finally flushes into
 * outputBuffer, whose size comes from the constructor. The encoder and the output stream are
 * instance fields, set up at the start of encode and released in its finally block.
 */
package com.raldeza.calriren.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.NotSupportedException;
import com.mpatric.mp3agic.UnsupportedTagException;
import com.plugin.common.utils.image.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MP3StreamEncoder {
	private int bufferSize = 0;
	private byte[] outputBuffer = null;
	private MP3Encoder encoder = null;

	private DataOutputStream outputStream = null;

	public MP3StreamEncoder(int bufferSize) {
		this.bufferSize = bufferSize;
		// The flush buffer scales with bufferSize plus a fixed 7200 bytes; bufferSize 4096 gives
		// 5120 + 7200 = 12320 bytes.
		this.outputBuffer = new byte[(int) (1.25 * this.bufferSize) + 7200];
	}

	private void releaseEncoder() {
		if (encoder != null) {
			encoder.release();
			encoder = null;
		}
	}

	/**
	 * Writes a copy of srcPath named tagged-<name> in the same directory, with any non-empty
	 * title, artist, album and art applied. It reuses an existing ID3v2 tag or adds a new 2.4 tag.
	 * Returns the new path, or null if the source is missing, has no parent, or any tag or I/O
	 * step fails.
	 */
	public static String tagFile(Context context, String srcPath,
			String title, String artist, String album, byte[] albumArt,
			String albumArtSource) {
		String taggedPath = null;
		if (!TextUtils.isEmpty(srcPath)) {
			final File srcPathFile = new File(srcPath);
			if (srcPathFile.exists()) {
				final String srcParentPath = srcPathFile.getParent();
				if (!TextUtils.isEmpty(srcParentPath)) {
					final String taggedPathTemp = new StringBuilder().append(
							srcParentPath).append("/").append("tagged-")
							.append(srcPathFile.getName()).toString();
					log("The tagged will be saved at " + taggedPathTemp);
					try {
						final Mp3File f = new Mp3File(
								srcPath);

						ID3v2 tag = null;
						if (f.hasId3v2Tag()) {
							tag = f
									.getId3v2Tag();
						} else {
							tag = new ID3v24Tag();
							f.setId3v2Tag(
									tag);
						}

						if (!TextUtils.isEmpty(artist)) {
							tag.setArtist(artist);
						}

						if (!TextUtils.isEmpty(album)) {
							tag.setAlbum(album);
						}

						if (!TextUtils.isEmpty(title)) {
							tag.setTitle(title);
						}

						// Art is applied only when both the bytes and albumArtSource are present.
						if (!TextUtils.isEmpty(albumArtSource)
								&& albumArt != null) {
							tag.setAlbumImage(albumArt,
									albumArtSource);
						}

						f.save(taggedPathTemp);

						// Set only after save returns, so every caught failure leaves the result
						// null.
						taggedPath = taggedPathTemp;
					} catch (UnsupportedTagException e) {
						log("UnsupportedTag when adding tags.");
					} catch (InvalidDataException e) {
						log("InvalidData when adding tags.");
					} catch (IOException e) {
						log("IOException when adding tags.");
					} catch (NotSupportedException e) {
						log("NotSupportedException when adding tags.");
					}
				}
			}
		}

		return taggedPath;
	}

	/**
	 * Encodes 16-bit PCM from inputStream into outPath and returns the estimated duration in ms.
	 * Returns -1 when the native encoder reports an error or an IOException occurs. Cancellation
	 * throws EncodeException, and the finally block still closes both streams and releases the
	 * encoder.
	 */
	public int encode(Context context, InputStream inputStream, int inSamplerate, int channelCount,
			String outPath, String title, String artist, String album,
			CancelCheck cancelCheck) throws EncodeException {

		// Drops any encoder left from an earlier call before creating a new one.
		releaseEncoder();

		// An empty path falls back to a relative file name.
		if (TextUtils.isEmpty(outPath)) {
			outPath = "new_sound.mp3";
		}

		int duration = -1;
		
		final DataInputStream input = new DataInputStream(
				new BufferedInputStream(inputStream));
		try {
			File file = new File(outPath);

			// An existing file is deleted first, so output never appends to old content.
			if (file.exists()) {
				file.delete();
			}

			outputStream = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));
			encoder = new MP3Encoder(context);
			// Rate, channels, a fixed 32 kbps bitrate and quality are set before init; the ID3
			// text fields below are set after it.
			encoder.setSampleRate(inSamplerate);
			encoder.setChannelCount(channelCount);
			encoder.applyBitrate(32);
			encoder.applyQuality(5);
			encoder.init();

			if (!TextUtils.isEmpty(artist)) {
				encoder.setArtist(artist);
			}

			if (!TextUtils.isEmpty(album)) {
				encoder.setAlbum(album);
			}

			if (!TextUtils.isEmpty(title)) {
				encoder.setTitle(title);
			}

			int tagSize = 0;
			byte[] tagBuffer = new byte[4096];
			// The tag is written before any audio. If its reported size exceeds 4096 bytes, the
			// tag is fetched again into an array of exactly that size.
			tagSize = encoder.getId3v2Tag(tagBuffer);

			if (tagSize > tagBuffer.length) {
				tagBuffer = new byte[tagSize];
				encoder.getId3v2Tag(tagBuffer);
			}

			outputStream.write(tagBuffer, 0, tagSize);
			log("ID3TagV2 Size: " + tagSize);

			int _read = 0;
			int _encoded = 0;
			final byte[] _src = new byte[1024];
			final byte[] _dst = new byte[_src.length];
			final byte[] _buf = new byte[8480];

			// Each chunk holds _read / 2 16-bit samples, so 1024 bytes give 512 samples. The bytes
			// are copied into _dst and passed as both the left and right input.
			for (;;) {
				_read = input.read(_src);

				if (_read <= 0) {
					break;
				}

				// Checked after each successful read, so a cancel takes effect at chunk
				// boundaries.
				if (cancelCheck != null
						&& !cancelCheck.shouldContinue()) {
					throw new EncodeException();
				}

				System.arraycopy(_src, 0, _dst, 0, _read);

				_encoded = encoder.encodeBuffer(_src, _dst, _read / 2, _buf,
						_buf.length);

				// A negative result ends encoding early and returns -1; the file keeps whatever
				// chunks were already written.
				if (_encoded < 0) {
					input.close();
					return duration;
				}

				if (_encoded > 0) {
					outputStream.write(_buf, 0, _encoded);
					outputStream.flush();
				}
			}

			// Flushing writes the encoder's remaining buffered output into outputBuffer before the
			// duration is read.
			int _flushed = encoder.flushEncoder(outputBuffer, outputBuffer.length);
			if (_flushed > 0) {
				outputStream.write(outputBuffer, 0, _flushed);
				outputStream.flush();
			}

			duration = encoder.computeDurationMs();
			return duration;
		} catch (IOException e) {
			log(e.getMessage());
		} finally {
			if (outputStream != null) {
				try {
					log("MP3 File Closed>>>>>>>>>>>>>>>");
					outputStream.close();
				} catch (IOException e) {
					log(e.getMessage());
				}
				outputStream = null;
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					log(e.getMessage());
				}
			}

			releaseEncoder();
		}
		
		return duration;
	}

	private static void log(String message) {
		// logging is disabled
	}

	/**
	 * Decodes filename scaled to the given bounds, compresses it to JPEG and returns the bytes, or
	 * null when no bitmap is decoded. The bitmap is recycled afterwards because only the bytes
	 * leave this method.
	 */
	public static byte[] loadScaledJpeg(String filename, int maxWidth,
			int maxHeight) {
		byte[] thumbnail = null;
		Bitmap scaledBitmap = BitmapUtils.decodeScaledFile(filename, maxWidth,
				maxHeight);

		if (scaledBitmap != null) {
			// create the byte array to hold the data
			final ByteArrayOutputStream out = new ByteArrayOutputStream();

			try {
				// compress as JPEG at quality 100
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				thumbnail = out.toByteArray();
			} finally {
				try {
					out.close();
				} catch (IOException e) {
				}

				if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
					scaledBitmap.recycle();
				}
			}
		}
		return thumbnail;
	}
}
