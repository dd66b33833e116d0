/*
 * Turns JSON text into Java objects by walking the target Type. convert dispatches on the raw
 * class: strings, numbers and booleans are coerced, arrays and Lists recurse with their generic
 * element type, and other classes go to fromObject. Annotations are matched by simple name, not by
 * class, so any package's ParamName, JsonField, ResponseField, JsonConstructor or
 * ResponseConstructor works, with keys taken from annotationKey. The Class overload turns every
 * failure into null, while the Type overload lets exceptions escape.
 */
package com.plugin.internet.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds objects from JSON text: a class's constructor marked JsonConstructor (or
 * ResponseConstructor) gets each parameter from the key its ParamName / JsonField / ResponseField
 * names; a class without one is made with its no-argument constructor and its fields so marked
 * are filled. A missing key gives 0, false or null.
 */
public class JsonParser {

	/**
	 * The object read from the text; null for null, empty or unreadable text.
	 */
	public static <T> T fromJson(String json, Class<T> type) {
		if (json == null || json.length() == 0) {
			return null;
		}
		try {
			// A parse error, a conversion error or a failed cast all land in the catch and give
			// null.
			return type.cast(convert(new JSONTokener(json).nextValue(), type));
		} catch (Exception e) {
			// text that doesn't read as the type gives null
			return null;
		}
	}

	/**
	 * Reads the JSON text as an instance of the given (possibly generic) type.
	 */
	public static Object fromJson(String json, Type type) throws JSONException {
		// A String target gets the raw text without parsing, so a whole body can be taken as is.
		if (type == String.class) {
			return json;
		}
		return convert(new JSONTokener(json).nextValue(), type);
	}

