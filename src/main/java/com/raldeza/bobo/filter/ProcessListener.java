package com.raldeza.bobo.filter;

/* 
 *  Callback interface to notify the caller the sound data process status.
 */
public interface ProcessListener {
  /*
   * Callback method to notify the process started.
   */
  void onStartProcessing();

  /*
   * Callback method to notify the process progress.
   * @param pos The current process of processing file percentage.
   */
  void onProgress(int pos, byte[] data, int length);

  /*
   * Callback method to notify the process completed, usually means the
   * processing task is at end of input file.
   */
  void onComplete();

  /*
   * Callback method to notify the process error.
   */
  void onError(int error);
}
