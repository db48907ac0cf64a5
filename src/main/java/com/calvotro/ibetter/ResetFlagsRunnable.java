/*
 * Performs a batched panel invalidation: each set feature bit triggers one invalidatePanel call,
 * and then the pending flag and the bitmask are reset.
 */
package com.calvotro.ibetter;

public class ResetFlagsRunnable implements Runnable {
    public final WindowDelegate target;

    public ResetFlagsRunnable(WindowDelegate target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Bit 1 maps to panel 0 and bit 4096 (1 << 12) maps to panel 108; both can fire in the
        // same run.
        if ((this.target.invalidatedFeatures & 1) != 0) {
            this.target.invalidatePanel(0);
        }
        if ((this.target.invalidatedFeatures & 4096) != 0) {
            this.target.invalidatePanel(108);
        }
        // Both values are reset only after the invalidatePanel calls.
        this.target.invalidatePending = false;
        this.target.invalidatedFeatures = 0;
    }
}
