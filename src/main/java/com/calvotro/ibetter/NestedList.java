/*
 * List contract extended with copying, item access, and appending entries given as protobuf
 * ByteStrings.
 */
package com.calvotro.ibetter;

import java.util.List;
import com.google.protobuf.ByteString;

public interface NestedList extends List {
    NestedList copy();

    List<?> getItems();

    void addEntry(ByteString value);

    Object getEntry(int index);
}
