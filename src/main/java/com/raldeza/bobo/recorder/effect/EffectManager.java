/*
 * Keeps one instance per process, holding the effect list and the default effect name. load turns
 * each effect tag into a plain Effect or, when its engine attribute is true, a DefaultEffect with
 * its settings. It replaces the list only after the whole file has parsed; on an error the old
 * list and default stay. getEffect loads lazily and falls back to the default-named effect, then
 * to the first one.
 */
package com.raldeza.bobo.recorder.effect;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.plugin.common.utils.LogUtil;
import com.raldeza.bobo.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice effects, empty until load reads the list shipped in res/xml/sound_effects; getEffect
 * loads it first when it is still empty.
 */
public class EffectManager {
	private static final String DEFAULT_NAME = "原声";
	private static EffectManager instance;

	private final List<Effect> effects = new ArrayList<Effect>();
	private String defaultEffectName = DEFAULT_NAME;
	private final Context context;

	private EffectManager(Context context) {
		this.context = context;
	}

	public static synchronized EffectManager getInstance(Context context) {
		if (instance == null) {
			// The application context is stored, so the singleton does not hold the caller's
			// Activity.
			instance = new EffectManager(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void load(Context context) {
		List<Effect> loaded = new ArrayList<Effect>();
		String defaultName = null;
		XmlResourceParser parser = context.getResources().getXml(R.xml.sound_effects);
		try {
			// Only start tags matter. The effects tag may set the default name, and each effect
			// tag adds one entry in document order.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("effects".equals(parser.getName())) {
					defaultName = parser.getAttributeValue(null, "default");
				} else if ("effect".equals(parser.getName())) {
					loaded.add(parse(parser));
				}
			}
		} catch (Exception e) {
			LogUtil.printDebugTag("EffectManager", "load effects failed: " + e);
			// Returning after the finally closes the parser leaves effects and defaultEffectName
			// unchanged.
			return;
		} finally {
			parser.close();
		}
		effects.clear();
		effects.addAll(loaded);
		if (defaultName != null) {
			defaultEffectName = defaultName;
		}
	}

	private static Effect parse(XmlResourceParser p) {
		String name = p.getAttributeValue(null, "name");
		String icon = p.getAttributeValue(null, "icon");
		// A missing code gives 101.
		int code = p.getAttributeIntValue(null, "code", 101);
		if (!p.getAttributeBooleanValue(null, "engine", false)) {
			return new Effect(name, icon, code);
		}
		DefaultEffect e = new DefaultEffect(name, icon, code);
		e.stereoFlag = (short) p.getAttributeIntValue(null, "stereo", 0);
		e.denoiseFlag = (short) p.getAttributeIntValue(null, "denoise", 0);
		e.rcFilterFlag = (short) p.getAttributeIntValue(null, "rcFilter", 0);
		e.rlcFilterFlag = (short) p.getAttributeIntValue(null, "rlcFilter", 0);
		e.soundTouchFlag = (short) p.getAttributeIntValue(null, "soundTouch", 0);
		e.agcFlag = (short) p.getAttributeIntValue(null, "agc", 0);
		e.reverbFlag = (short) p.getAttributeIntValue(null, "reverb", 0);
		e.toneFlag = (short) p.getAttributeIntValue(null, "toneFlag", 0);
		e.musicFlag = (short) p.getAttributeIntValue(null, "music", 0);
		e.rateValue = p.getAttributeIntValue(null, "rate", 0);
		e.tempo = number(p, "tempo", 0);
		e.pitch = number(p, "pitch", 0);
		e.tone = number(p, "tone", 1.0f);
		e.reverbDepth = number(p, "reverbDepth", 0);
		e.reverbLength = (short) p.getAttributeIntValue(null, "reverbLength", 0);
		// musicAsset defaults to true, unlike the flags above.
		e.musicAssetFile = p.getAttributeBooleanValue(null, "musicAsset", true);
		e.musicPath = p.getAttributeValue(null, "musicPath");
		return e;
	}

	private static float number(XmlResourceParser p, String name, float def) {
		String value = p.getAttributeValue(null, name);
		// Float.parseFloat throws on a malformed value, which aborts the whole load through its
		// catch.
		return value == null ? def : Float.parseFloat(value);
	}

	public synchronized List<Effect> getEffectList() {
		return new ArrayList<Effect>(effects);
	}

	public String getDefaultEffectName() {
		return defaultEffectName;
	}

	/**
	 * The effect of that name; null or an unknown name gives the default one.
	 */
	public synchronized Effect getEffect(String name) {
		if (effects.isEmpty()) {
			load(context);
		}
		Effect fallback = null;
		// Returns on the first name match, and a null name never matches. With no match, the
		// fallback is the last effect whose name is the default name.
		for (Effect e : effects) {
			if (e.getName().equals(name)) {
				return e;
			}
			if (e.getName().equals(defaultEffectName)) {
				fallback = e;
			}
		}
		// If the list is still empty after loading, get(0) throws IndexOutOfBoundsException.
		return fallback != null ? fallback : effects.get(0);
	}
}
