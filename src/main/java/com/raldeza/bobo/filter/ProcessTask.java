/*
 * Runnable wrapper that makes one SoundProcessor.processStream call on whatever thread runs it,
 * passing the stored filter, input, total length, start offset and buffer size with no output
 * stream, so results reach only the listener. The filter is released afterwards whatever the
 * outcome, and an IOException is reported to the listener as error code 1.
 */
package com.raldeza.bobo.filter;

import java.io.FileInputStream;
import java.io.IOException;

/* 
 * Task to process the data
 */
public class ProcessTask implements Runnable {
  private FileInputStream mInput = null;
  private int mMode = 0;
  private long mProcessOffset = 0;
  private long mDuration = 0;
  private ProcessListener mCallback = null;
  private SoundFilter mFilter = null;
  final SoundProcessor mProcessor;

  public ProcessTask(final SoundProcessor processor,
      final SoundFilter filter, FileInputStream input, long duration,
      long offset, int mode, final ProcessListener callback) {
    mProcessor = processor;
    mInput = input;
    mMode = mode;
    mDuration = duration;
    mCallback = callback;
    mProcessOffset = offset;
    mFilter = filter;
  }

  /*
   * Release the sound filter
   */
  private void releaseFilter() {
    if (null != mFilter) {
      mFilter.release();
      mFilter = null;
    }
  }

  @Override
  public void run() {
    try {
     // Start processing
      mProcessor.processStream(mFilter, mInput, null, mDuration, mProcessOffset,
          mMode, mCallback);
    } catch (IOException e) {
      if (null != mCallback) {
        mCallback.onError(1);
      }

      SoundProcessor.log("[[Read data error]]");
    } finally {
      // Runs on success too, so the filter cannot be reused once this task has finished.
      releaseFilter();
    }
  }
}
