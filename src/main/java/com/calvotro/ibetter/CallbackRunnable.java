package com.calvotro.ibetter;

/**
 * Runnable that forwards to ClientConnector.runPending for the given target.
 */
public class CallbackRunnable implements Runnable {

   public final ClientConnector target;

   public CallbackRunnable(ClientConnector target) {
      this.target = target;
   }

   @Override
   public void run() {
      // This holds only the target. All the work happens in runPending, on the thread that runs
      // this.
      ClientConnector.runPending(this.target);
   }
}
