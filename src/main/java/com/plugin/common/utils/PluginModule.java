/*
 * Base class for lazily created, cached singleton modules. getInstance is synchronized on this
 * class and returns the cached module for clazz, or creates one through ModuleManager, which also
 * calls its init(Context). It throws IllegalArgumentException when clazz is null or creation
 * fails.
 */
package com.plugin.common.utils;

import android.content.Context;

public abstract class PluginModule {
	protected PluginModule() {
	}

	@SuppressWarnings("unchecked")
	public static final synchronized <T extends PluginModule> T getInstance(
			Class<T> clazz) {
		if (clazz == null) {
			throw new IllegalArgumentException("argument is null");
		}
		PluginModule ins = ModuleManager.getInstance()
				.getCachedInstance(clazz);
		if (ins == null) {
			ins = ModuleManager.getInstance().createInstance(clazz);
			if (ins != null) {
				ModuleManager.getInstance().putInstance(clazz, ins);
			}
		}
		if (ins == null) {
			throw new IllegalArgumentException("create new instance for "
					+ clazz + " error");
		}
		return (T) ins;
	}

	protected abstract void init(Context context);
}
