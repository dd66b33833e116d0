/*
 * Holds the sample rate, frame size and channel count taken from a decoded MP3 frame header. Only
 * rate and channel count have getters; frame size appears only in toString.
 */
package com.raldeza.calriren.decode;

public class MP3MetaData {

	private int sampleRate = 0;
	private int frameSize = 0;
	private int channelCount = 0;

	public MP3MetaData(int sampleRate, int frameSize, int channelCount) {
		this.sampleRate = sampleRate;
		this.frameSize = frameSize;
		this.channelCount = channelCount;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getChannelCount() {
		return channelCount;
	}

	@Override
	public String toString() {
		return "MP3MetaData [mSamleRate=" + sampleRate + ", mFrameSize="
				+ frameSize + ", mChannelCount=" + channelCount + "]";
	}
	
	

}
