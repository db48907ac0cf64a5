package com.calvotro.ibetter;

import java.util.List;

public interface NestedList extends List {
    NestedList copy();

    List<?> getItems();

    void addEntry(ByteStringRef value);

    Object getEntry(int index);
}
