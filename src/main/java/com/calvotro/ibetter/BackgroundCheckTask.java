package com.calvotro.ibetter;

/**
 * Asks the update server for the app's promotions ("honored"); ResponseCallback handles the answer.
 */
public class BackgroundCheckTask implements Runnable {
    public final BaseUpdateChecker checker;

    public BackgroundCheckTask(BaseUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        checker.initApi();
        checker.api.get(BaseUpdateChecker.buildWebUrl(ApiEndpoint.CS_APP_URL_TYPE_HONORED, "ibetter_android"),
                checker.commonParams()).enqueue(new ResponseCallback(checker));
    }
}
