/*
 * Message type built on MessageOps that holds a timestamp, priority, enabled flag, name and title,
 * plus repeated lists of schedules, settings entries and alerts. The runtime reaches instance
 * creation, the builder, schema info, the default instance and the parser through dispatch. The
 * single default instance is put into the MessageOps map when the class loads. Repeated lists
 * start as the shared empty list and are copied into a mutable list before the first in-place
 * change.
 */
package com.calvotro.ibetter;

import java.util.List;

public final class ScheduleListMessage extends
        MessageOps<ScheduleListMessage,
                ScheduleListMessage.ScheduleListMessageBuilder> implements
        ProtoMessage {
    /**
     * Shared default instance, returned by dispatch case 4 and used to seed builders and the
     * parser.
     */
    public static final ScheduleListMessage DEFAULT_INSTANCE =
            new ScheduleListMessage();
    /**
     * Created lazily by dispatch; being volatile, it lets the double-checked locking publish a
     * fully built parser to other threads.
     */
    public static volatile MessageTypeMarker<ScheduleListMessage> PARSER;
    /**
     * Presence bits for optional fields: bit 1 marks the timestamp as set and bit 2 the name.
     */
    public int bitField;
    public long timestamp;
    public int priority;
    public boolean enabled;
    public java.lang.String name = "";
    public ProtoList<ScheduleMessage> schedules =
            MessageOps.emptyList();
    public ProtoList<SettingsMessage> entries =
            MessageOps.emptyList();
    public ProtoList<AlertMessage> alerts =
            MessageOps.emptyList();
    public java.lang.String title = "";

    static {
        MessageOps.defaultInstanceMap.put(ScheduleListMessage.class, DEFAULT_INSTANCE);
    }

    public static void clearAlertsOf(ScheduleListMessage otherMessage) {
        otherMessage.clearAlerts();
    }

    public static void setEntryOf(ScheduleListMessage otherMessage, int index,
                                  SettingsMessage value) {
        otherMessage.setEntry(index, value);
    }

    // Runtime hooks: new instance, builder, schema, default instance and parser
    @java.lang.Override
    public final java.lang.Object dispatch(
            int methodToInvoke,
            java.lang.Object arg0,
            java.lang.Object arg1) {
        // The ordinal table maps the requested method onto cases 1 to 7; any other result throws
        // UnsupportedOperationException.
        switch (ProtoFieldTypes.methodOrdinals[methodToInvoke - 1]) {
            case 1:
                return new ScheduleListMessage();
            case 2:
                return new ScheduleListMessage.ScheduleListMessageBuilder(null);
            case 3:
                java.lang.Object[] objects = new java.lang.Object[]{
                        "", "", "", "", "", ScheduleMessage.class, "",
                        SettingsMessage.class, "", AlertMessage.class, "", ""};
                java.lang.String info = "";
                return MessageOps.buildMessageInfo(DEFAULT_INSTANCE, info, objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageTypeMarker<ScheduleListMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ScheduleListMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new MessageOps.DefaultParser<>
                                            (DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Case 6 always answers 1, and case 7 always returns null.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final void clearAlerts() {
        // Replaces rather than clears the list, so a shared or immutable alerts list is never
        // modified.
        this.alerts = MessageOps.emptyList();
    }

    public final void setEntry(int index, SettingsMessage value) {
        // A null value throws NullPointerException here, before any list is touched.
        value.getClass();
        ProtoList<SettingsMessage> protobufLinkedList = this.entries;
        // copy a shared immutable list before changing it
        if (!((ProtoListBase) protobufLinkedList).isMutable) {
            // When entries is still the shared empty list, the copy leaves the default instance's
            // list untouched; set then still needs an index below the current size.
            this.entries = MessageOps.mutableCopy(protobufLinkedList);
        }
        this.entries.set(index, value);
    }

    public final boolean hasTimestamp() {
        return (this.bitField & 1) != 0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasName() {
        return (this.bitField & 2) != 0;
    }

    public final java.lang.String getName() {
        return this.name;
    }

    public final List<ScheduleMessage> getSchedules() {
        return this.schedules;
    }

    public final SettingsMessage getEntry(int index) {
        return this.entries.get(index);
    }

    public final int getEntryCount() {
        return this.entries.size();
    }

    public final List<AlertMessage> getAlerts() {
        return this.alerts;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Builder seeded with the default instance; its second constructor ignores its argument, and
     * dispatch case 2 calls it with null.
     */
    public static final class ScheduleListMessageBuilder extends
            MessageOps.ProtoBuilderBase<ScheduleListMessage,
                    ScheduleListMessage.ScheduleListMessageBuilder> implements
            ProtoMessage {
        public ScheduleListMessageBuilder() {
            super(ScheduleListMessage.DEFAULT_INSTANCE);
        }

        public ScheduleListMessageBuilder(ProtoFieldTypes protoFieldTypes) {
            this();
        }
    }
}
