/*
 * Binder callback interface. Its Stub turns incoming transactions into calls on the
 * RemoteServiceClient.PostInitCallbacks object that extends it. Code 1 reads a status int, a
 * binder and an optional Bundle and passes them to onPostInitComplete. Code 3 reads the same
 * values with a BundleParcelable, first applies that object's connection info to the client, then
 * passes on its bundle. Code 2 is read and only logged. Unknown codes return false without
 * touching reply; handled codes write a no-exception header into reply and return true.
 */
package com.calvotro.ibetter;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import com.google.android.gms.common.internal.Preconditions;

public interface IGmsCallbacks extends IInterface {

   public abstract static class Stub extends BinderStub implements IGmsCallbacks {

      /**
       * Every handled code casts this to RemoteServiceClient.PostInitCallbacks, so a Stub subclass
       * of any other type throws ClassCastException.
       */
      @Override
      public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case 1: {
               int i = data.readInt();
               IBinder b = data.readStrongBinder();
               Bundle res = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
               ((RemoteServiceClient.PostInitCallbacks) this).onPostInitComplete(i, b, res);
               break;
            }
            case 2: {
               data.readInt();
               Bundle res = ParcelableHelper.readTypedObject(data, Bundle.CREATOR);
               RemoteServiceClient.PostInitCallbacks callbacks = (RemoteServiceClient.PostInitCallbacks) this;
               Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
               break;
            }
            case 3: {
               int i = data.readInt();
               IBinder b = data.readStrongBinder();
               BundleParcelable bp = ParcelableHelper.readTypedObject(data, BundleParcelable.CREATOR);
               RemoteServiceClient.PostInitCallbacks callbacks = (RemoteServiceClient.PostInitCallbacks) this;
               // Throws NullPointerException with this message when callbacks.client is null.
               Preconditions.checkNotNull((Object) callbacks.client, (Object) "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
               Preconditions.checkNotNull(bp);
               // Connection info is applied before onPostInitComplete, so the client already holds
               // it when the callback runs.
               RemoteServiceClient.applyConnectionInfo(callbacks.client, bp);
               callbacks.onPostInitComplete(i, b, bp.bundle);
               break;
            }
            default:
               return false;
         }
         reply.writeNoException();
         return true;
      }

      public Stub() {
         // The descriptor string must match the one the remote side uses for this interface.
         super("com.google.android.gms.common.internal.IGmsCallbacks");
      }
   }
}
