/*
 * Message with an int value, two PackedListMessage sub-messages and a boolean flag, where presence
 * is tracked in bits of bitField. dynamicMethod serves the framework's per-type requests through a
 * 1-based method code: a new instance, a builder, message info, the default instance or a shared
 * parser. Static setters store a field and set its presence bit together. The static block
 * registers DEFAULT_INSTANCE in MessageOps.defaultInstances when the class loads.
 */
package com.calvotro.ibetter;

public final class RecordMessage extends MessageOps<RecordMessage, RecordMessage.Builder> implements ProtoReadable {
    /**
     * Presence bits: 1 for value, 2 for first, 4 for second, 8 for flag.
     */
    public int bitField;
    public int value;
    public PackedListMessage first;
    public PackedListMessage second;
    public boolean flag;

    public static final RecordMessage DEFAULT_INSTANCE = new RecordMessage();
    /**
     * Volatile so that a parser published under the class lock is seen whole by other threads.
     */
    public static volatile MessageTypeMarker<RecordMessage> PARSER;

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The method code is 1-based and mapped through MethodSwitchMap.ordinals; cases not listed
        // throw UnsupportedOperationException.
        switch (MethodSwitchMap.ordinals[method - 1]) {
            case 1:
                return new RecordMessage();
            case 2:
                return new RecordMessage.Builder(null);
            case 3:
                Object[] fields = {"", "", "", "", ""};
                return MessageOps.buildMessageInfo(DEFAULT_INSTANCE,
                        "", fields);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is read once without the lock, then
                // checked again under it, so only one parser is created and published.
                MessageTypeMarker<RecordMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (RecordMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageOps.ProtoDefaultParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final boolean hasValue() {
        return (bitField & 1) != 0;
    }

    public final int getValue() {
        return value;
    }

    public final PackedListMessage getFirst() {
        // Returns the shared default instance rather than null when first is unset.
        if (first == null) return PackedListMessage.DEFAULT_INSTANCE;
        PackedListMessage message = first;
        return message;

    }

    public final void setFirst(PackedListMessage value) {
        // getClass() throws NullPointerException on a null argument before any field or bit
        // changes.
        value.getClass();
        this.first = value;
        bitField |= 2;
    }

    public final PackedListMessage getSecond() {
        // Like getFirst, this never returns null.
        if (this.second == null) return PackedListMessage.DEFAULT_INSTANCE;
        PackedListMessage message = this.second;
        return message;

    }

    public final void setSecond(PackedListMessage value) {
        value.getClass();
        this.second = value;
        bitField |= 4;
    }

    public final boolean hasSecond() {
        return (bitField & 4) != 0;
    }

    public final boolean hasFlag() {
        return (bitField & 8) != 0;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public static final class Builder extends MessageOps.ProtoBuilderBase<RecordMessage, RecordMessage.Builder>
            implements ProtoReadable {
        public Builder() {
            super(RecordMessage.DEFAULT_INSTANCE);
        }

        public Builder(MethodSwitchMap unused) {
            super(RecordMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Registering here means the default instance can be looked up by class as soon as the
        // class is loaded.
        MessageOps.defaultInstances.put(RecordMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * For example, setValue(m, 5) sets bit 1, so hasValue() is true and getValue() returns 5.
     */
    public static void setValue(RecordMessage message, int value) {
        message.bitField |= 1;
        message.value = value;
    }

    public static void setFirst(RecordMessage message, PackedListMessage value) {
        message.setFirst(value);
    }

    public static void setSecond(RecordMessage message, PackedListMessage value) {
        message.setSecond(value);
    }

    public static void setFlag(RecordMessage message, boolean value) {
        // The bit marks presence, so after setFlag(m, false) hasFlag() is true while getFlag() is
        // false.
        message.bitField |= 8;
        message.flag = value;
    }
}
