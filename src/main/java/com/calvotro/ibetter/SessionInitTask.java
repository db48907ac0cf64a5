/*
 * Callback that connects the owning AdManager to a newly created service and initializes it for
 * this context. execute clears the owner's list and takes package, session and name only when
 * hasValidArgs accepts the pair. It then creates the service, picks a version from the module and
 * local versions, and sends an AuthRequest. A null service ends the run early, and any exception
 * goes to handleError.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SessionInitTask extends AdManager.AdCallback {
    public final AdManager owner;
    public final String packageName;
    public final String sessionId;
    public final Context context;
    public final Bundle extras;

    public SessionInitTask(AdManager owner,String packageName,String sessionId,Context context,Bundle extras) {
        // AdCallback is an inner class of AdManager, so its constructor must be invoked on the
        // owner instance.
        owner.super(true);
        this.owner = owner;
        this.packageName = packageName;
        this.sessionId = sessionId;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void execute() {
        try {
            int moduleVersion;
            boolean isInstantApp;
            int localVersion;
            AdManager.setList(this.owner, new ArrayList());
            String name = null;
            String pkg = null;
            String session = null;
            if (AdManager.hasValidArgs(this.packageName, this.sessionId))
            {
                session = this.sessionId;
                pkg = this.packageName;
                name = AdManager.getName(this.owner);
            }
            AdManager.prepare(this.context);
            // The flag becomes true when AdManager.enabled is set or valid package arguments were
            // accepted.
            if ((!AdManager.enabled) && (pkg == null))
            {
                isInstantApp = false;
            }
            else
            {
                isInstantApp = true;
            }
            AdManager.setService(this.owner, this.owner.createService(this.context, isInstantApp));
            if (AdManager.getService(this.owner) == null)
            {
                AdManager.getName(this.owner);
                return;
            }
            moduleVersion = AdManager.getModuleVersion(this.context);
            localVersion = AdManager.getLocalVersion(this.context);
            int version;
            boolean useModule;
            // When the flag is set, the higher version wins: module 5 and local 3 give 5 with
            // useModule true. Otherwise a positive module version is used, else the local one, so
            // module 0 and local 7 give 7 with useModule false.
            if (isInstantApp)
            {
                version = Math.max(moduleVersion, localVersion);
                useModule = localVersion < moduleVersion;
            }
            else
            {
                version = (moduleVersion > 0) ? moduleVersion : localVersion;
                useModule = moduleVersion > 0;
            }
            AuthRequest request = new AuthRequest(21028L, version, useModule, name, pkg, session, this.extras);
            AdManager.getService(this.owner).initialize(ObjectWrapper.wrap(this.context), (request),timestamp);
            return;
        }
        catch (Exception e)
        {
            AdManager.handleError(this.owner, e, true, false);
        }
    }
}
