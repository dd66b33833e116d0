/*
 * Reflection helpers that read, write or call members declared directly on a given class, opening
 * private access first; every failure is swallowed silently.
 */
package utils.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClazzUtils {

	/**
	 * 获取对象的属性
	 */
	public static Object getField(String field, Class clazz, Object obj) {
		try {
			Field f = clazz.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(obj);
		} catch (Exception e) {
		}
		// A null result can mean a missing or unreadable field, or a field whose value is null.
		return null;
	}

	public static String getFields(Class clazz, Object obj) {

		try {
			StringBuilder sb = new StringBuilder();

			for (Field f : clazz.getDeclaredFields()) {
				f.setAccessible(true);

				sb.append(f.getName()+"="+f.get(obj)+"\r\n");

			}

			return sb.toString();
		} catch (Exception e) {
		}
		// Null if any field read fails; the partial text is discarded.
		return null;
	}

	/**
	 * 调用方法 参数为空 如果有参数传 参数 名称必须一致
	 */
	public static Object invokeMethod(String method, Class clazz, Object obj,
			Object[] args) {
		try {

			// Calls the first declared method with a matching name, in getDeclaredMethods order,
			// so overloads are not told apart by their parameters.
			for (Method m : clazz.getDeclaredMethods()) {
				if (m.getName().equals(method)) {
					m.setAccessible(true);
					return m.invoke(obj, args);
				}
			}

		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 设置设置对象属性的值
	 */
	public static void setField(String field, Class clazz, Object obj,
			Object value) {
		try {
			Field f = clazz.getDeclaredField(field);
			f.setAccessible(true);
			f.set(obj, value);
		} catch (Exception e) {
		}
	}
}
