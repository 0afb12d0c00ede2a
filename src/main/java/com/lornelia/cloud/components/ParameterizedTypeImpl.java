/*
 * Fixed ParameterizedType made from a raw type and its argument types, for describing a generic
 * type at runtime; the owner type is always null.
 */
package com.lornelia.cloud.components;

import android.support.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType{
    private final Type rawType;// this's raw type.
    private final Type         typeArguments[];

    public ParameterizedTypeImpl(Type rawType, Type typeArguments[]) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }
    @Override
    @NonNull
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself, so changes a caller makes to it change this type.
        return typeArguments;
    }

    @Override
    @NonNull
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
