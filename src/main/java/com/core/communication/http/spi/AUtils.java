package com.core.communication.http.spi;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.core.util.FieldCache;

/**
 * 反射工具: fills beans from the Map/List trees of JSONHelper by field name, injects
 * service beans through setters, names bean keys, and converts strings to numbers.
 */
public class AUtils {

	/**
	 * Bean key of a class name or a field/property name: simple name, trailing "Imp" or "Impl"
	 * removed, first letter lower-cased. "com.x.AccountServiceImp", "AccountService" and
	 * "accountService" all give "accountService".
	 */
	public static String getKey(String name) {
		if (name == null) {
			return null;
		}
		String key = name.substring(name.lastIndexOf('.') + 1);
		if (key.endsWith("Impl")) {
			key = key.substring(0, key.length() - 4);
		} else if (key.endsWith("Imp")) {
			key = key.substring(0, key.length() - 3);
		}
		if (key.length() == 0) {
			return key;
		}
		return Character.toLowerCase(key.charAt(0)) + key.substring(1);
	}

	/**
	 * 注入服务: calls each public one-argument setter setXxx(T) of the target with the bean
	 * registered under getKey("Xxx"), when that bean is a T.
	 */
	public static void setObject(Object target, Map<String, Object> beaner) {
		if (target == null || beaner == null || beaner.isEmpty()) {
			return;
		}
		for (Method m : target.getClass().getMethods()) {
			String name = m.getName();
			Class<?>[] types = m.getParameterTypes();
			if (name.length() <= 3 || !name.startsWith("set") || types.length != 1
					|| Modifier.isStatic(m.getModifiers())) {
				continue;
			}
			Object bean = beaner.get(getKey(name.substring(3)));
			if (bean != null && types[0].isInstance(bean)) {
				try {
					m.invoke(target, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 转换单个对象: a Map becomes a new instance of clazz filled by field name; scalars are
	 * converted to clazz. Null gives null.
	 */
	@SuppressWarnings("unchecked")
	public static <E> E toObject(Class<E> clazz, Object obj) {
		return (E) convert(obj, clazz, clazz);
	}

	/**
	 * 转换列表: each element as in toObject. A null list gives null.
	 */
	public static <E> List<E> toObjects(Class<E> clazz, List<?> list) {
		if (list == null) {
			return null;
		}
		List<E> result = new ArrayList<E>(list.size());
		for (Object o : list) {
			result.add(toObject(clazz, o));
		}
		return result;
	}

	/**
	 * Same as toObjects, for the List&lt;Object&gt; of JSONHelper.jsonArray2List.
	 */
	public static <E> List<E> toObjectss(Class<E> clazz, List<Object> list) {
		return toObjects(clazz, list);
	}

	/**
	 * Converts one value to the given type; null when it cannot.
	 */
	private static Object convert(Object value, Class<?> type, Type generic) {
		if (value == null) {
			return null;
		}
		if (type == String.class) {
			if (value instanceof Map) {
				return new JSONObject((Map<?, ?>) value).toString();
			}
			if (value instanceof Collection) {
				return new JSONArray((Collection<?>) value).toString();
			}
			return String.valueOf(value);
		}
		String s = String.valueOf(value);
		if (type == int.class || type == Integer.class) {
			return toInt(s);
		}
		if (type == long.class || type == Long.class) {
			return toLong(s);
		}
		if (type == float.class || type == Float.class) {
			return toFloat(s);
		}
		if (type == double.class || type == Double.class) {
			return toDouble(s);
		}
		if (type == boolean.class || type == Boolean.class) {
			return toBoolean(s);
		}
		if (type == short.class || type == Short.class) {
			return (short) toInt(s);
		}
		if (type.isAssignableFrom(ArrayList.class) && value instanceof List) {
			Class<?> item = Object.class;
			if (generic instanceof ParameterizedType) {
				Type t = ((ParameterizedType) generic).getActualTypeArguments()[0];
				if (t instanceof Class) {
					item = (Class<?>) t;
				}
			}
			List<Object> list = new ArrayList<Object>();
			for (Object o : (List<?>) value) {
				list.add(item == Object.class ? o : convert(o, item, item));
			}
			return list;
		}
		if (type.isInstance(value)) {
			return value;
		}
		if (value instanceof Map && !type.isPrimitive() && !type.isInterface()) {
			return fill(type, (Map<?, ?>) value);
		}
		return null;
	}

	/**
	 * New instance of clazz with every non-static, non-final field (own and inherited) whose
	 * name is a key of the map set from it.
	 */
	private static Object fill(Class<?> clazz, Map<?, ?> map) {
		Object bean;
		try {
			Constructor<?> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			bean = c.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : FieldCache.getFields(c)) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !map.containsKey(f.getName())) {
					continue;
				}
				Object v = convert(map.get(f.getName()), f.getType(), f.getGenericType());
				if (v == null && f.getType().isPrimitive()) {
					continue;
				}
				try {
					f.setAccessible(true);
					f.set(bean, v);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bean;
	}

	/**
	 * String to int; decimals are truncated ("12.0" gives 12), anything else gives 0.
	 */
	public static int toInt(String s) {
		return (int) toLong(s);
	}

	/**
	 * String to long; decimals are truncated, anything else gives 0.
	 */
	public static long toLong(String s) {
		if (s == null) {
			return 0;
		}
		s = s.trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) toDouble(s);
		}
	}

	public static float toFloat(String s) {
		return (float) toDouble(s);
	}

	/**
	 * String to double; anything that is no number gives 0.
	 */
	public static double toDouble(String s) {
		if (s == null) {
			return 0;
		}
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * "true" (any case) or "1" give true.
	 */
	public static boolean toBoolean(String s) {
		if (s == null) {
			return false;
		}
		s = s.trim();
		return "true".equalsIgnoreCase(s) || "1".equals(s);
	}
}
