package com.raldeza.bobo.filter;

/*
 * Basis SoundFilter. 
 */
public abstract class SoundFilter {
  /**
   * When set, putSamples feeds this nested filter instead of this one. receiveSamples and flush
   * pull from it and push its output into this filter.
   */
  protected SoundFilter mNestedSoundFilter = null;

  protected int mSampleRate = 22050;
  /*
   * The channel number of the sound stream
   */
  protected int mNumOfChannels = 1;
  /*
   * Offset of the read data from the source
   */
  protected long mOffset = 0;
  /*
   * Private local flag to control the put status
   */
  private boolean mPutDataFinished = false;

  /*
   * Prepare. 
   * Internal use.
   */
  public void prepare() {
    if (null != mNestedSoundFilter) {
      mNestedSoundFilter.prepare();
    }
  }

  /*
   * Notify the sample rate 
   * @param sampleRate The new sample rate.
   */
  public void setSampleRate(int sampleRate) {
    mSampleRate = sampleRate;
    if (null != mNestedSoundFilter) {
      mNestedSoundFilter.setSampleRate(sampleRate);
    }
  }

  /*
   * Notify the read data offset of the source 
   * @param initOffset The init offset of the source.
   */
  public void setOffset(long initOffset) {
    mOffset = initOffset;
  }

  /*
   * Callback when new sample data need to be process. 
   * @param inBuffer The buffer contain data to be process
   * @param inputOffset Indicate the start offset of the data in input buffer.
   * @param inputCount Indicate the count of data will be process.
   */
  protected abstract void onPutSamples(final byte[] inBuffer, int inputOffset,
      int inputCount);

  /*
   * Callback to read processed sample data. 
   * @param outBuffer The buffer which receives the processed data
   * @param inputOffset Indicate the start offset in the output buffer.
   * @param inputCount Indicate the count of data requested.
   * @return The actual processed bytes number
   */
  protected abstract int onReceiveSamples(final byte[] outBuffer, int inputOffset,
      int inputCount);

  /*
   * Callback to flush all of the processed data in the engine. 
   * @param outBuffer The buffer contain data to be process
   * @param offset Indicate the first bytes of the output buffer will be write.
   * @param length Indicate the count of data will be output.
   * @return The actual processed bytes number
   */
  protected abstract int onFlush(final byte[] outBuffer, int offset,
      int length);

  /*
   * Release the SoundFilter and its processed data. 
   */
  public void release() {
    if (null != mNestedSoundFilter) {
      mNestedSoundFilter.release();
      mNestedSoundFilter = null;
    }

    // Clearing the flag lets put and receive run again after a flush.
    mPutDataFinished = false;
  }

  /*
   * Notify the channel number of the sound stream 
   * @param channelNumber The new channel number
   */
  public void setChannels(int channelNumber) {
    mNumOfChannels = channelNumber;
    if (null != mNestedSoundFilter) {
      mNestedSoundFilter.setChannels(channelNumber);
    }
  }

  /*
   * Put source sample data into the filter chain. 
   * @param inBuffer The buffer containing the source data
   * @param offset Start position in the input buffer.
   * @param inputLength Indicates input data length
   */
  public void putSamples(final byte[] inBuffer, int offset,
      final int inputLength) {
    // Once flush has run, putting more data throws until release clears the flag.
    if (mPutDataFinished) {
      throw new IllegalStateException("Putting Sample Process Finished.");
    }
    if (null != mNestedSoundFilter) {
      // Lengths passed on are divided by the channel count, so 1024 bytes with 2 channels become
      // 512.
      mNestedSoundFilter.putSamples(inBuffer, offset, inputLength
          / mNumOfChannels);
    } else {
      onPutSamples(inBuffer, offset, inputLength / mNumOfChannels);
    }
  }

  /*
   * Notify to read data from the engine. 
   * @param outBuffer The buffer to store the data from the current filter
   * @param offset Start position of the output buffer.
   * @param lengthLength Indicates input data length
   * @return The actual valid byte number in the output buffer.
   */
  public int receiveSamples(final byte[] outBuffer, int offset,
      final int lengthLength) {
    if (mPutDataFinished) {
      throw new IllegalStateException("Putting Sample Process Finished.");
    }
    // 从嵌套的Filter获取数据
    if (null != mNestedSoundFilter) {
      // 首先检测嵌套的Filter 是否有数据
      int finalOutput = 0;
      // Drains the nested filter fully into this filter before reading this filter's own output.
      // outBuffer serves as scratch space, so its content is overwritten.
      do {
        finalOutput = mNestedSoundFilter.receiveSamples(outBuffer, offset,
            lengthLength / mNumOfChannels);
        if (finalOutput > 0) {
          onPutSamples(outBuffer, offset, finalOutput / mNumOfChannels);
        } else {
          break;
        }
      } while (true);
    }
    return onReceiveSamples(outBuffer, offset, lengthLength / mNumOfChannels);
  }

  /*
   * Flush data from all the engine. 
   * @param outBuffer The buffer to store the data flushed from the current filter
   * @param offset Start position of the output buffer.
   * @param size Indicates output data length
   * @return The actual valid byte number in the output buffer.
   */
  public int flush(final byte[] outBuffer, int offset, final int size) {
    // Set before draining, so any later put or receive throws until release.
    mPutDataFinished = true;
    if (null != mNestedSoundFilter) {
      int finalOutput = 0;
      do {
        finalOutput = mNestedSoundFilter.flush(outBuffer, offset,
            size / mNumOfChannels);

        if (finalOutput > 0) {
          onPutSamples(outBuffer, offset, finalOutput / mNumOfChannels);

        } else {
          break;
        }
      } while (true);
    }
    return onFlush(outBuffer, offset, size / mNumOfChannels);
  }

  @Override
  public String toString() {
    return "SoundFilter [mNestedSoundFilter=" + mNestedSoundFilter
        + ", mSampleRate=" + mSampleRate + ", mChannels=" + mNumOfChannels
        + ", mOffset=" + mOffset + ", mPutDataFinished=" + mPutDataFinished
        + "]";
  }

}
