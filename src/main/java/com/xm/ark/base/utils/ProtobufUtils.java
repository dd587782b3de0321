package com.xm.ark.base.utils;

public final class ProtobufUtils {

    private ProtobufUtils() {
    }

    /** Protobuf's string fields take no null: "" stands for none. */
    public static String toNonNullString(String value) {
        return value == null ? "" : value;
    }
}
