/*
 * Receives position-based list change notifications: inserts, removals, moves, and changes with an
 * optional payload.
 */
package com.calvotro.ibetter;

public interface ListUpdateCallback {

    void onInserted(int position, int count);

    void onRemoved(int position, int count);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int position, int count, Object payload);
}
