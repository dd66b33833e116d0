package com.raldeza.bobo.filter;

import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.app.SoundSNSApplication;
import com.raldeza.calriren.voicechange.AQConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * Filter backed by the native voice effect library (AQConfig).
 */
public class EffectSoundFilter extends SoundFilter {
  // Default Configuration.
  private AQConfig mConfig = null;
  //Effecter Handle
  private long mHandle = 0;

  /*
   * Constructor
   */
  public EffectSoundFilter() {
    // Create the library configure instance.
    mConfig = AQConfig.a();
  }

  //Input Stream of the music file
  private InputStream mMusicStream = null;
  /**
   * Holds the music bytes after the 44-byte header. Stays null until loadMusic reads a body.
   */
  private byte[] mMusic = null;

  /**
   * Reads the whole stream into memory. The first 44 bytes are consumed as a header and dropped,
   * and the rest becomes mMusic. The given stream is closed in every case.
   */
  private void loadMusic(InputStream is) {
    if (null != is) {
      // Open the input stream
      DataInputStream dis = new DataInputStream(is);
      // Byte buffer
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Temp byte buffer
      byte[] buffer = new byte[512];
      // Bytes number read
      int bytesNumber = 0;
      byte[] outBuffer = new byte[44];
      // Read the head first
      int offset = 0;
      int length = outBuffer.length - offset;
      // Set when the stream ends before the body is reached
      boolean loaded = false;

      try {
        do {
          // Repeats until the header buffer is full. Once length reaches 0, read returns 0 and the
          // loop ends.
          bytesNumber = dis.read(outBuffer, offset, length);
          if (bytesNumber > 0) {
            offset += bytesNumber;
            length = outBuffer.length - offset;
          } else if (bytesNumber < 0) {
            // The stream ended inside the header, so the body is skipped and mMusic stays null.
            loaded = true;
            break;
          } else {
            break;
          }
        } while (true);
        // Header read over, read the body
        if (!loaded) {
          loaded = false;
          do {
            bytesNumber = dis.read(buffer, 0, buffer.length);
            if (bytesNumber > 0) {
              baos.write(buffer, 0, bytesNumber);
            } else {
              break;
            }

          } while (true);
          mMusic = baos.toByteArray();
        }

      } catch (IOException e) {
        // The music stays unloaded
      } finally {
        if (null != dis) {
          try {
            dis.close();
          } catch (IOException e) {
            log("dis.close >>>>" + e.getMessage());
          }
        }
        if (null != baos) {
          try {
            baos.close();
          } catch (IOException e) {
            log("baos.close >>>>" + e.getMessage());
          }
        }

      }

    }
  }

