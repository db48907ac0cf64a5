/*
 * Tracks which children of a RecyclerView parent are hidden, so callers can work with indexes that
 * skip those children. A chained Bucket keeps one bit per parent child in parent order, set when
 * that child is hidden, and hiddenViews keeps the hidden views themselves. Each add, attach,
 * remove and detach changes the bucket at the same parent index it uses on the parent, so bits and
 * children shift together. offsetToUnfilteredIndex turns a visible index into a parent index, and
 * indexOfChild turns one back; both count the set bits below a position.
 */
package com.calvotro.ibetter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChildHelper {
    /**
     * Declared as the empty Callback interface, but every method that uses it casts it to
     * RecyclerViewChildCallback, so the instance passed in must be one.
     */
    public final Callback callback;

    /**
     * Indexed by the parent's own child order, which counts hidden children too; a set bit marks a
     * hidden child.
     */
    public final Bucket bucket;

    /**
     * Its size is what getChildCount subtracts from the parent's count.
     */
    public final List<View> hiddenViews;

    public interface Callback {
    }

    // Bit set marking hidden child positions, chained in blocks of 64 bits.
    public static class Bucket {
        /**
         * Holds bit indexes 64 and up; ensureNext creates it on demand.
         */
        public Bucket next;
        public long bits = 0;

        public Bucket() {
        }

        public void reset() {
            bits = 0;
            if (next != null) {
                next.reset();
            }
        }

        public final void ensureNext() {
            if (next == null) {
                next = new Bucket();
            }
        }

        /**
         * Inserts a bit and shifts every bit at offset and above up by one, carrying the old bit
         * 63 into the next bucket's bit 0. Example: bits 0b101 and insertBit(1, false) keep 0b1
         * below, shift 0b100 to 0b1000 and give 0b1001.
         */
        public void insertBit(int offset, boolean value) {
            if (offset >= 64) {
                ensureNext();
                next.insertBit(offset - 64, value);
            } else {
                final boolean lastBit = (bits & (1L << 63)) != 0;
                final long mask = (1L << offset) - 1;
                final long before = bits & mask;
                final long after = (bits & ~mask) << 1;
                bits = before | after;
                if (value) {
                    setBit(offset);
                } else {
                    clearBit(offset);
                }
                // The carried bit is pushed on even when it is 0 if a next bucket exists, because
                // the whole chain has to shift together.
                if (lastBit || next != null) {
                    ensureNext();
                    next.insertBit(0, lastBit);
                }
            }
        }

        /**
         * Returns the old bit and shifts the higher bits down by one, pulling the next bucket's
         * bit 0 into bit 63. Example: bits 0b1011 and removeBit(1) return true and leave 0b101.
         */
        public boolean removeBit(int offset) {
            if (offset >= 64) {
                ensureNext();
                return next.removeBit(offset - 64);
            } else {
                final long mask = 1L << offset;
                final boolean value = (bits & mask) != 0;
                bits &= ~mask;
                final long mask2 = mask - 1;
                final long before = bits & mask2;
                // The bits below offset are masked off and the bit at offset was just cleared, so
                // the bit that rotates into position 63 is always 0 until the next bucket's bit is
                // copied in.
                final long after = Long.rotateRight(bits & ~mask2, 1);
                bits = before | after;
                if (next != null) {
                    if (next.getBit(0)) {
                        setBit(63);
                    }
                    next.removeBit(0);
                }
                return value;
            }
        }

        /**
         * A read at offset 64 or more allocates the next bucket, so a lookup alone can grow the
         * chain.
         */
        public boolean getBit(int offset) {
            if (offset >= 64) {
                ensureNext();
                return next.getBit(offset - 64);
            } else {
                return (bits & (1L << offset)) != 0;
            }
        }

        public void setBit(int offset) {
            if (offset >= 64) {
                ensureNext();
                next.setBit(offset - 64);
            } else {
                bits |= 1L << offset;
            }
        }

        /**
         * Unlike setBit and getBit, it never allocates a bucket.
         */
        public void clearBit(int offset) {
            if (offset >= 64) {
                if (next != null) {
                    next.clearBit(offset - 64);
                }
            } else {
                bits &= ~(1L << offset);
            }
        }

        /**
         * Counts the set bits below index across the chain. Example: bits 0b1011 and
         * countOnesBefore(2) count 0b11, which gives 2.
         */
        public int countOnesBefore(int index) {
            if (next == null) {
                // This branch is needed because 1L << 64 wraps to 1L in Java, which would leave a
                // mask of 0.
                if (index >= 64) {
                    return Long.bitCount(bits);
                }
                return Long.bitCount(bits & ((1L << index) - 1));
            }
            if (index < 64) {
                return Long.bitCount(bits & ((1L << index) - 1));
            } else {
                return next.countOnesBefore(index - 64) + Long.bitCount(bits);
            }
        }

        @Override
        public String toString() {
            return next == null ? Long.toBinaryString(bits) : next.toString() + "xx" + Long.toBinaryString(bits);
        }
    }

    public ChildHelper(Callback callback) {
        this.callback = callback;
        bucket = new Bucket();
        hiddenViews = new ArrayList();
    }

    public void addView(View child, int index, boolean hidden) {
        int offset;
        // A negative index appends after every existing child, hidden or not.
        if (index < 0) {
            offset = ((RecyclerViewChildCallback) callback).getChildCount();
        } else {
            offset = offsetToUnfilteredIndex(index);
        }
        // The bit is inserted at the same parent position the child is added to, which keeps the
        // bits aligned with the parent's child order.
        bucket.insertBit(offset, hidden);
        if (hidden) {
            hiddenViews.add(child);
            ((RecyclerViewChildCallback) callback).onEnteredHiddenState(child);
        }
        RecyclerViewChildCallback callbackImpl = (RecyclerViewChildCallback) callback;
        callbackImpl.recyclerView.addView(child, offset);
        callbackImpl.recyclerView.dispatchChildAttached(child);
    }

    // Maps an index among visible children to the index among all children, skipping hidden ones.
    public final int offsetToUnfilteredIndex(int offset) {
        if (offset < 0) {
            return -1;
        }
        int limit = ((RecyclerViewChildCallback) callback).getChildCount();
        int endPosition = offset;
        // Starts at endPosition = offset and moves forward by how far the number of visible
        // children before it falls short of offset, until that shortfall is zero. Example: four
        // children with only index 1 hidden and offset 1: position 1 has no hidden child before
        // it, so gap is 0, then hidden position 1 is stepped over and 2 is returned.
        while (endPosition < limit) {
            final int gap = offset - (endPosition - bucket.countOnesBefore(endPosition));
            if (gap == 0) {
                while (bucket.getBit(endPosition)) {
                    endPosition++;
                }
                return endPosition;
            }
            endPosition += gap;
        }
        // Reached when the search passes the parent's child count.
        return -1;
    }

    /**
     * Maps index through offsetToUnfilteredIndex so hidden children are skipped.
     */
    public View getChildAt(int index) {
        return ((RecyclerViewChildCallback) callback).recyclerView.getChildAt(offsetToUnfilteredIndex(index));
    }

    public final boolean removeViewIfHidden(View view) {
        // Only views recorded as hidden are touched; any other view returns false and nothing
        // changes.
        if (hiddenViews.remove(view)) {
            ((RecyclerViewChildCallback) callback).onLeftHiddenState(view);
            // The hidden child also leaves the parent, and its bit goes with it.
            RecyclerViewChildCallback callbackImpl = (RecyclerViewChildCallback) callback;
            final int index = callbackImpl.recyclerView.indexOfChild(view);
            // True is returned even when the view is no longer in the parent; then only the hidden
            // list and the callback are updated.
            if (index != -1) {
                bucket.removeBit(index);
                callbackImpl.recyclerView.dispatchChildDetached(view);
                callbackImpl.recyclerView.removeViewAt(index);
            }
            return true;
        }
        return false;
    }

    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams, boolean hidden) {
        final int offset;
        // Uses the same index mapping and bit bookkeeping as addView, but the child is reattached
        // through the callback with its layout params.
        if (index < 0) {
            offset = ((RecyclerViewChildCallback) callback).getChildCount();
        } else {
            offset = offsetToUnfilteredIndex(index);
        }
        bucket.insertBit(offset, hidden);
        if (hidden) {
            hiddenViews.add(child);
            ((RecyclerViewChildCallback) callback).onEnteredHiddenState(child);
        }
        ((RecyclerViewChildCallback) callback).attachViewToParent(child, offset, layoutParams);
    }

    public int getChildCount() {
        return ((RecyclerViewChildCallback) callback).getChildCount() - hiddenViews.size();
    }

    public int getUnfilteredChildCount() {
        return ((RecyclerViewChildCallback) callback).getChildCount();
    }

    public View getUnfilteredChildAt(int index) {
        return ((RecyclerViewChildCallback) callback).getChildAt(index);
    }

    public void detachViewFromParent(int index) {
        // index is a visible index; the same parent index is used both for the bit removed and for
        // the child detached.
        final int offset = offsetToUnfilteredIndex(index);
        bucket.removeBit(offset);
        RecyclerViewChildCallback callbackImpl = (RecyclerViewChildCallback) callback;
        View childAt = callbackImpl.recyclerView.getChildAt(offset);
        if (childAt != null) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(childAt);
            if (holder != null) {
                // Detaching a holder that is already marked temporarily detached throws, unless
                // that holder is marked to be ignored.
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    StringBuilder builder = new StringBuilder().append("called detach on an already detached child ")
                            .append(holder);
                    String message = ErrorMessages.withLabel(callbackImpl.recyclerView, builder);
                    throw new IllegalArgumentException(message);
                }
                // Mark the holder as temporarily detached.
                holder.addFlags(256);
            }
        }
        callbackImpl.recyclerView.detachViewFromParent(offset);
    }

    public int indexOfChild(View view) {
        final int index = ((RecyclerViewChildCallback) callback).recyclerView.indexOfChild(view);
        if (index == -1) {
            return -1;
        }
        // A hidden child has no visible index, so it reports -1 like an absent view. Example: with
        // only index 1 hidden, parent index 2 maps to 2 - 1 = 1.
        if (bucket.getBit(index)) {
            return -1;
        }
        return index - bucket.countOnesBefore(index);
    }

    public boolean isHidden(View view) {
        return hiddenViews.contains(view);
    }

    @Override
    public String toString() {
        return bucket.toString() + ", hidden list:"
                + hiddenViews.size();
    }
}
