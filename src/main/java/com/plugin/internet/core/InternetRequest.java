package com.plugin.internet.core;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Root of the request types. The server method comes from the class annotation, the parameters
 * from the annotated fields (key = the annotation's name or value, else the field name); lists
 * and objects go as JSON text. T is the reply class, read from the subclass declaration.
 */
public class InternetRequest<T> {

	public static final String KEY_METHOD = "method";

	private static final List<Class<? extends Annotation>> METHOD_ANNOTATIONS = Arrays.asList(
			com.plugin.internet.core.annotations.ApiMethod.class,
			com.plugin.internet.core.annotations.RestMethodName.class,
			com.plugin.internet.core.annotations.RestMethodUrl.class,
			com.plugin.internet.core.annotations.Method.class,
			com.plugin.internet.core.http.RestMethodName.class,
			com.plugin.internet.core.request.RequestMethod.class);

	private static final List<Class<? extends Annotation>> PARAM_ANNOTATIONS = Arrays.asList(
			com.plugin.internet.core.annotations.RequiredParam.class,
			com.plugin.internet.core.annotations.OptionalParam.class,
			com.plugin.internet.core.annotations.RequestParam.class,
			com.plugin.internet.core.annotations.Param.class,
			com.plugin.internet.core.annotations.StringParam.class,
			com.plugin.internet.core.http.RequiredParam.class,
			com.plugin.internet.core.request.RequiredParam.class,
			com.plugin.internet.core.request.OptionalParam.class);

	private boolean ignoreResult;

	/**
	 * An ignored result still comes back from execute; only the global failure callback stays silent.
	 */
	public void setIgnoreResult(boolean ignoreResult) {
		this.ignoreResult = ignoreResult;
	}

	public boolean isIgnoreResult() {
		return ignoreResult;
	}

	public String getMethodName() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			for (Class<? extends Annotation> a : METHOD_ANNOTATIONS) {
				Annotation an = c.getAnnotation(a);
				if (an != null) {
					return JsonParser.annotationKey(an);
				}
			}
		}
		return null;
	}

	/**
	 * True unless the class says the call goes without ticket and signature.
	 */
	public boolean needTicket() {
		Class<?> c = getClass();
		return !c.isAnnotationPresent(com.plugin.internet.core.annotations.LoginNotRequired.class)
				&& !c.isAnnotationPresent(com.plugin.internet.core.annotations.NoNeedTicket.class)
				&& !c.isAnnotationPresent(com.plugin.internet.core.annotations.Unsigned.class);
	}

	/**
	 * The method name under KEY_METHOD and every annotated field that holds a value, as text.
	 */
	public Bundle getParams() {
		Bundle params = new Bundle();
		params.putString(KEY_METHOD, getMethodName());
		for (Class<?> c = getClass(); c != InternetRequest.class && c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				for (Annotation an : f.getAnnotations()) {
					if (!PARAM_ANNOTATIONS.contains(an.annotationType())) {
						continue;
					}
					String key = JsonParser.annotationKey(an);
					if (key == null) {
						key = f.getName();
					}
					try {
						f.setAccessible(true);
						Object value = f.get(this);
						if (value != null) {
							params.putString(key, toParamText(value));
						}
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
		return params;
	}

	/**
	 * A plain form body of getParams(); upload requests override this with a multipart body.
	 */
	public RequestEntity getRequestEntity() throws NetworkException {
		RequestEntity entity = new RequestEntity();
		entity.setBasicParams(getParams());
		entity.setContentType("application/x-www-form-urlencoded");
		return entity;
	}

	/**
	 * The reply type T as declared by the request class.
	 */
	public Type getResponseType() {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			Type t = c.getGenericSuperclass();
			if (t instanceof ParameterizedType
					&& InternetRequest.class.isAssignableFrom((Class<?>) ((ParameterizedType) t).getRawType())) {
				return ((ParameterizedType) t).getActualTypeArguments()[0];
			}
		}
		return Object.class;
	}

	private static String toParamText(Object value) {
		return isPlain(value) ? String.valueOf(value) : toJsonValue(value).toString();
	}

	private static boolean isPlain(Object value) {
		return value instanceof String || value instanceof Number || value instanceof Boolean;
	}

	private static Object toJsonValue(Object value) {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (isPlain(value)) {
			return value;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object o : (Collection<?>) value) {
				array.put(toJsonValue(o));
			}
			return array;
		}
		if (value instanceof JSONObject || value instanceof JSONArray) {
			return value;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(value); i++) {
				array.put(toJsonValue(Array.get(value, i)));
			}
			return array;
		}
		JSONObject object = new JSONObject();
		try {
			if (value instanceof Map) {
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
				}
				return object;
			}
			for (Field f : value.getClass().getFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					object.put(f.getName(), toJsonValue(f.get(value)));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return object;
	}
}
