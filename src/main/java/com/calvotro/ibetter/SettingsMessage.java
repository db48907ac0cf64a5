/*
 * Protobuf-lite message holding a name, two flags and an int, with presence tracked in a bit
 * field. The protobuf runtime calls dynamicMethod for new instances, builders, schema info, the
 * default instance and a lazily made parser. The default instance is registered when the class
 * loads, and the builder reads through to the instance it wraps.
 */
package com.calvotro.ibetter;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class SettingsMessage extends
        GeneratedMessageLite<SettingsMessage, SettingsMessage.SettingsMessageBuilder> implements MessageLiteOrBuilder {
    public static final SettingsMessage DEFAULT_INSTANCE =
            new SettingsMessage();
    /**
     * Built on first request under a class lock; volatile so other threads see the finished
     * parser.
     */
    public static volatile Parser<SettingsMessage> PARSER;
    /**
     * Bit 1 marks the name as set and bit 8 marks values as set.
     */
    public int bitField;
    public String name = "";
    public boolean isEnabled;
    public boolean highlighted;
    public int values;

    static {
        registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static void assignName(SettingsMessage otherMessage,
                                  java.lang.String value) {
        otherMessage.setName(value);
    }

    // Runtime hooks: new instance, builder, schema, default instance and parser
    @java.lang.Override
    public final java.lang.Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke methodToInvoke,
            java.lang.Object arg0,
            java.lang.Object arg1) {
        // MethodSwitchMap maps the runtime's method enum onto cases 1 to 7; anything else throws
        // UnsupportedOperationException.
        switch (MethodSwitchMap.ordinals[methodToInvoke.ordinal()]) {
            case 1:
                return new SettingsMessage();
            case 2:
                return new SettingsMessage.SettingsMessageBuilder(null);
            case 3:
                java.lang.Object[] objects = new java.lang.Object[]{
                        "", "", "", "", ""};
                java.lang.String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<SettingsMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>
                                            (DEFAULT_INSTANCE);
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

    public final void setName(java.lang.String value) {
        // A null value throws NullPointerException before the presence bit or the field changes,
        // so a failed call leaves the message as it was.
        value.getClass();
        this.bitField |= 1;
        this.name = value;
    }

    public final java.lang.String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    public final boolean hasValues() {
        // Reports whether values was set, not what it holds; an unset values field still reads as
        // 0.
        return (this.bitField & 8) != 0;
    }

    public final int getValues() {
        return this.values;
    }

    public static final class SettingsMessageBuilder extends
            GeneratedMessageLite.Builder<SettingsMessage, SettingsMessage.SettingsMessageBuilder>
            implements MessageLiteOrBuilder {
        public SettingsMessageBuilder() {
            super(SettingsMessage.DEFAULT_INSTANCE);
        }

        /**
         * Ignores its argument; dynamicMethod case 2 calls it with null.
         */
        public SettingsMessageBuilder(MethodSwitchMap protoFieldTypes) {
            this();
        }

        public final java.lang.String getName() {
            // Reads from the wrapped instance rather than keeping a copy of its own.
            return this.instance.getName();
        }

        public final int getValues() {
            return this.instance.getValues();
        }
    }
}
