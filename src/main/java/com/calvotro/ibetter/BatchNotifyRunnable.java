/*
 * Holds the added and removed collections and a force flag so that a later run() can hand them to
 * AppCenterInitializer.applyChanges on whatever thread executes it.
 */
package com.calvotro.ibetter;

import java.util.Collection;

public class BatchNotifyRunnable implements Runnable {
    public final Collection added;
    public final AppCenterInitializer target;
    public final boolean force;
    public final Collection removed;

    public BatchNotifyRunnable(AppCenterInitializer appCenter, Collection added, Collection removed, boolean force) {
        this.target = appCenter;
        this.added = added;
        this.removed = removed;
        this.force = force;
    }

    @Override
    public void run() {
        this.target.applyChanges(this.added, this.removed, this.force);
    }
}
