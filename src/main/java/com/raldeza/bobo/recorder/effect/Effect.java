package com.raldeza.bobo.recorder.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A voice effect from res/xml/sound_effects. A plain Effect leaves the sound as recorded.
 */
public class Effect {
	protected String name;
	protected String icon;
	protected int statFilterCode;

	public Effect(String name, String icon, int statFilterCode) {
		this.name = name;
		this.icon = icon;
		this.statFilterCode = statFilterCode;
	}

	public String getName() {
		return name;
	}

	public Bitmap loadIcon(Context context) {
		int id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
		return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
	}

	/**
	 * Length of the processed sound over the length of the recorded one.
	 */
	public float getScale() {
		return 1.0f;
	}

	public int getStatFilterCode() {
		return statFilterCode;
	}
}
