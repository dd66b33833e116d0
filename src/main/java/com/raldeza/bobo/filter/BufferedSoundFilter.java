package com.raldeza.bobo.filter;

/*
 * Pass-through sound filter.
 * Just keeps the put samples in a memory buffer until they are read.
 */
class BufferedSoundFilter extends SoundFilter {
  /*
   * Data buffer.
   */
  protected byte[] mBuffer = null;
  /*
   * Valid byte number in buffer.
   */
  protected int mBufferLength = 0;
  /* 
   * Buffer Capacity. 
   */
  protected int mBufferCapacity = 0;

  /*
   * Constructor
   */
  public BufferedSoundFilter() {
    // Starts at 8192 bytes. Capacity grows by 1.5 on write and shrinks by 0.75 on read.
    mBuffer = new byte[8192];
    mBufferCapacity = 8192;
  }

  /**
   * Guards mBuffer, mBufferLength and mBufferCapacity together. Both read and write change all
   * three under it.
   */
  private Object mBufferLock = new Object();

  /*
   * Read data from buffer
   * @param out buffer which will accept data
   * @param offset start bytes offset in the output buffer
   * @param length the bytes number will be read
   * @return The actual valid byte number in the output buffer
   */
  private int readBuffer(byte[] out, int offset, int length) {

    // SoundFilter divides lengths by the channel count, so this multiplies back into bytes. For
    // example, a 1024-byte stereo request arrives as 512 and reads up to 1024.
    int readCount = mNumOfChannels * length;

    synchronized (mBufferLock) {
      if (mBufferLength > 0) {
        if (mBufferLength <= readCount) {
          // just return all data in buffer
          readCount = mBufferLength;
        }
        System.arraycopy(mBuffer, 0, out, offset, readCount);
        mBufferLength -= readCount;

        // Check the data length in buffer, release redundant buffer.
        if (mBufferLength > 0) {
          // Shrinks only when under half the capacity stays in use, e.g. 8192 becomes 6144. The
          // unread tail moves to index 0.
          if (mBufferLength < mBufferCapacity / 2) {
            // Update the capacity, move the data after 'readCount' to
            // position 0
            // and then release other buffer.
            mBufferCapacity = (int) (mBufferCapacity * 0.75f);
            // Create a new buffer
            byte[] newBuffer = new byte[mBufferCapacity];

            // Copy the data will not be read to the new buffer
            System.arraycopy(mBuffer, readCount, newBuffer, 0, mBufferLength);

            // Reset the buffer
            mBuffer = newBuffer;
          } else {
            // Otherwise the unread tail shifts down in place, so valid data always starts at index
            // 0.
            for (int i = 0; i < mBufferLength; ++i) {
              mBuffer[i] = mBuffer[i + readCount];
            }

          }
        }
      } else {
        readCount = 0;
      }

      return readCount;
    }

  }

  /*
   * Write data to buffer
   * @param input buffer which will write to buffer
   * @param offset start bytes offset in the input buffer
   * @param length the bytes number will write to output buffer
   */
  private void writeBuffer(byte[] input, int offset, int length) {
    int writeCount = mNumOfChannels * length;
    // A count that runs past the end of input is cut to the bytes that remain there.
    if (input.length - offset <= writeCount) {
      // Write all remain data in input
      writeCount = input.length - offset;
    }
    synchronized (mBufferLock) {
      if (writeCount > 0) {
          if ((mBufferCapacity - mBufferLength) < writeCount) {
            // The capacity is too small , will up this.
            mBufferCapacity = (int) (mBufferCapacity * 1.5f);
            // Test if the capacity is ok
            if (mBufferCapacity < (mBufferLength + writeCount)) {
              // If 1.5 times the old capacity is still too small, size from the needed length. For
              // example, 100 held plus 20000 incoming gives 30150.
              mBufferCapacity = (int) ((mBufferLength + writeCount) * 1.5f);
            }
            // Create a new buffer
            byte[] newBuffer = new byte[mBufferCapacity];

            // Copy the data
            System.arraycopy(mBuffer, 0, newBuffer, 0, mBufferLength);

            // Reset the buffer
            mBuffer = newBuffer;
          }

          System.arraycopy(input, offset, mBuffer, mBufferLength, writeCount);
          mBufferLength += writeCount;
        }
      }
  }

  @Override
  protected void onPutSamples(byte[] input, int inputoffset, int inputCount) {
    // Just write all data in input to buffer
    writeBuffer(input, inputoffset, inputCount);
  }

  @Override
  protected int onReceiveSamples(byte[] out, int offset, int length) {
    return readBuffer(out, offset, length);
  }

  @Override
  protected int onFlush(byte[] out, int offset, int length) {
    // Flush has nothing extra to drain. It returns whatever is still buffered.
    return readBuffer(out, offset, length);
  }
}
