/*
 * Parcelable result receiver that crosses processes as an IResultReceiver binder. Writing it to a
 * parcel creates a local stub on first use, and results sent to that stub reach onResult, either
 * directly or through the handler when one is set. An instance read from a parcel holds the remote
 * proxy and a null handler.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ParcelableReceiver implements Parcelable {

    // Parcelling part
    public final static Creator<ParcelableReceiver> CREATOR =
            new PayloadCreator();

    public final Handler handler;
    public IResultReceiver binder;

    public ParcelableReceiver(Parcel in) {
        handler = null;
        binder = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * This method does nothing here, so results that arrive at the stub are dropped unless it is
     * overridden.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes share one stub instead of each creating its own.
        synchronized (this) {
            if (binder == null) {
                binder = new ReceiverStub();
            }
            // A receiver read from a parcel writes back the proxy it received, so results still go
            // to the original sender's stub.
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    class ReceiverStub extends IResultReceiver.Stub {

        @Override
        public void send(int resultCode, Bundle resultData) {
            // With a handler, onResult runs on that handler's thread; without one, it runs on the
            // binder thread that delivered the call.
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                ParcelableReceiver.this.onResult(resultCode, resultData);
            }
        }

    }

    class ResultRunnable implements Runnable {

        public final int code;
        public final Bundle data;

        public ResultRunnable(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public void run() {
            ParcelableReceiver.this.onResult(code, data);
        }

    }
}
