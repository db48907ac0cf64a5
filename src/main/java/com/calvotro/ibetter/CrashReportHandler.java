/*
 * App Center Crashes callback that passes a crash report, together with the exception captured at
 * construction, to Crashes.c applied to the owner's crashes field.
 */
package com.calvotro.ibetter;

import com.microsoft.appcenter.crashes.Crashes;

public class CrashReportHandler implements Crashes.a_2 {
    public final Exception exception;
    public final CrashContext owner;

    public CrashReportHandler(CrashContext owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void a(CrashReport crashReport) {
        Crashes.c(owner.crashes).a(crashReport, exception);
    }

    /**
     * Returns true with no condition.
     */
    @Override
    public boolean a() {
        return true;
    }
}