  private void log(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      LogUtil.printDebugTag("DefaultSoundFilter", msg);
    }
  }

  @Override
  public void prepare() {
    super.prepare();
    // The native handle must exist before any setter runs, since each one passes mHandle.
    mHandle = mConfig.effecterRamInit(SoundSNSApplication.instance);
    LogUtil.printInfoTag("login", "filter version:" + mConfig.getVersion());
  }

  /*
   * Set Reverb Depth
   * @param depth
   * @see AQConfig#setReverbDepth
   */
  public void setReverbDepth(float depth) {
    log("[[setReverbDepth]] ==> " + depth + " result=" + mConfig.setReverbDepth(mHandle, depth));
  }

  @Override
  public void setSampleRate(int sampleRate) {
    super.setSampleRate(sampleRate);
    log("[[setSampeRate]] ==> " + sampleRate + " result=" + mConfig.setSampleRate(mHandle, sampleRate));

  }

  /*
   * Set Reverb Length
   * @param length reverb length
   * @see AQConfig#setReverbLength
   */
  public void setReverbLength(short length) {
    log("[[setReverbLength]] ==> " + length + " result=" + mConfig.setReverbLength(mHandle, length));

  }

  //Flag of loading music file
  private boolean isMusicLoaded = false;

  /*
   * Set The music inputstream
   * @param flag
   * @param is input stream.
   * @see AQConfig#setIfMusic
   */
  public void setMusic(short flag, InputStream is) {
    log("[[setIfMusic]] ==> " + flag + " result=" + mConfig.setIfMusic(mHandle, flag));
    // Only flag 1 arms music loading. Other flags still reach the native side but keep no stream.
    if (flag == 1) {
      isMusicLoaded = true;
      mMusicStream = is;
    }
  }

  @Override
  protected void onPutSamples(byte[] input, int offset, int inputLength) {

    // Music loads once, on the first put. mMusicLoaded stays set even when no data was read, so a
    // failed load is not retried.
    if (isMusicLoaded && null == mMusic && null != mMusicStream && !mMusicLoaded) {
      //Set Music into native library
      loadMusic(mMusicStream);
      mMusicLoaded = true;
      if (null != mMusic) {
        // The count is in 16-bit samples, so 88200 bytes give 44100.
        mConfig.setMusicBuffer(mHandle, mMusic, mMusic.length / 2);
      }
    }
    mConfig.putSamples(mHandle, input, inputLength);

  }

  /*
   * flag to makr the music data loaded.
   */
  private boolean mMusicLoaded = false;

  @Override
  protected int onReceiveSamples(byte[] out, int offset, int length) {
    // The native call returns a sample count. Times 2 gives bytes of 16-bit audio, e.g. 512
    // samples are 1024 bytes.
    return mConfig.receiveSamples(mHandle, out, length) * 2;
  }

  @Override
  public void release() {

    // Frees the native state first. mHandle keeps its value afterwards, so setters must not run
    // after release.
    log("[[clearJNIPointer]] ==> result=" + mConfig.effecterRamClear(mHandle));

    // The music stream is closed here too, for the case where loadMusic never ran.
    if (null != mMusicStream) {
      try {
        mMusicStream.close();
      } catch (IOException e) {
        // Ignored
      }
      mMusicStream = null;
    }
    super.release();
  }

  /*
   * Set Tone Value
   * @param value
   * @see AQConfig#setToneValue
   */
  public void setToneValue(float value) {
    log("[[setTone]] ==> " + value + " result=" + mConfig.setToneValue(mHandle, value));
  }

  @Override
  public void setChannels(int channels) {
    super.setChannels(channels);
    log("[[setChannels]] ==> " + channels + " result=" + mConfig.setChannels(mHandle, channels));
  }

  /*
   * Stereo property
   * @param flag
   * @see AQConfig#setIfStereo
   */
  public void setStereo(short flag) {
    log("[[setIfStereo]] ==> " + flag + " result=" + mConfig.setIfStereo(mHandle, flag));
  }

  // Set once the native engine has been flushed
  private boolean flushed = false;

  @Override
  protected int onFlush(byte[] out, int offset, int length) {
    // The native flush runs only once per filter. Later calls only drain what the engine still
    // holds, so callers can loop until 0 comes back.
    if (!flushed) {
      log("[[Flush Data]] ==> " + mConfig.flush(mHandle));
      flushed = true;
    }
    return onReceiveSamples(out, offset, length);
  }

  /*
   * Reset the effect
   * @see AQConfig#effecterReset
   */
  public void reset() {
    mConfig.effecterReset(mHandle);
  }

  /*
   * Set Tempo
   * @param tempo
   * @see AQConfig#setTempoValue
   */
  public void setTempo(int tempo) {
    log("[[setTempo]] ==> " + tempo + " result=" + mConfig.setTempoValue(mHandle, tempo));

  }

  /*
   * Set RLC filter flag
   * @param flag
   * @see AQConfig#setIfRLCFilter
   */
  public void setRlcFilter(short flag) {
    log("[[setIfRLCFilter]] ==> " + flag + " result=" + mConfig.setIfRLCFilter(mHandle, flag));
  }

  /*
   * Set Pitch
   * @param pitch
   * @see AQConfig#setPitchValue
   */
  public void setPitch(int pitch) {
    log("[[setPitch]] ==> " + pitch + " result=" + mConfig.setPitchValue(mHandle, pitch));

  }

  /*
   * Set RC Filter
   * @param flag
   * @see AQConfig#setIfRCFilter
   */
  public void setRcFilter(short flag) {
    log("[[setIfRCFilter]] ==> " + flag + " result=" + mConfig.setIfRCFilter(mHandle, flag));
  }

  /*
   * Set Rate
   * @param rate
   * @see AQConfig#setRateValue
   */
  public void setRate(int rate) {
    log("[[setRateValue]] ==> " + rate + " result=" + mConfig.setRateValue(mHandle, rate));
  }

  /*
   * Set Denoise flag
   * @param flag
   * @see AQConfig#setIfDeNoise
   */
  public void setDenoise(short flag) {
    log("[[setIfDenoise]] ==> " + flag + " result=" + mConfig.setIfDeNoise(mHandle, flag));
  }

  /*
   * Set Sound Touch flag
   * @param flag
   * @see AQConfig#setIfSoundtouch
   */
  public void setSoundTouch(short flag) {
    log("[[setIfSoundTouch]] ==> " + flag + " result=" + mConfig.setIfSoundtouch(mHandle, flag));
  }

  /*
   * Set AGC filter flag
   * @param flag
   * @see AQConfig#setIfAGC
   */
  public void setAgc(short flag) {
    log("[[setIfAGC]] ==> " + flag + " result=" + mConfig.setIfAGC(mHandle, flag));
  }

  /*
   * Set Reverb flag
   * @param flag
   * @see AQConfig#setIfReverb
   */
  public void setReverb(short flag) {
    log("[[setIfReverb]] ==> " + flag + " result=" + mConfig.setIfReverb(mHandle, flag));
  }

  /*
   * Set tone property flag
   * @param flag
   * @see AQConfig#setIfTone
   */
  public void setToneEnabled(short flag) {
    log("[[setIfTone]] ==> " + flag + " result=" + mConfig.setIfTone(mHandle, flag));
  }
}
