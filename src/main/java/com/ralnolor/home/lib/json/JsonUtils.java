/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.ralnolor.home.lib.json;

import com.google.gson.Gson;
import com.ralnolor.home.lib.log.Logger;

import java.lang.reflect.Type;

public class JsonUtils {

	/**
	 * Created once in the static initializer and reused by every call.
	 */
	private static Gson gson;

	static {
		gson = new Gson();
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Class<T> clazz) {
		T object = null;
		try {
			// Any parse failure is logged and turned into a null return, so callers cannot tell
			// bad JSON apart from a null result.
			object = gson.fromJson(json, clazz);
		} catch (Exception e) {
			Logger.error("fromJson:" + e.getMessage());
		}

		return object;
	}

	@SuppressWarnings("unchecked")
	public static <T> T fromJson(String json, Type type) {
		T object = null;
		try {
			object = gson.fromJson(json, type);
		} catch (Exception e) {
			Logger.error("fromJson:" + e.getMessage());
		}
		return object;
	}
	
	public static String toJson(Object t){
		// Serialising is not wrapped in a try block, so exceptions from Gson reach the caller.
		return gson.toJson(t);
	}
	
	public static String toJson(Object t, Type type){
		return gson.toJson(t,type);
	}

}
