package com.raldeza.bobo.filter;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.recorder.effect.Effect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * Helper class to process sound data
 */
public class SoundProcessor {
  /**
   * Shared by the caller and the processing thread. Clearing it through stop ends both loops at
   * their next check.
   */
  private AtomicBoolean isRunning = new AtomicBoolean(false);
  private int mode = 0;
  private long offset = 0;
  private Thread processTask = null;
  private Context context = null;

  /*
   * Process the data from input stream and output the data to output stream.
   * @param filter The sound filte can't be null.
   * @param inputStream The inputstream to provide the data will be processed.Can not be null.
   * @param outStream Output stream to write the processed data.
   * @param totalLenghth The total file length, if it's infinity , set the value to 0.
   * @param currentPosition The init data read position of the input stream.
   * @param mode Size in bytes of the processing buffers, rounded down to an even number.
   * @param listener Processing status callback listener.
   * @see ProcessListener
   */
  boolean processStream(SoundFilter filter, final InputStream inputStream,
      final OutputStream outStream, final long totalLength,
      long currentPosition, final int mode,
      final ProcessListener listener) throws IOException {
    if (null == filter) {
      return false;
    }
    //Sample data define
    filter.setChannels(1);
    // The format is fixed here at mono 16 kHz. The 32000 bytes per second used in startProcessing
    // matches 16-bit samples at this rate.
    filter.setSampleRate(16000);
    // Data offset
    filter.setOffset(currentPosition);

    //Log the current filter.
    log("[[Current Sound Filter]]>>>>>>" + filter.toString());

    //Notify callback listener if the process started.
    if (null != listener) {
      listener.onStartProcessing();
    }
    // Prepare the source inputstream
    DataInputStream dis = new DataInputStream(new BufferedInputStream(
        inputStream));
    // Prepare the output stream, will not write data if the output stream has
    // not been provided.

    DataOutputStream dos = null;

    if (null != outStream) {
      dos = new DataOutputStream(outStream);
    }
    // Buffer size rounded down to whole 16-bit samples.
    byte[] out = new byte[(mode / 2) * 2];
    try {

      // Skip the data which has been read by reading it.
      long skipLength = currentPosition > out.length ? out.length
          : currentPosition;
      long readSkip = 0;

      // Init reading
      long needCount = skipLength;
      while (needCount > 0) {
        int skipped = dis.read(out, 0, (int) needCount);
        if (skipped < 0) {
          break;
        }
        readSkip += skipped;
        needCount = currentPosition - readSkip;
        if (needCount > out.length) {
          needCount = out.length;
        }
      }
      // The buffer to accept the data read from the filter.
      byte[] buffer = new byte[mode / 2 * 2];
      // The bytes number read from the source input stream(not filter).
      int countCurrentRead = 0;
      int outLength = 0;
      // Buffer for the progress callback
      byte[] progress = new byte[mode / 2 * 2];

      // Read the file and process, the loop will break at the end of input
      //      or when the process is stopped by #stop of the processor
      while (filter != null) {
        // Finsh if it has been stoped
        if (isRunning.get()) {
          // Read from the source stream
          countCurrentRead = dis.read(out);
          // Each chunk is put and the filter drained fully before the next read.
          if (countCurrentRead > 0) {
            // Notify the filter to put the source data.
            filter.putSamples(out, 0, countCurrentRead);
            // Increase the read data offset of the source input stream.
            currentPosition += countCurrentRead;
            // Set the offset to process
            offset = currentPosition;

            do {
              // get the data from the filter
              outLength = filter.receiveSamples(buffer, 0, mode / 2 * 2);
              if (outLength > 0) {
                // Write the data
                if (null != dos) {
                  dos.write(buffer, 0, outLength);
                  dos.flush();
                }
                // Provide the callback
                if (null != listener) {
                  // Progress is reported only when the total is known, e.g. 16000 of 64000 bytes
                  // gives 25. The progress array is reused on every call, so listeners must copy
                  // what they keep.
                  if (totalLength > 0) {
                    System.arraycopy(buffer, 0, progress, 0, outLength);
                    listener
                        .onProgress((int) (currentPosition * 100 / totalLength),
                            progress, outLength);
                  }

                }
              } else {
                break;
              }
            } while (true);
          } else {
            break;
          }

        } else {
          //Break the loop
          break;
        }

      }

      // Finish reading, notify the filter to flush the data.
      while (filter != null) {
        // Flush runs only when input ended while still running. A stop skips it.
        if (isRunning.get()) {
          outLength = filter.flush(buffer, 0, mode / 2 * 2);
          if (outLength > 0) {
            // Write the data
            if (null != dos) {
              dos.write(buffer, 0, outLength);
              dos.flush();
            }
            // Provide the callback
            if (null != listener) {
              if (totalLength > 0) {
                log("[[Read filtered Data]]>>>>> " + outLength);

                System.arraycopy(buffer, 0, progress, 0, outLength);
                listener
                    .onProgress(
                        (int) (currentPosition * 100 / totalLength),
                        progress,
                        outLength);
              }

            }
          } else {
            break;
          }
        } else {
          //Break the loop
          break;
        }
      }
    } finally {
      if (null != dis) {
        try {
          dis.close();
        } catch (IOException e) {
          log("[[Close input file error]]");
          if (null != listener) {
            listener.onError(1);
          }

        }
      }
      if (null != dos) {
        try {
          dos.close();
        } catch (IOException e) {
          log("[[Close output file error]]");
          if (null != listener) {
            listener.onError(1);
          }

        }
      }
      log("[[Process finished]]");

      //Notify the listener the status of finish
      if (this.isRunning.get()) {
        if (null != listener) {
          listener.onComplete();
        }
      }
      this.isRunning.set(false);
    }

    return true;
  }

