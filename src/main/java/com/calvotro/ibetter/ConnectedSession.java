/*
 * Before it creates its DefaultSession delegate around itself, the session registers a
 * SessionCallback on the config's listeners.
 */
package com.calvotro.ibetter;

public class ConnectedSession extends BaseRealm {
    public final Realm delegate;

    public ConnectedSession(SessionConfig config) {
        super(config, null);
        SessionConfig.addListener(config.listeners, new SessionCallback(this, config));
        this.delegate = new DefaultSession(this);
    }

    @Override
    public Realm getDelegate() {
        return this.delegate;
    }
}
