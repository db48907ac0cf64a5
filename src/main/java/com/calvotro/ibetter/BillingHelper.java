package com.calvotro.ibetter;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The in-app billing sample's helper (IabHelper): its consume path and its release. service and
 * packageName are set when Play's billing service connects; the setup that binds it has no caller
 * here, so setupDone stays false.
 */
public class BillingHelper {
    public static final String SERVICE_DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    /** IInAppBillingService.consumePurchase(int apiVersion, String packageName, String token). */
    public static final int TRANSACTION_CONSUME_PURCHASE = IBinder.FIRST_CALL_TRANSACTION + 4;

    public boolean setupDone;
    public boolean disposed;
    public boolean asyncInProgress;
    public String asyncOperation = "";
    public IBinder service;
    public String packageName;

    /** Told on the caller's handler how consuming a purchase ended. */
    public interface ConsumeListener {
        void onConsumeFinished(PurchaseInfo purchase, PurchaseResult result);
    }

    /** Another asynchronous operation is still running. */
    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    public void ensureNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void ensureSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public synchronized void startAsync(String operation) throws BillingException {
        if (asyncInProgress) {
            throw new BillingException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    public synchronized void endAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /** Consumes an in-app purchase through the billing service; a failure carries its result. */
    public void consume(PurchaseInfo purchase) throws PaymentException {
        ensureNotDisposed();
        ensureSetupDone("consume");
        if (!"inapp".equals(purchase.type)) {
            throw failure(-1010, "Items of type '" + purchase.type + "' can't be consumed.");
        }
        String token = purchaseField(purchase, "token");
        if (token.isEmpty()) {
            token = purchaseField(purchase, "purchaseToken");
        }
        if (token.isEmpty()) {
            throw failure(-1007, "PurchaseInfo is missing token for sku: " + purchaseField(purchase, "productId") + " " + purchase);
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeInt(3);
            data.writeString(packageName);
            data.writeString(token);
            service.transact(TRANSACTION_CONSUME_PURCHASE, data, reply, 0);
            reply.readException();
            int response = reply.readInt();
            if (response != 0) {
                throw failure(response, "Error consuming sku " + purchaseField(purchase, "productId"));
            }
        } catch (RemoteException e) {
            throw failure(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** A field of the purchase's JSON, or "" when it has none. */
    public static String purchaseField(PurchaseInfo purchase, String name) {
        try {
            return new JSONObject(purchase.detail).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    public void release() {
        setupDone = false;
        disposed = true;
        service = null;
    }

    private static PaymentException failure(int code, String message) {
        PaymentException exception = new PaymentException();
        exception.result = new PurchaseResult(code, message);
        return exception;
    }
}
