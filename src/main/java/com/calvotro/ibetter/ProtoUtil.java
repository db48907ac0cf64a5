/*
 * Protobuf helper routines: null checks, UTF-8 validation and decoding, Java-style hash codes for
 * longs, booleans and byte ranges, and merging one message into another through its builder. The
 * static block creates the shared empty byte array and runs CodedInputStream-style size checks on
 * its length. hashBytes builds on partialHash, seeding it with the array length.
 */
package com.calvotro.ibetter;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public final class ProtoUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        // 校验空缓冲区的长度
        int length = EMPTY_BYTES.length;
        try {
            // With length 0 neither check fires, so class initialisation completes; a thrown
            // InvalidProtocolBufferException would surface as IllegalArgumentException.
            if (length < 0) {
                throw new InvalidProtocolBufferException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            }
            if (length > Integer.MAX_VALUE) {
                throw new InvalidProtocolBufferException("Protocol message was too large.  May be malicious.  Use CodedInputStream.setSizeLimit() to increase the size limit.");
            }
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 检验参数是否符合 UTF_8 模式。
     */
    public static boolean isValidUtf8(byte[] bytes) {
        // 检验合法性
        return Internal.isValidUtf8(bytes);
    }

    /**
     * 计算字节区间的哈希值
     */
    public static int partialHash(int hash, byte[] bytes, int offset, int length) {
        // Folds bytes as signed values with multiplier 31. For example, seed 2 over {1, -1} gives
        // (2*31+1)*31-1 = 1952. The range must lie inside the array, or an index exception is
        // thrown.
        for (int i = offset; i < offset + length; i++) {
            hash = hash * 31 + bytes[i];
        }
        return hash;
    }

    public static int hashLong(long value) {
        // XORs the high 32 bits into the low ones, like Long.hashCode; for example, 1L << 32
        // hashes to 1.
        return (int) (value ^ value >>> 32);
    }

    public static int hashBoolean(boolean value) {
        // Same constants as Boolean.hashCode.
        return value ? 1231 : 1237;
    }

    /**
     * 判断是否有效
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * 把第二个消息合并到第一个消息的构建器中并构建结果
     *
     * @param destination the first input {@link ProtoMessage}.
     * @param source the second input {@link ProtoMessage}.
     * @return the merged result.
     */
    public static Object mergeMessage(Object destination, Object source) {
        // buildPartial skips the required-field check, so the merged message may be uninitialised;
        // both arguments must be MessageLite, or the casts throw.
        Object builder = ((MessageLite) destination).toBuilder();
        MessageLite other = (MessageLite) source;
        return ((MessageLite.Builder) builder).mergeFrom(other).buildPartial();
    }

    /**
     * 验证 判断是否有效
     */
    public static <T> T checkNotNullWithMessage(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        } else {
            return (value);
        }
    }

    public static String toStringUtf8(byte[] bytes) {
        // Decoding through String replaces malformed sequences rather than throwing.
        return new String(bytes, UTF_8);
    }

    public static int hashBytes(byte[] bytes) {
        int length = bytes.length;
        // The length seeds the hash and a 0 result becomes 1, so 0 is never returned; an empty
        // array hashes to 0 and comes back as 1.
        int hash = partialHash(length, bytes, 0, length);
        return hash == 0 ? 1 : hash;
    }

}
