/*
 * Caches each class's declared fields by full class name, so the reflective getDeclaredFields call
 * runs once per class and later lookups read the map.
 */
package com.core.util;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class FieldCache {

    private static Map<String, Field[]> cache = new ConcurrentHashMap<String, Field[]>();

    public static Field[] getFields(Class<?> clazz) {

        Field[] fields;

        String clazzName = clazz.getName();

        if (cache.containsKey(clazzName)) {
            fields = cache.get(clazzName);
        } else {
            // The lock and second check stop two threads from both storing; after it, every caller
            // reads the one stored array.
            synchronized (cache) {
                if (!cache.containsKey(clazzName)) {
                    cache.put(clazzName, clazz.getDeclaredFields());
                }
            }
            fields = cache.get(clazzName);
        }

        return fields;
    }

}
