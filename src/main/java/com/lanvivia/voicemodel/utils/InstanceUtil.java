package com.lanvivia.voicemodel.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the presenter named by a generic argument of the object's class
 * (e.g. BaseActivity&lt;XPresenter&gt;).
 */
public class InstanceUtil {

    /**
     * Walks up to the nearest parameterized superclass and instantiates its i-th type argument
     * with its no-argument constructor. Null if there is none or it cannot be created.
     */
    public static <T> T getInstance(Object o, int i) {
        Class<?> cls = o.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class && !((Class<?>) args[i]).isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(((Class<?>) args[i]).getModifiers())) {
                    try {
                        @SuppressWarnings("unchecked")
                        T t = ((Class<T>) args[i]).newInstance();
                        return t;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
