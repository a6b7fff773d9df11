// Stand-in for the Firebase Realtime Database snapshot (not the real one): a key and its stored value, plus the
// mapping between objects and stored values (String, Long, Double, Boolean, or a TreeMap of child key to value).
package com.google.firebase.database;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The key. */
    public String a() {
        return key;
    }

    /** The stored value. */
    public Object c() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        try {
            return (T) read(value, type);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** An object as stored: numbers as Long or Double, enums by name, maps and beans (public getters not marked @Exclude) as maps; nulls are left out. */
    static Object store(Object v) throws ReflectiveOperationException {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) return v;
        if (v instanceof Float f) return f.doubleValue();
        if (v instanceof Number n) return n.longValue();
        if (v instanceof Enum<?> e) return e.name();
        TreeMap<String, Object> map = new TreeMap<>();
        if (v instanceof Map<?, ?> m) {
            for (Map.Entry<?, ?> e : m.entrySet()) {
                Object x = store(e.getValue());
                if (x != null) map.put(String.valueOf(e.getKey()), x);
            }
        } else if (v.getClass().getName().startsWith("java.")) {
            throw new IllegalArgumentException("cannot store " + v.getClass().getName());
        } else {
            for (Method g : v.getClass().getMethods()) {
                String n = g.getName();
                int at = n.startsWith("get") ? 3 : n.startsWith("is") && g.getReturnType() == boolean.class ? 2 : 0;
                if (at == 0 || n.length() == at || n.equals("getClass") || g.getParameterCount() != 0
                        || Modifier.isStatic(g.getModifiers()) || g.isAnnotationPresent(Exclude.class)) continue;
                Object x = store(g.invoke(v));
                if (x != null) map.put(Character.toLowerCase(n.charAt(at)) + n.substring(at + 1), x);
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** A stored value as type; a bean is made new and given each stored key through a setter whose type fits (keys without one are skipped). */
    static Object read(Object v, Class<?> type) throws ReflectiveOperationException {
        Class<?> t = MethodType.methodType(type).wrap().returnType();
        if (v == null && type.isPrimitive()) throw new IllegalArgumentException("null for " + type);
        if (v == null || t.isInstance(v)) return v;
        if (v instanceof Number n) {
            if (t == Long.class) return n.longValue();
            if (t == Integer.class) return n.intValue();
            if (t == Double.class) return n.doubleValue();
            if (t == Float.class) return n.floatValue();
        }
        if (t.isEnum() && v instanceof String s) return Enum.valueOf((Class) t, s);
        if (!(v instanceof Map<?, ?> m) || t.isInterface() || t.getName().startsWith("java.")) {
            throw new IllegalArgumentException("cannot make " + t.getName() + " from " + v);
        }
        Object bean = t.getDeclaredConstructor().newInstance();
        for (Map.Entry<?, ?> e : m.entrySet()) {
            String k = (String) e.getKey();
            String setter = "set" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
            for (Method s : t.getMethods()) {
                if (!s.getName().equals(setter) || s.getParameterCount() != 1) continue;
                try {
                    s.invoke(bean, read(e.getValue(), s.getParameterTypes()[0]));
                    break;
                } catch (IllegalArgumentException doesNotFit) {
                    // try another setter of that name
                }
            }
        }
        return bean;
    }
}
