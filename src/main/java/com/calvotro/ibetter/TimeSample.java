/*
 * A protobuf-lite message with start and end times, a title, a subtitle, a score and a weight.
 * Setters mark a field present with a bit in bitField0, clear methods drop that bit and restore
 * the default, and has-methods test it. The Builder starts from DEFAULT_INSTANCE and forwards to
 * the static setters, calling copyOnWrite first if its message was already built. dynamicMethod
 * answers the protobuf runtime's requests for new instances, builders, schema info, the default
 * instance and a lazily created parser.
 */
package com.calvotro.ibetter;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class TimeSample extends GeneratedMessageLite<TimeSample, TimeSample.Builder> implements MessageLiteOrBuilder {
    /**
     * Presence bits: 1 start time, 2 title, 4 subtitle, 8 end time, 32 score.
     */
    public int bitField0;
    public long startTime;
    public String title = "";
    public String subtitle = "";
    public long endTime;
    public double score;
    public float weight;

    public TimeSample() {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TimeSample, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(TimeSample.DEFAULT_INSTANCE);
        }

        /**
         * dynamicMethod calls this variant with null; both constructors start from
         * DEFAULT_INSTANCE.
         */
        public Builder(MethodSwitchMap map) {
            super(TimeSample.DEFAULT_INSTANCE);
        }


        public final Builder setStartTime(long value) {
            // After build() has returned the instance, copyOnWrite swaps in a fresh copy so the
            // built message stays unchanged. Resetting isBuilt makes later setters skip the copy.
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }

            TimeSample.setStartTime(this.instance, value);
            return this;
        }

        public final Builder setTitle(String value) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }

            TimeSample.setTitle(this.instance, value);
            return this;
        }

        public final Builder setEndTime(long value) {
            if (this.isBuilt) {
                this.copyOnWrite();
                this.isBuilt = false;
            }

            TimeSample.setEndTime(this.instance, value);
            return this;
        }

    }

    public final void setTitle(String value) {
        // getClass() dereferences value, so null throws a NullPointerException before any field
        // changes.
        value.getClass();
        // Bit 2 marks the title present, whatever its content.
        this.bitField0 |= 2;
        this.title = value;
    }

    public final void setSubtitle(String value) {
        value.getClass();
        this.bitField0 |= 4;
        this.subtitle = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        // MethodSwitchMap.ordinals maps the runtime's MethodToInvoke ordinal to a case here; an
        // unmapped value falls to default and throws.
        switch (MethodSwitchMap.ordinals[method.ordinal()]) {
            case 1: {
                return new TimeSample();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking. The volatile PARSER is read without a lock, then read
                // again under the class lock, so only one parser is created and published.
                Parser<TimeSample> parser = TimeSample.PARSER;
                if (parser == null) {
                    synchronized (TimeSample.class) {
                        parser = TimeSample.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(TimeSample.DEFAULT_INSTANCE);
                            TimeSample.PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }


    /**
     * Static setters let the Builder write to its instance; each one sets the presence bit and
     * stores the value.
     */
    public static void setStartTime(TimeSample instance, long value) {
        instance.bitField0 |= 1;
        instance.startTime = value;
    }

    public final boolean hasStartTime() {
        return (bitField0 & 1) != 0;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public static void setTitle(TimeSample instance, String value) {
        instance.setTitle(value);
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean hasSubtitle() {
        return (bitField0 & 4) != 0;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public static void clearSubtitle(TimeSample instance) {
        // Clears bit 4 so hasSubtitle becomes false, and restores the default instance's subtitle
        // rather than a literal.
        instance.bitField0 &= ~4;
        instance.subtitle = DEFAULT_INSTANCE.subtitle;
    }

    public static void setEndTime(TimeSample instance, long value) {
        instance.bitField0 |= 8;
        instance.endTime = value;
    }

    public final boolean hasEndTime() {
        return (bitField0 & 8) != 0;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public static void clearEndTime(TimeSample instance) {
        instance.bitField0 &= ~8;
        // After clearing, getEndTime returns 0 and hasEndTime returns false.
        instance.endTime = 0L;
    }

    public final boolean hasScore() {
        return (bitField0 & 32) != 0;
    }

    public final double getScore() {
        return this.score;
    }

    public static void setSubtitle(TimeSample instance, String value) {
        instance.setSubtitle(value);
    }

    public static TimeSample.Builder newBuilder() {
        // The cast relies on dynamicMethod returning this class's Builder when the runtime asks
        // for a new builder.
        return (Builder) (DEFAULT_INSTANCE.createBuilder());
    }

    public static void clearScore(TimeSample instance) {
        instance.bitField0 &= ~32;
        instance.score = 0.0;
    }

    /**
     * Bit 32 is set even for 0.0, so hasScore tells an explicit zero apart from an unset score.
     */
    public static void setScore(TimeSample instance, double value) {
        instance.bitField0 |= 32;
        instance.score = value;
    }

    public static volatile Parser<TimeSample> PARSER;
    /**
     * Created before the static block below, which registers it with the runtime so lookups by
     * class find this instance.
     */
    public static final TimeSample DEFAULT_INSTANCE = new TimeSample();

    static {
        registerDefaultInstance(TimeSample.class, DEFAULT_INSTANCE);
    }

}
