/*
 * Finds a static factory method on this class named "create" plus a class's simple name, with
 * parameters (that class, Cursor, HashMap), caches it, and calls it by reflection to fill an
 * existing object from the current cursor row.
 */
package com.core.util;

import android.database.Cursor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:对象工厂
 *
 */

public class BeanFactory {

    /**
     * Keyed by simple name, so same-named classes from different packages share one entry.
     */
    private static Map<String, Method> mcache = new HashMap<String, Method>();

    public static Method getBeanFactoryMethod(Class<?> clazz) {
        String mname = clazz.getSimpleName();
        Method method;
        if (mcache.containsKey(mname)) {
            method = mcache.get(mname);
        } else {
            try {
                // A failed lookup is logged and nothing is stored, so this call returns null and
                // the next call tries again.
                mcache.put(mname, BeanFactory.class.getMethod("create" + mname, clazz, Cursor.class, HashMap.class));
            } catch (Exception e) {
                LogUtil.e(BeanFactory.class, e);
            }
            method = mcache.get(mname);
        }
        return method;
    }

    /**
     * Always returns null without reading its arguments.
     */
    public static <E extends Object> E createBean(Cursor row, Class<E> cs, HashMap<String, Integer> tti) {
        return null;
    }

    /**
     * Fills obj from the current cursor row. Any failure, including no factory method, is thrown.
     */
    public static void createBean3(Cursor row, Object obj, HashMap<String, Integer> tti) {
        // The runtime class is used, so a subclass needs its own create method matching its simple
        // name.
        Class<?> clazz = obj.getClass();
        try {
            getBeanFactoryMethod(clazz).invoke(null, obj, row, tti);
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }
    }
}
