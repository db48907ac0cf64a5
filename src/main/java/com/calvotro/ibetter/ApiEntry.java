package com.calvotro.ibetter;

/**
 * Names one queried Api in an availability result.
 */
public final class ApiEntry<O extends Api.ApiOptionsSpec> {
    public final Api<O> api;

    public ApiEntry(Api<O> api) {
        this.api = api;
    }
}
