/*
 * Models a generated-style message with four repeated fields: two long lists and two message lists
 * of ItemMessage and EntryMessage. Each field starts as an empty list from MessageOps. Static
 * mutators copy a field into a mutable list when its isMutable flag is false, then change it. The
 * Builder wraps an instance and forwards each change to those mutators. dynamicMethod answers
 * runtime requests for a new instance, a builder, schema info, the default instance and a lazily
 * created parser.
 */
package com.calvotro.ibetter;

import java.util.List;

public final class PackedListMessage extends MessageOps<PackedListMessage, PackedListMessage.Builder>
        implements MessageLite {
    /**
     * Set once in the static initializer and registered in MessageOps.defaultInstanceMap. Builder
     * and the parser both start from it.
     */
    public static final PackedListMessage DEFAULT_INSTANCE;

    /**
     * Use {@link PackedListMessage#newBuilder()} to construct.
     */
    public PackedListMessage() {
        // Mutators check each list's isMutable flag before writing and swap in a copy when it is
        // false.
        firstLongs = MessageOps.emptyLongList();
        secondLongs = MessageOps.emptyLongList();
        itemsA = MessageOps.emptyProtoList();
        itemsB = MessageOps.emptyProtoList();
    }

    public ProtoLongList firstLongs;

    public ProtoLongList secondLongs;

    /**
     * Every change method returns this, so calls can be chained, and applies the change to the
     * wrapped instance through the static helpers below.
     */
    public static final class Builder
            extends MessageOps.ProtoBuilderBase<PackedListMessage, Builder>
            implements MessageLite {
        public Builder() {
            super(PackedListMessage.DEFAULT_INSTANCE);
        }

        public final Builder removeItemA(int value) {
            // isBuilt is cleared right after copyOnWriteInternal, so only the first change
            // following a build makes that call.
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            PackedListMessage.removeItemA(this.instance, value);
            return this;
        }

        public final Builder addAllFirstLongs(Iterable<? extends Long> value) {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            PackedListMessage.addAllFirstLongs(this.instance, value);
            return this;
        }

        public final Builder removeItemB(int value) {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            PackedListMessage.removeItemB(this.instance, value);
            return this;
        }

        public final Builder addAllSecondLongs(Iterable<? extends Long> value) {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            PackedListMessage.addAllSecondLongs(this.instance, value);
            return this;
        }

        public final Builder clearFirstLongs() {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            PackedListMessage.clearFirstLongs(this.instance);
            return this;

        }

        public final Builder clearSecondLongs() {
            if (this.isBuilt) {
                this.copyOnWriteInternal();
                this.isBuilt = false;
            }
            PackedListMessage.clearSecondLongs(this.instance);
            return this;
        }


        /**
         * Delegates to the no-argument constructor, so it also starts from DEFAULT_INSTANCE.
         * dynamicMethod calls it with null.
         */
        public Builder(DispatchType dispatchType) {
            this();
        }
    }

    @Override
    public final Object dynamicMethod(int what, Object arg1, Object arg2) {
        // Dispatches the generated-message operations by kind
        switch (DispatchType.ordinalMap[what - 1]) {
            // what is one-based, because DispatchType.ordinalMap is indexed with what minus 1.
            // Case 1 returns a fresh message with empty lists.
            case 1: {
                return new PackedListMessage();
            }
            case 2: {
                return new Builder(null);
            }
            case 3: {
                // The object array given to newMessageInfo includes the ItemMessage and
                // EntryMessage classes used by the two message lists.
                final Object[] objects = new Object[]{"", "", "", ItemMessage.class, "", EntryMessage.class};
                return MessageOps.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // Double-checked locking: the volatile field is read without a lock, then again
                // under the class lock, so concurrent first calls create one parser that all later
                // calls share.
                MessageTypeMarker ProtoParser = PackedListMessage.parser;
                if (ProtoParser == null) {
                    synchronized (PackedListMessage.class) {
                        ProtoParser = PackedListMessage.parser;
                        if (ProtoParser == null) {
                            ProtoParser = new MessageOps.ProtoDefaultParser<>(DEFAULT_INSTANCE);
                            PackedListMessage.parser = ProtoParser;
                        }
                    }
                }
                return ProtoParser;
            }
            case 6: {
                return (byte) 1;
            }

            case 7: {
                return null;
            }

            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public final ItemMessage getItemA(int index) {
        return this.itemsA.get(index);
    }

    
    public ProtoList<ItemMessage> itemsA;

    /**
     * Copies itemsA only while its isMutable flag is false. A list already marked mutable is left
     * in place.
     */
    public final void ensureItemsAMutable() {
        ProtoList<ItemMessage> list = this.itemsA;
        if (!((ProtoListBase) list).isMutable) {
            this.itemsA = MessageOps.mutableListCopy(list);
        }
    }

    public final EntryMessage getItemB(int index) {
        return this.itemsB.get(index);
    }

    /**
     * Returns the field itself. After a mutator swaps in a copy, a reference returned earlier no
     * longer tracks the message.
     */
    public final List<Long> getFirstLongsList() {
        return this.firstLongs;
    }

    public final int getFirstLongsCount() {
        return this.firstLongs.size();
    }

    public final List<Long> getSecondLongsList() {
        return this.secondLongs;
    }

    public final int getSecondLongsCount() {
        return this.secondLongs.size();
    }

    public final List<ItemMessage> getItemsAList() {
        return itemsA;
    }

    public final int getItemsACount() {
        return this.itemsA.size();
    }

    public final List<EntryMessage> getItemsBList() {
        return itemsB;
    }

    public final int getItemsBCount() {
        return this.itemsB.size();
    }

    public ProtoList<EntryMessage> itemsB;

    public final void ensureItemsBMutable() {
        ProtoList<EntryMessage> list = this.itemsB;
        if (!((ProtoListBase) list).isMutable) {
            this.itemsB = MessageOps.mutableListCopy(list);
        }
    }

    /**
     * Swaps in a new empty list instead of emptying the current one, so a list returned earlier by
     * getFirstLongsList keeps its contents.
     */
    public final void clearFirstLongsList() {
        this.firstLongs = MessageOps.emptyLongList();
    }

    public final void clearSecondLongsList() {
        this.secondLongs = MessageOps.emptyLongList();
    }

    public static void clearFirstLongs(PackedListMessage self) {
        self.clearFirstLongsList();
    }

    /**
     * ensureItemsAMutable must run first, so the removal acts on whatever list is left in itemsA
     * after any copy.
     */
    public static void removeItemA(PackedListMessage self, int index) {
        self.ensureItemsAMutable();
        self.itemsA.remove(index);
    }

    public static void clearSecondLongs(PackedListMessage self) {
        self.clearSecondLongsList();
    }

    /**
     * Performs the same copy check as ensureItemsAMutable, inline for the long list, before
     * ProtoCollections.addAll adds the values.
     */
    public static void addAllFirstLongs(PackedListMessage self, Iterable<? extends Long> values) {
        ProtoLongList list = self.firstLongs;
        if (!((ProtoListBase) list).isMutable) {
            self.firstLongs = MessageOps.mutableLongListCopy(list);
        }
        ProtoCollections.addAll(values, self.firstLongs);
    }

    public static void addAllItemsA(PackedListMessage self, Iterable<? extends ItemMessage> values) {
        self.ensureItemsAMutable();
        ProtoCollections.addAll(values, self.itemsA);
    }

    public static void removeItemB(PackedListMessage self, int index) {
        self.ensureItemsBMutable();
        self.itemsB.remove(index);
    }

    public static void addAllSecondLongs(PackedListMessage self, Iterable<? extends Long> values) {
        ProtoLongList list = self.secondLongs;
        if (!((ProtoListBase) list).isMutable) {
            self.secondLongs = MessageOps.mutableLongListCopy(list);
        }
        ProtoCollections.addAll(values, self.secondLongs);
    }

    public static void addAllItemsB(PackedListMessage self, Iterable<? extends EntryMessage> values) {
        self.ensureItemsBMutable();
        ProtoCollections.addAll(values, self.itemsB);
    }

    public static Builder newBuilder() {
        return (Builder) PackedListMessage.DEFAULT_INSTANCE.createBuilder();
    }


    /**
     * Filled lazily by case 5 of dynamicMethod. It is volatile so a parser stored under the lock
     * is seen by threads that read it without one.
     */
    public static volatile MessageTypeMarker<PackedListMessage> parser;

    static {
        // Runs at class load, so DEFAULT_INSTANCE is non-null before any Builder constructor reads
        // it.
        final PackedListMessage defInstance = new PackedListMessage();
        DEFAULT_INSTANCE = defInstance;
        MessageOps.defaultInstanceMap.put(PackedListMessage.class, defInstance);
    }
}
