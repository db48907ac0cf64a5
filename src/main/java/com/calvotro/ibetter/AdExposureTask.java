package com.calvotro.ibetter;

import android.os.RemoteException;

/**
 * Callback that begins ad-unit exposure tracking for the given ad unit id.
 */
public final class AdExposureTask extends AdManager.AdCallback {

   public final AdManager owner;
   public final String adUnitId;

   public AdExposureTask(AdManager owner, String adUnitId) {
      // AdCallback is an inner class of AdManager, so the enclosing instance must be given
      // explicitly.
      owner.super(true);
      this.owner = owner;
      this.adUnitId = adUnitId;
   }

   @Override
   public final void execute() throws RemoteException {
      // A RemoteException from the service passes straight to whoever calls execute.
      AdManager.getService(this.owner).beginAdUnitExposure(this.adUnitId, this.timestamp);
   }
}
