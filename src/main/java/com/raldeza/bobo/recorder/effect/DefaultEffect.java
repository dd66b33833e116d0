/*
 * Holds engine settings filled in by EffectManager.parse from an effect's XML attributes. The
 * fields are package-private and set there, and other packages see them only through the getters.
 */
package com.raldeza.bobo.recorder.effect;

/**
 * An effect made by the voice engine (AQConfig) with these settings. Rate and tempo are changes
 * in percent, pitch in semitones.
 */
public class DefaultEffect extends Effect {
	short stereoFlag;
	short denoiseFlag;
	short rcFilterFlag;
	short rlcFilterFlag;
	short soundTouchFlag;
	short agcFlag;
	short reverbFlag;
	short toneFlag;
	short musicFlag;
	int rateValue;
	float tempo;
	float pitch;
	/**
	 * Defaults to 1.0 here and in parse when the attribute is missing.
	 */
	float tone = 1.0f;
	float reverbDepth;
	short reverbLength;
	boolean musicAssetFile;
	String musicPath;

	public DefaultEffect(String name, String icon, int statFilterCode) {
		super(name, icon, statFilterCode);
	}

	@Override
	public float getScale() {
		// Without soundTouch the length stays as recorded.
		if (soundTouchFlag == 0) {
			return 1.0f;
		}
		// Rate and tempo both speed up the sound, so their factors multiply and the scale is the
		// inverse: rate 25 and tempo 0 give 1 / 1.25 = 0.8.
		return 1.0f / ((1 + rateValue / 100.0f) * (1 + tempo / 100.0f));
	}

	public short getStereoFlag() {
		return stereoFlag;
	}

	public short getDenoiseFlag() {
		return denoiseFlag;
	}

	public short getRcFilterFlag() {
		return rcFilterFlag;
	}

	public short getRlcFilterFlag() {
		return rlcFilterFlag;
	}

	public short getSoundTouchFlag() {
		return soundTouchFlag;
	}

	public short getAgcFlag() {
		return agcFlag;
	}

	public short getReverbFlag() {
		return reverbFlag;
	}

	public short getToneFlag() {
		return toneFlag;
	}

	public short getMusicFlag() {
		return musicFlag;
	}

	public int getRateValue() {
		return rateValue;
	}

	public float getTempo() {
		return tempo;
	}

	public float getPitch() {
		return pitch;
	}

	public float getTone() {
		return tone;
	}

	public float getReverbDepth() {
		return reverbDepth;
	}

	public short getReverbLength() {
		return reverbLength;
	}

	public boolean isMusicAssetFile() {
		return musicAssetFile;
	}

	public String getMusicPath() {
		return musicPath;
	}
}
