/*
 * Parses text into objects through one shared, lazily built Gson instance. Both fromJson overloads
 * return the text itself for a String target, parse boolean and numeric targets with valueOf
 * instead of Gson, and send every other target to Gson. A null result stands for empty input, a
 * Void target and any failure alike.
 */
package com.solnorix.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtil {
	private final Gson gson;

	private JsonUtil() {
		gson = new GsonBuilder()
				.enableComplexMapKeySerialization()
				.serializeNulls()
				.setPrettyPrinting()
				.create();
	}

	public static JsonUtil getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the instance is built once and
	 * lazily, with class initialization guarding concurrent first calls.
	 */
	private static final class InstanceHolder {
		private static final JsonUtil instance = new JsonUtil();
	}

	/**
	 * 把json文本解析为具体实体对象
	 */
	@SuppressWarnings("unchecked")
	public <T> T fromJson(final String jsonText, final Class<T> classOfT) {
		if (TextUtils.isEmpty(jsonText)) {
			return null;
		}
		try {
			if (String.class.equals(classOfT)) {
				// The text is returned unparsed, so "\"a\"" comes back with its quotes.
				return (T) jsonText;
			} else if (Void.class.equals(classOfT)) {
				return null;
			} else if (Boolean.class.equals(classOfT) || boolean.class.equals(classOfT)) {
				// Boolean.valueOf yields true only for "true" in any letter case; "yes" or "1"
				// give false rather than an error.
				return (T) Boolean.valueOf(jsonText);
			} else if (Integer.class.equals(classOfT) || int.class.equals(classOfT)) {
				// Text such as "1.5" or " 12" throws NumberFormatException, which is caught below,
				// so null comes back.
				return (T) Integer.valueOf(jsonText);
			} else if (Long.class.equals(classOfT) || long.class.equals(classOfT)) {
				return (T) Long.valueOf(jsonText);
			} else if (Float.class.equals(classOfT) || float.class.equals(classOfT)) {
				return (T) Float.valueOf(jsonText);
			} else if (Double.class.equals(classOfT) || double.class.equals(classOfT)) {
				return (T) Double.valueOf(jsonText);
			} else {
				return gson.fromJson(jsonText, classOfT);
			}
		} catch (JsonSyntaxException jsonException) {
			jsonException.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;

		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return null;
		}
	}


	@SuppressWarnings("unchecked")
	public <T> T fromJson(final String jsonText, final Type type) {
		if (TextUtils.isEmpty(jsonText)) {
			return null;
		}
		try {
			// Only a plain Class can equal these constants; a parameterized type such as a list of
			// strings always goes to Gson.
			if (String.class.equals(type)) {
				return (T) jsonText;
			} else if (Void.class.equals(type)) {
				return null;
			} else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
				return (T) Boolean.valueOf(jsonText);
			} else if (Integer.class.equals(type) || int.class.equals(type)) {
				return (T) Integer.valueOf(jsonText);
			} else if (Long.class.equals(type) || long.class.equals(type)) {
				return (T) Long.valueOf(jsonText);
			} else if (Float.class.equals(type) || float.class.equals(type)) {
				return (T) Float.valueOf(jsonText);
			} else if (Double.class.equals(type) || double.class.equals(type)) {
				return (T) Double.valueOf(jsonText);
			} else {
				return gson.fromJson(jsonText, type);
			}
		} catch (JsonSyntaxException jsonException) {
			jsonException.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}  catch (Throwable throwable) {
			throwable.printStackTrace();
			return null;
		}
	}
}
