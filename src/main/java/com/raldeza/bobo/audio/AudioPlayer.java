/*
 * Wraps one shared streaming AudioTrack for 16 kHz mono 16-bit PCM in a singleton, with every
 * method synchronized on that instance. write creates the track if needed and resumes it from
 * stopped or paused before queuing bytes. initTrack on an existing track only stops playback.
 * release stops and frees the track, so the next write or initTrack builds a new one.
 */
package com.raldeza.bobo.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
  private static AudioPlayer INSTANCE = new AudioPlayer();
  private AudioTrack audioTrack = null;
  private int minBufferSize = 0;

  public static AudioPlayer getInstance() {
    return INSTANCE;
  }

  /**
   * In MODE_STREAM the track's write can block until buffer space frees up, and this lock is held
   * the whole time.
   */
  public synchronized void write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
    if (audioTrack == null) {
      initTrack();
    }
    if (audioTrack != null
        && (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED || audioTrack
            .getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
      audioTrack.play();
    }
    if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
      audioTrack.write(audioData, offsetInBytes, sizeInBytes);
    }
  }

  /**
   * 初始化Track，返回buffersize
   */
  public synchronized int initTrack() {
    if (audioTrack == null) {
      minBufferSize = AudioTrack.getMinBufferSize(16000,
          AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
      // The track's buffer is twice the platform minimum: a minimum of 1280 bytes, for example,
      // gives 2560. initTrack and getBufferSize still report the undoubled minimum.
      audioTrack =
          new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
              AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
              minBufferSize * 2, AudioTrack.MODE_STREAM); // 这个解码边解边播
    } else {
      stopPlayback();
    }

    return minBufferSize;
  }

  public synchronized int getBufferSize() {
    if (audioTrack == null || minBufferSize == 0) {
      initTrack();
    }
    return minBufferSize;
  }

  /**
   * Stops the track if it is playing or paused.
   */
  public synchronized void stopPlayback() {
    if (audioTrack != null && (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
        || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED)) {
      audioTrack.stop();
    }
  }

  public synchronized void release() {
    stopPlayback();
    if (audioTrack != null) {
      audioTrack.release();
      audioTrack = null;
    }
  }
}
