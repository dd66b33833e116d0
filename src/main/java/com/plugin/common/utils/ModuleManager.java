/*
 * Keeps one process-wide registry mapping a module class to its single PluginModule, and builds
 * new modules by reflection. PluginModule.getInstance checks getCachedInstance, falls back to
 * createInstance, then stores the result with putInstance. setContext should run before
 * createInstance, because the stored application context is what each module's init receives;
 * until then init gets null.
 */
package com.plugin.common.utils;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ModuleManager {
	private static ModuleManager instance = null;

	private HashMap<Class, PluginModule> instances = new HashMap<Class, PluginModule>();

	private Context context;

	private static Object lock = new Object();

	private ModuleManager() {
	}

	public static final ModuleManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ModuleManager();
				}
			}
		}
		return instance;
	}

	public PluginModule getCachedInstance(Class class1) {
		if (instances.containsKey(class1)) {
			return instances.get(class1);
		}
		return null;
	}

	public void setContext(Context context) {
		// Stores the application-wide context rather than the one passed in, so the registry does
		// not keep the caller's context.
		this.context = context.getApplicationContext();
	}

	public void putInstance(Class class1, PluginModule pluginModule) {
		LogUtil.printWarning("new", "putInstace " + class1);
		if (class1 != null && pluginModule != null) {
			instances.put(class1, pluginModule);
		}
	}

	public void clearInstance(Class clazz) {
		LogUtil.printWarning("new", "clearInstance " + clazz);
		if (clazz != null) {
			instances.remove(clazz);
		}
	}

	public PluginModule createInstance(Class moduleClass) {
		if (moduleClass == null) {
			return null;
		}

		PluginModule ins = null;
		try {
			// Needs a declared no-argument constructor, which may be private. init must be
			// declared on moduleClass itself, because getDeclaredMethod does not search
			// superclasses. An object that is not a PluginModule, or any exception, makes this
			// return null, with the stack trace printed.
			Constructor con = moduleClass.getDeclaredConstructor();
			con.setAccessible(true);
			Object temp = con.newInstance();
			if (temp != null && temp instanceof PluginModule) {
				Method initMethod = moduleClass.getDeclaredMethod("init",
						Context.class);
				if (initMethod == null) {
					throw new IllegalArgumentException(
							"can't find init(Context context) method");
				}
				initMethod.setAccessible(true);
				initMethod.invoke(temp, context);
				ins = (PluginModule) temp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ins;
	}
}
