/*
 * Runs on the analytics worker thread and returns the values stored for the request's app id under
 * the given key and namespace.
 */
package com.calvotro.ibetter;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable
{
    public final AnalyticsRequest request;
    public final String key;
    public final String namespace;
    public final EventPublisher store;

    public QueryCallable(EventPublisher store, AnalyticsRequest request, String key, String namespace) {
        super();
        this.store = store;
        this.request = request;
        this.key = key;
        this.namespace = namespace;
    }

    @Override
    public final Object call() throws Exception {
        // The thread check comes before the data store is touched, so a call from the wrong thread
        // stops before querying.
        EventPublisher.getService(this.store).checkOnWorkerThread();
        return EventPublisher.getService(this.store).getDataStore().queryValues(this.request.appId, this.key, this.namespace);
    }
}
