package com.lornelia.cloud.util;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the object named by a type argument of a class, e.g. the presenter of
 * BaseAcitivity&lt;XPresenter&gt;.
 */
public class GenericUtil {

    /**
     * Walks up from o's class to the nearest parameterized superclass and creates its index-th
     * type argument with its no-argument constructor. Null when there is none, it is an interface
     * or abstract, or it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T instantiate(Object o, int index) {
        Class<?> cls = o.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index >= args.length || !(args[index] instanceof Class)) {
                    return null;
                }
                Class<?> arg = (Class<?>) args[index];
                if (arg.isInterface() || Modifier.isAbstract(arg.getModifiers())) {
                    return null;
                }
                try {
                    return (T) arg.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    /** Same as instantiate. */
    public static <T> T newInstance(Object o, int index) {
        return instantiate(o, index);
    }
}
