package com.calvotro.ibetter;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The measurement service's calls that AdManager's callbacks make.
 */
public interface ActivityLifecycleCallbacks extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    void initialize(IObjectWrapper context, AuthRequest request, long timestamp) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long eventTime) throws RemoteException;

    void onActivitySaveInstanceState(IObjectWrapper activity, ResultCallback3 callback, long timestamp) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void getConditionalUserProperties(String name, String value, ResultCallback3 callback) throws RemoteException;

    void getCurrentScreenClass(ResultCallback3 callback) throws RemoteException;

    void getCurrentScreenName(ResultCallback3 callback) throws RemoteException;

    void logHealthData(int logSource, String tag, IObjectWrapper first, IObjectWrapper second, IObjectWrapper third)
            throws RemoteException;
}