	/**
	 * The key an annotation names: its name(), else its value(); null when both are empty.
	 */
	static String annotationKey(Annotation an) {
		// name is tried before value; for example, name "" with value "uid" gives "uid".
		for (String element : new String[] { "name", "value" }) {
			try {
				Method m = an.annotationType().getMethod(element);
				String key = (String) m.invoke(an);
				if (key != null && key.length() > 0) {
					return key;
				}
			} catch (NoSuchMethodException e) {
				// this family has no such element
			} catch (Exception e) {
				// A non-String element or a failed invoke is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
		return null;
	}

	private static boolean isMarker(Annotation an, String... names) {
		String n = an.annotationType().getSimpleName();
		for (String name : names) {
			if (n.equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static String keyOf(Annotation[] annotations) {
		for (Annotation an : annotations) {
			// The first marker wins even when its key is null, which then means no key.
			if (isMarker(an, "ParamName", "JsonField", "ResponseField")) {
				return annotationKey(an);
			}
		}
		return null;
	}

	static Object convert(Object json, Type type) throws JSONException {
		Class<?> raw = rawClass(type);
		// JSON null or a missing key gives 0 or false for primitives, and null for wrappers and
		// objects.
		if (json == null || json == JSONObject.NULL) {
			return defaultValue(raw);
		}
		if (raw == String.class) {
			// Any value becomes its text; for example, 12 gives "12", and an object gives its JSON
			// text.
			return json.toString();
		}
		if (raw == int.class || raw == Integer.class) {
			// Numbers are narrowed, so 3.9 gives 3, and strings are trimmed and parsed, so " 42 "
			// gives 42. A text like "abc" throws NumberFormatException.
			return json instanceof Number ? ((Number) json).intValue() : Integer.parseInt(json.toString().trim());
		}
		if (raw == long.class || raw == Long.class) {
			return json instanceof Number ? ((Number) json).longValue() : Long.parseLong(json.toString().trim());
		}
		if (raw == double.class || raw == Double.class) {
			return json instanceof Number ? ((Number) json).doubleValue() : Double.parseDouble(json.toString().trim());
		}
		if (raw == float.class || raw == Float.class) {
			return json instanceof Number ? ((Number) json).floatValue() : Float.parseFloat(json.toString().trim());
		}
		if (raw == boolean.class || raw == Boolean.class) {
			// Nonzero numbers are true, as are the strings "true" in any case and "1"; "yes" gives
			// false.
			if (json instanceof Number) {
				return ((Number) json).intValue() != 0;
			}
			String s = json.toString().trim();
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}
		// A string holding JSON text is parsed again, so "[1,2]" can fill an int[]; any other
		// string gives the default.
		if (json instanceof String && raw != Object.class) {
			String s = ((String) json).trim();
			if (s.startsWith("{") || s.startsWith("[")) {
				json = new JSONTokener(s).nextValue();
			} else {
				return defaultValue(raw);
			}
		}
		if (raw.isArray() || List.class.isAssignableFrom(raw)) {
			// A non-array value for an array or List target gives null.
			if (!(json instanceof JSONArray)) {
				return defaultValue(raw);
			}
			JSONArray array = (JSONArray) json;
			Type element = elementType(type);
			if (raw.isArray()) {
				Object out = Array.newInstance(rawClass(element), array.length());
				for (int i = 0; i < array.length(); i++) {
					Array.set(out, i, convert(array.opt(i), element));
				}
				return out;
			}
			List<Object> out = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				out.add(convert(array.opt(i), element));
			}
			return out;
		}
		if (json instanceof JSONObject && raw != Object.class) {
			return fromObject((JSONObject) json, raw);
		}
		// An Object target, or an unmatched case, keeps the parsed JSON value as it is.
		return json;
	}

	private static Object fromObject(JSONObject json, Class<?> raw) throws JSONException {
		try {
			// The first marked constructor found is used, and the order of getDeclaredConstructors
			// is not specified by Java.
			for (Constructor<?> c : raw.getDeclaredConstructors()) {
				boolean marked = false;
				for (Annotation an : c.getAnnotations()) {
					marked |= isMarker(an, "JsonConstructor", "ResponseConstructor");
				}
				if (!marked) {
					continue;
				}
				Type[] types = c.getGenericParameterTypes();
				Annotation[][] annotations = c.getParameterAnnotations();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String key = keyOf(annotations[i]);
					// A parameter without a key annotation, or whose key is absent, receives its
					// type's default.
					args[i] = convert(key == null ? null : json.opt(key), types[i]);
				}
				c.setAccessible(true);
				return c.newInstance(args);
			}
			// Without a marked constructor, the class needs a no-argument constructor; otherwise
			// the error is wrapped at the catch below.
			Constructor<?> c = raw.getDeclaredConstructor();
			c.setAccessible(true);
			Object out = c.newInstance();
			for (Class<?> k = raw; k != null && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					String key = keyOf(f.getAnnotations());
					// Absent keys leave the field at its constructed value, unlike the constructor
					// path, which passes defaults.
					if (key != null && json.has(key)) {
						f.setAccessible(true);
						f.set(out, convert(json.opt(key), f.getGenericType()));
					}
				}
			}
			return out;
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			// Reflection errors are wrapped with the class name, so failures point at the type
			// being built.
			throw new JSONException(raw.getName() + ": " + e);
		}
	}

	private static Class<?> rawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		// Wildcards and type variables fall to Object, which leaves the value as raw JSON.
		return Object.class;
	}

	private static Type elementType(Type type) {
		if (type instanceof Class && ((Class<?>) type).isArray()) {
			return ((Class<?>) type).getComponentType();
		}
		if (type instanceof ParameterizedType) {
			return ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		// A raw List without type arguments gets Object elements.
		return Object.class;
	}

	private static Object defaultValue(Class<?> raw) {
		if (raw == int.class) return 0;
		if (raw == long.class) return 0L;
		if (raw == double.class) return 0d;
		if (raw == float.class) return 0f;
		if (raw == boolean.class) return false;
		return null;
	}
}