  /*
   * Log the text 
   * @param text The text to be logged
   */
  static void log(String text) {
    if (!TextUtils.isEmpty(text)) {
      LogUtil.printDebugTag("SoundHelper", text);
    }
  }

  private void setup() {

  }

  /*
   * Start processing the data on a background thread.
   * @param effect Detail process effect info.
   * @param data The data file path
   * @param percent Start position in percent of the file length
   * @return The estimated processing time in milliseconds, between 1 and 60 seconds
   */
  public int startProcessing(Effect effect, String data, int percent,
      ProcessListener listener) throws SoundFilterException,
      FileNotFoundException {
    if (null == effect) {
      return 0;
    }
    // Any earlier run is stopped and joined before a new filter is created.
    stop();
    SoundFilter filter = SoundFilterFactory.create(this.context, effect);

    //If filter null will inform the caller
    if (null == filter) {
      throw new SoundFilterException();
    }
    // Create a input stream
    File sourceFile = new File(data);
    if (!sourceFile.exists()) {
      filter.release();
      throw new FileNotFoundException();
    }
    // The stream passes to the task, and processStream closes it in its finally block.
    final FileInputStream inputStream = new FileInputStream(sourceFile);
    //Give the run status
    isRunning.set(true);
    //Offset. 
    long offset = sourceFile.length() * (percent) / 100;
    // Start processing
    processTask = new Thread(new ProcessTask(this, filter, inputStream,
        sourceFile.length(), offset, mode, listener));
    processTask.start();
    // Assumes 32000 bytes per second, so 320000 bytes give 10000 ms. This is scaled by the effect
    // and clamped to between 1 and 60 seconds.
    long duration = (1000 * sourceFile.length() / 32000);
    int time = (int) (effect.getScale() * duration);
    //Should at least one second
    if (time < 1000) {
      time = 1000;
    } else if (time > 60 * 1000) {
      //The time should less than 1 min
      time = 60 * 1000;
    }
    return time;
  }

  public boolean isRunning() {
    return this.isRunning.get();
  }

  /*
   * Process a file directly on the calling thread.
   */
  public boolean processFile(Effect effect, String data, String outData,
      int percentage) throws SoundFilterException, IOException {
    File file = new File(data);
    stop();
    // Runs on the calling thread and blocks until the whole file is written. No listener is
    // passed, so no progress is reported.
    SoundFilter filter = SoundFilterFactory.create(this.context, effect);
    if (null == filter) {
      throw new SoundFilterException();
    }
    try {
      // Create a input stream
      final InputStream inputStream = new FileInputStream(file);
      //Give the run status
      isRunning.set(true);
      long offset = file.length() * (percentage) / 100;
      final OutputStream outStream;
      try {
        outStream = new BufferedOutputStream(new FileOutputStream(outData));
      } catch (IOException e) {
        inputStream.close();
        throw e;
      }
      return processStream(filter, inputStream,
          outStream, file.length(),
          offset, mode, null);
    } finally {
      filter.release();
    }
  }

  /*
   * Stop the data process and wait for the processing thread.
   */
  public void stop() {
    // Clear the running flag
    isRunning.set(false);
    if (null != processTask) {
      try {

        // Blocks until the processing thread exits, which it does at its next check of isRunning.
        processTask.join();
      } catch (InterruptedException e) {
        log("Process Thread Interrupted");
      }
      processTask = null;
    }

  }

  /*
   * Contructor
   * @param context The context, necessory to create sound filter
   * @param mode Size in bytes of the processing buffers.
   */
  public  SoundProcessor(Context context, int mode) {
    this.mode = mode;
    this.context = context;
    // Init the processor data.
    setup();
  }
}
