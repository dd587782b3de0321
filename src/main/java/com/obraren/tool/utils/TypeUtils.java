package com.obraren.tool.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class TypeUtils {

    private TypeUtils() {
    }

    /**
     * The class found by walking down the type arguments of one of the object's generic
     * interfaces: each pair, in order, names the argument to take at its depth.
     */
    public static Class resolveTypeArgument(Object object, int interfaceIndex, List<IndexPair> path) {
        Type type = object.getClass().getGenericInterfaces()[interfaceIndex];
        for (IndexPair pair : path) {
            type = ((ParameterizedType) type).getActualTypeArguments()[pair.index];
        }
        return (Class) type;
    }

    public static class IndexPair {
        final int depth;
        final int index;

        public IndexPair(int depth, int index) {
            this.depth = depth;
            this.index = index;
        }
    }
}
