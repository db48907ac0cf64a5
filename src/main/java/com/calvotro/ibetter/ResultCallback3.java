package com.calvotro.ibetter;

import android.os.Bundle;

/**
 * Receives the bundle a measurement service call answers with; null when there is none.
 */
public interface ResultCallback3 {
    void onResult(Bundle result);
}
