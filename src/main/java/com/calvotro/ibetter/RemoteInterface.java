/*
 * Marker for binder-backed remote objects that adds nothing to IInterface.
 */
package com.calvotro.ibetter;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
