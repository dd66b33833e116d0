/*
 * Stand-in for the voice-effect engine AQConfig (a native library that can't be had), written from
 * the calls in com.raldeza.bobo.filter.EffectSoundFilter. It works on 16-bit little-endian mono
 * PCM: putSamples takes a byte count, receiveSamples fills up to a byte count and returns samples.
 * Chain: noise gate, RC low-pass, RLC high-pass, treble tone, tempo (waveform-similarity overlap-add time stretch) with
 * rate and pitch (resampling), reverb (feedback echo), gain control, music mix.
 */
package com.raldeza.calriren.voicechange;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AQConfig {
	private static final AQConfig INSTANCE = new AQConfig();
	private static final int FRAME = 512;
	private static final int HOP = FRAME / 2;
	private static final int SEEK = 128;

	private final Map<Long, Effecter> effecters = new HashMap<Long, Effecter>();
	private long nextHandle = 1;

	public static AQConfig a() {
		return INSTANCE;
	}

	public String getVersion() {
		return "aq-standin-1.0";
	}

	public synchronized long effecterRamInit(Context context) {
		long handle = nextHandle++;
		effecters.put(handle, new Effecter());
		return handle;
	}

	public synchronized int effecterRamClear(long handle) {
		return effecters.remove(handle) != null ? 0 : -1;
	}

	private synchronized Effecter get(long handle) {
		Effecter e = effecters.get(handle);
		if (e == null) {
			throw new IllegalStateException("no effecter " + handle);
		}
		return e;
	}

	public int effecterReset(long handle) {
		get(handle).reset();
		return 0;
	}

	public int setSampleRate(long handle, int rate) {
		get(handle).sampleRate = rate;
		return 0;
	}

	public int setChannels(long handle, int channels) {
		get(handle).channels = channels;
		return 0;
	}

	public int setIfStereo(long handle, short flag) {
		get(handle).stereo = flag == 1;
		return 0;
	}

	public int setIfDeNoise(long handle, short flag) {
		get(handle).denoise = flag == 1;
		return 0;
	}

	public int setIfRCFilter(long handle, short flag) {
		get(handle).rcFilter = flag == 1;
		return 0;
	}

	public int setIfRLCFilter(long handle, short flag) {
		get(handle).rlcFilter = flag == 1;
		return 0;
	}

	public int setIfSoundtouch(long handle, short flag) {
		get(handle).soundTouch = flag == 1;
		return 0;
	}

	public int setIfAGC(long handle, short flag) {
		get(handle).agc = flag == 1;
		return 0;
	}

	public int setIfReverb(long handle, short flag) {
		get(handle).reverb = flag == 1;
		return 0;
	}

	public int setIfTone(long handle, short flag) {
		get(handle).tone = flag == 1;
		return 0;
	}

	public int setIfMusic(long handle, short flag) {
		get(handle).music = flag == 1;
		return 0;
	}

	public int setRateValue(long handle, int rate) {
		get(handle).rate = rate;
		return 0;
	}

	public int setTempoValue(long handle, int tempo) {
		get(handle).tempo = tempo;
		return 0;
	}

	public int setPitchValue(long handle, int pitch) {
		get(handle).pitch = pitch;
		return 0;
	}

	public int setToneValue(long handle, float value) {
		get(handle).toneValue = value;
		return 0;
	}

	public int setReverbDepth(long handle, float depth) {
		get(handle).reverbDepth = depth;
		return 0;
	}

	public int setReverbLength(long handle, short length) {
		get(handle).reverbLength = length;
		return 0;
	}

	/** samples: 16-bit samples in music */
	public int setMusicBuffer(long handle, byte[] music, int samples) {
		Effecter e = get(handle);
		e.musicData = new float[samples];
		for (int i = 0; i < samples; i++) {
			e.musicData[i] = (short) ((music[2 * i] & 0xff) | (music[2 * i + 1] << 8));
		}
		e.musicPos = 0;
		return 0;
	}

	public int putSamples(long handle, byte[] data, int bytes) {
		Effecter e = get(handle);
		int n = bytes / 2;
		float[] x = new float[n];
		for (int i = 0; i < n; i++) {
			x[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
		}
		e.process(x, n);
		return n;
	}

	public int receiveSamples(long handle, byte[] out, int bytes) {
		return get(handle).output.read(out, bytes / 2);
	}

	public int flush(long handle) {
		get(handle).flush();
		return 0;
	}

	static final class FloatQueue {
		float[] data = new float[4096];
		int size = 0;

		void add(float v) {
			if (size == data.length) {
				float[] bigger = new float[data.length * 2];
				System.arraycopy(data, 0, bigger, 0, size);
				data = bigger;
			}
			data[size++] = v;
		}

		void drop(int n) {
			System.arraycopy(data, n, data, 0, size - n);
			size -= n;
		}

		int read(byte[] out, int max) {
			int n = Math.min(max, size);
			for (int i = 0; i < n; i++) {
				int v = Math.round(data[i]);
				v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
				out[2 * i] = (byte) v;
				out[2 * i + 1] = (byte) (v >> 8);
			}
			drop(n);
			return n;
		}
	}

	static final class Effecter {
		int sampleRate = 16000;
		int channels = 1;
		boolean stereo, denoise, rcFilter, rlcFilter, soundTouch, agc, reverb, tone, music;
		int rate, tempo, pitch;
		float toneValue = 1.0f, reverbDepth;
		short reverbLength;
		float[] musicData;
		int musicPos;

		final FloatQueue output = new FloatQueue();
		// stage state
		float gateEnv, lowPass, highPassIn, highPassOut, toneLow, agcGain = 1.0f;
		final FloatQueue stretchIn = new FloatQueue();
		double stretchPos;
		int prevStart = -1;
		float[] ola = new float[FRAME];
		float resamplePrev;
		double resamplePos;
		float[] echo;
		int echoPos;

		void reset() {
			output.size = 0;
			stretchIn.size = 0;
			gateEnv = lowPass = highPassIn = highPassOut = toneLow = 0;
			agcGain = 1.0f;
			stretchPos = 0;
			prevStart = -1;
			ola = new float[FRAME];
			resamplePrev = 0;
			resamplePos = 0;
			echo = null;
			echoPos = 0;
			musicPos = 0;
		}

		private double pitchRatio() {
			return Math.pow(2, pitch / 12.0);
		}

		void process(float[] x, int n) {
			float lpA = alpha(3400), hpA = alpha(300), toneA = alpha(2000);
			for (int i = 0; i < n; i++) {
				float v = x[i];
				if (denoise) {
					gateEnv = 0.995f * gateEnv + 0.005f * Math.abs(v);
					if (gateEnv < 200) {
						v *= gateEnv / 200;
					}
				}
				if (rcFilter) {
					lowPass += lpA * (v - lowPass);
					v = lowPass;
				}
				if (rlcFilter) {
					float hp = (1 - hpA) * (highPassOut + v - highPassIn);
					highPassIn = v;
					highPassOut = hp;
					v = hp;
				}
				if (tone) {
					toneLow += toneA * (v - toneLow);
					v = v + (toneValue - 1) * (v - toneLow);
				}
				x[i] = v;
			}
			if (soundTouch) {
				stretch(x, n, false);
			} else {
				finish(x, n);
			}
		}

		private int bestStart(int nominal, int target) {
			int best = nominal;
			double bestScore = -Double.MAX_VALUE;
			float[] d = stretchIn.data;
			for (int k = -SEEK; k <= SEEK; k++) {
				int start = nominal + k;
				if (start < 0) {
					continue;
				}
				double corr = 0, energy = 1e-9;
				for (int j = 0; j < HOP; j++) {
					corr += d[start + j] * d[target + j];
					energy += d[start + j] * d[start + j];
				}
				double score = corr / Math.sqrt(energy);
				if (score > bestScore) {
					bestScore = score;
					best = start;
				}
			}
			return best;
		}

		/** one-pole coefficient for a corner frequency */
		private float alpha(float hz) {
			double rc = 1.0 / (2 * Math.PI * hz);
			double dt = 1.0 / sampleRate;
			return (float) (dt / (rc + dt));
		}

		/** overlap-add at the tempo (times the pitch correction), then resampling */
		private void stretch(float[] x, int n, boolean end) {
			for (int i = 0; i < n; i++) {
				stretchIn.add(x[i]);
			}
			double speed = (1 + tempo / 100.0) / pitchRatio();
			double analysisHop = HOP * speed;
			FloatQueue stretched = new FloatQueue();
			while (stretchPos + SEEK + FRAME <= stretchIn.size) {
				int start = (int) stretchPos;
				if (prevStart >= 0) {
					// the frame start near the nominal one that best continues the last frame
					start = bestStart(start, prevStart + HOP);
				}
				for (int k = 0; k < FRAME; k++) {
					double w = 0.5 - 0.5 * Math.cos(2 * Math.PI * k / FRAME);
					ola[k] += (float) (w * stretchIn.data[start + k]);
				}
				for (int k = 0; k < HOP; k++) {
					stretched.add(ola[k]);
				}
				System.arraycopy(ola, HOP, ola, 0, FRAME - HOP);
				java.util.Arrays.fill(ola, FRAME - HOP, FRAME, 0f);
				prevStart = start;
				stretchPos += analysisHop;
			}
			int used = Math.max(0, Math.min(prevStart < 0 ? (int) stretchPos : prevStart + HOP, (int) stretchPos - SEEK));
			used = Math.min(used, stretchIn.size);
			stretchIn.drop(used);
			stretchPos -= used;
			if (prevStart >= 0) {
				prevStart -= used;
			}
			if (end) {
				for (int k = 0; k < HOP; k++) {
					stretched.add(ola[k]);
				}
				ola = new float[FRAME];
			}
			resample(stretched.data, stretched.size);
		}

		private void resample(float[] x, int n) {
			double step = (1 + rate / 100.0) * pitchRatio();
			FloatQueue out = new FloatQueue();
			// position in (prev, x[0], x[1], ...) coordinates
			while (resamplePos < n) {
				int i = (int) Math.floor(resamplePos);
				double f = resamplePos - i;
				float a = i == 0 ? resamplePrev : x[i - 1];
				float b = x[i];
				out.add((float) (a + (b - a) * f));
				resamplePos += step;
			}
			if (n > 0) {
				resamplePrev = x[n - 1];
				resamplePos -= n;
			}
			finish(out.data, out.size);
		}

		private void finish(float[] x, int n) {
			if (reverb && reverbLength > 0 && echo == null) {
				echo = new float[Math.max(1, reverbLength * sampleRate / 1000)];
			}
			for (int i = 0; i < n; i++) {
				float v = x[i];
				if (reverb && echo != null) {
					v = v + reverbDepth * echo[echoPos];
					echo[echoPos] = v;
					echoPos = (echoPos + 1) % echo.length;
				}
				if (agc) {
					float level = Math.abs(v * agcGain);
					if (level > 24000) {
						agcGain *= 0.99f;
					} else if (level > 2000 && agcGain < 4) {
						agcGain *= 1.0005f;
					}
					v *= agcGain;
				}
				if (music && musicData != null && musicData.length > 0) {
					v += 0.3f * musicData[musicPos];
					musicPos = (musicPos + 1) % musicData.length;
				}
				output.add(v);
			}
		}

		void flush() {
			float[] pad = new float[FRAME + SEEK];
			if (soundTouch) {
				stretch(pad, 0, false);
				// the tail still held: run it with silence after it, keep only its length
				int held = stretchIn.size;
				double speed = (1 + tempo / 100.0) / pitchRatio();
				double step = (1 + rate / 100.0) * pitchRatio();
				int before = output.size;
				stretch(pad, pad.length, true);
				int want = before + (int) Math.round(held / speed / step);
				if (output.size > want) {
					output.size = want;
				}
			}
		}
	}
}
