/*
 * Creates a platform CancellationSignal lazily and keeps it in step with a cancel flag. cancel2
 * sets the flag under the lock, then cancels any existing signal outside it and wakes threads
 * waiting on this object. A signal created after cancelling starts out cancelled. Below Jelly Bean
 * no signal exists and getCancellationSignal returns null.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.os.CancellationSignal;

public final class CancellationSignalWrapper {
  public Object cancellationSignal;

  public boolean canceled;

  /**
   * A second call returns at once because the flag is already set.
   */
  public void cancel2() {
    Object cancellationSignal;
    synchronized (this) {
      if (canceled) {
        return;
      }
      canceled = true;
      cancellationSignal = this.cancellationSignal;
    }
    if (cancellationSignal != null) {
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          ((CancellationSignal) cancellationSignal).cancel();
        }
      } finally {
        synchronized (this) {
          notifyAll();
        }
      }
    }
    synchronized (this) {
      notifyAll();
    }
  }


  public Object getCancellationSignal() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      synchronized (this) {
        if (cancellationSignal == null) {
          cancellationSignal = new CancellationSignal();
          if (canceled) {
            ((CancellationSignal) cancellationSignal).cancel();
          }
        }
        return cancellationSignal;
      }
    }
    return null;
  }
}
