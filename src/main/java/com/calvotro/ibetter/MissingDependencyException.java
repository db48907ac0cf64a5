/*
 * Exception that names a missing NameVersion feature and builds its message from it on demand.
 */
package com.calvotro.ibetter;

/** Thrown when a required feature is missing. */
public final class MissingDependencyException extends UnsupportedOperationException {
    public final NameVersion feature;

    public MissingDependencyException(NameVersion feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        // A null feature yields "Missing null" rather than failing; the extra capacity of 8 covers
        // "Missing ".
        String featureText = String.valueOf(this.feature);
        return (new StringBuilder(8 + featureText.length())).append("Missing ").append(featureText).toString();
    }
}
