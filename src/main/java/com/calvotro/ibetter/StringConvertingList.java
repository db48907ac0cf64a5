/*
 * Entries are kept raw as String, ByteStringRef or byte[], and get and remove convert them to
 * strings, with get caching a decoded string in place when the bytes are valid UTF-8. Each
 * mutating method calls ensureMutable first or delegates to one that does, so the frozen EMPTY
 * instance and any list marked immutable reject changes. Calling copy on a mutable list returns a
 * ReadOnlyStringList wrapper around it.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * A {@link ProtoList} of strings on top of an {@link ArrayList}; entries held as bytes are
 * decoded to strings when read.
 */
public final class StringConvertingList extends ProtoListBase implements NestedList,
        RandomAccess {

    public static final StringConvertingList EMPTY;

    static {
        // Shared empty instance, frozen right after construction so no caller can add to it.
        EMPTY = new StringConvertingList(10);
        EMPTY.isMutable = false;
    }

    public final java.util.List<java.lang.Object> list;

    public StringConvertingList(final int initialCapacity) {
        list = new ArrayList<>(initialCapacity);
    }

    public StringConvertingList(final java.util.ArrayList<java.lang.Object> list) {
        this.list = list;
    }

    @Override
    public ProtoList copyWithCapacity(int capacity) {
        // The new capacity must hold every current entry; a smaller one throws
        // IllegalArgumentException.
        if (capacity < list.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<java.lang.Object> newList = new ArrayList<>(capacity);
        // Raw entries are copied as they are, so undecoded bytes stay undecoded in the new list.
        newList.addAll(list);
        return new StringConvertingList(newList);
    }

    @Override
    public boolean addAll(java.util.Collection collection) {
        return addAll(size(), collection);
    }

    @Override
    public NestedList copy() {
        // An immutable list is returned as it is, since it cannot change under the caller.
        return isMutable ? new ReadOnlyStringList(this) : this;
    }

    @Override
    public void addEntry(final ByteStringRef element) {
        ensureMutable();
        list.add(element);
        modCount++;
    }

    @Override
    public boolean addAll(final int index, final java.util.Collection c) {
        ensureMutable();
        final java.util.Collection<?> collection;
        if (c instanceof NestedList) {
            // Another nested list gives up its raw items, so its byte entries are added without
            // being decoded.
            collection = ((NestedList) c).getItems();
        } else {
            collection = c;
        }
        final boolean result = list.addAll(index, collection);
        modCount++;
        return result;
    }

    @Override
    public java.lang.Object get(final int index) {
        java.lang.Object entry = list.get(index);
        if (entry instanceof String) {
            return (String) entry;
        } else if (entry instanceof ByteStringRef) {
            final ByteStringRef byteString = (ByteStringRef) entry;
            final String string = byteString.toUtf8String();

            // cache the decoded string only when the bytes are valid UTF-8
            if (Utf8Checker.isValid(((ByteStringSlice) byteString).bytes, ((ByteStringSlice) byteString).getOffset(), ((ByteStringSlice) byteString).getOffset() + ((ByteStringSlice) byteString).getLength())) {
                // The decoded string replaces the raw entry, so the next get returns it directly;
                // invalid bytes stay raw and are decoded again on every read.
                list.set(index, string);
            }
            return string;
        } else {
            byte[] bytes = (byte[]) entry;
            String s = ProtoUtil.toUtf8String(bytes);
            if (ProtoUtil.isValidUtf8(bytes)) {
                list.set(index, s);
            }
            return s;
        }
    }

    @Override
    public java.util.List<?> getItems() {
        return Collections.unmodifiableList(list);
    }

    @Override
    public Object getRawEntry(final int index) {
        return list.get(index);
    }

    @Override
    public void add(final int index, final java.lang.Object element) {
        // Only String elements are accepted; anything else fails the cast with ClassCastException
        // before the list changes.
        final String s = (String) element;
        ensureMutable();
        list.add(index, s);
        modCount++;
    }

    @Override
    public void clear() {
        ensureMutable();
        list.clear();
        modCount++;
    }

    @Override
    public java.lang.Object remove(final int index) {
        ensureMutable();
        java.lang.Object o = list.remove(index);
        modCount++;
        // Returns the removed entry converted to a string, without checking its bytes.
        return asString(o);
    }

    public static String asString(final java.lang.Object result) {
        if (result instanceof String) {
            return (String) result;
        } else if (result instanceof ByteStringRef) {
            final ByteStringRef byteString = (ByteStringRef) result;
            return byteString.toUtf8String();
        } else {
            // Any entry that is neither a String nor a ByteStringRef is taken to be a byte array.
            byte[] bytes = (byte[]) result;
            return ProtoUtil.toUtf8String(bytes);
        }
    }

    @Override
    public java.lang.Object set(final int index, final java.lang.Object element) {
        final String s = (String) element;
        ensureMutable();
        java.lang.Object o = list.set(index, s);
        return asString(o);
    }

    @Override
    public int size() {
        return list.size();
    }
}
