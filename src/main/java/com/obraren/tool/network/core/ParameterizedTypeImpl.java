/*
 * Describes a generic type such as ResponseBean<User> to a parser at run time, where a class
 * literal can't carry type arguments.
 */
package com.obraren.tool.network.core;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * A generic type made at run time, such as ResponseBean&lt;T&gt; for a callback's T.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        this.args = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so callers can't change the stored arguments.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances built separately for the same raw class and arguments compare equal. Other
        // ParameterizedType implementations never do.
        return o instanceof ParameterizedTypeImpl && raw == ((ParameterizedTypeImpl) o).raw
                && Arrays.equals(args, ((ParameterizedTypeImpl) o).args);
    }

    @Override
    public int hashCode() {
        return raw.hashCode() * 31 + Arrays.hashCode(args);
    }
}
