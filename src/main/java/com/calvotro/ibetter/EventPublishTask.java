/*
 * Runnable that builds a service request through the owner's prepareRequest, then has the owner's
 * handler prepare and publish that request with the stored options.
 */
package com.calvotro.ibetter;

public final class EventPublishTask implements Runnable
{
    public final EventPublisher owner;
    public final ServiceRequest request;
    public final AnalyticsRequest options;

    public EventPublishTask(EventPublisher paramEventPublisher, ServiceRequest paramServiceRequest, AnalyticsRequest paramAnalyticsRequest)
    {
        this.owner = paramEventPublisher;
        this.request = paramServiceRequest;
        this.options = paramAnalyticsRequest;
    }

    @Override
    public final void run()
    {
        // The request is prepared before the handler, and publish receives the request returned
        // here rather than the original.
        ServiceRequest localServiceRequest = this.owner.prepareRequest(this.request, this.options);
        EventPublisher.getHandler(this.owner).prepare();
        EventPublisher.getHandler(this.owner).publish(localServiceRequest, this.options);
    }
}
