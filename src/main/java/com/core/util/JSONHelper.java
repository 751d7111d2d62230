package com.core.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 与 Map/List 互转: objects become Maps, arrays Lists, JSON null becomes null; other
 * values keep their org.json type (String, Integer, Long, Double, Boolean).
 */
public class JSONHelper {

	/**
	 * Copies the object into map (a new HashMap when null) and returns it.
	 */
	public static Map<String, Object> jsonObject2Map(JSONObject json, Map<String, Object> map) {
		if (map == null) {
			map = new HashMap<String, Object>();
		}
		if (json == null) {
			return map;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, fromJson(json.opt(key)));
		}
		return map;
	}

	/**
	 * Copies the array into list (a new ArrayList when null) and returns it.
	 */
	public static List<Object> jsonArray2List(JSONArray array, List<Object> list) {
		if (list == null) {
			list = new ArrayList<Object>();
		}
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			list.add(fromJson(array.opt(i)));
		}
		return list;
	}

	private static Object fromJson(Object value) {
		if (value instanceof JSONObject) {
			return jsonObject2Map((JSONObject) value, null);
		}
		if (value instanceof JSONArray) {
			return jsonArray2List((JSONArray) value, null);
		}
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return value;
	}

	/**
	 * Map to JSONObject: nested Maps become objects, Collections and arrays become arrays,
	 * null becomes JSON null.
	 */
	public static JSONObject map2JSONObject(Map<String, Object> map) throws JSONException {
		JSONObject json = new JSONObject();
		if (map != null) {
			for (Map.Entry<String, Object> e : map.entrySet()) {
				json.put(e.getKey(), toJson(e.getValue()));
			}
		}
		return json;
	}

	@SuppressWarnings("unchecked")
	private static Object toJson(Object value) throws JSONException {
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof Map) {
			JSONObject json = new JSONObject();
			for (Map.Entry<Object, Object> e : ((Map<Object, Object>) value).entrySet()) {
				json.put(String.valueOf(e.getKey()), toJson(e.getValue()));
			}
			return json;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object o : (Collection<Object>) value) {
				array.put(toJson(o));
			}
			return array;
		}
		if (value.getClass().isArray()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(value); i++) {
				array.put(toJson(Array.get(value, i)));
			}
			return array;
		}
		return value;
	}
}
