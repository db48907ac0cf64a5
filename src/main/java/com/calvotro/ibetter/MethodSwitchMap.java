package com.calvotro.ibetter;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * The case number each message's dynamicMethod switches on, by MethodToInvoke ordinal.
 */
public final class MethodSwitchMap {
    public static final int[] ordinals = new int[MethodToInvoke.values().length];

    static {
        ordinals[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        ordinals[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        ordinals[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        ordinals[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        ordinals[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        ordinals[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        ordinals[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    }
}
