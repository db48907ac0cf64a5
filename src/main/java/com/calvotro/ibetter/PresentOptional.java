/*
 * Optional variant that always holds a value; its equality, hash and text form are all derived
 * from that value.
 */
package com.calvotro.ibetter;

public final class PresentOptional<T> extends OptionalValue<T> {
    public final T reference;

    public PresentOptional(T reference) {
        this.reference = reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final T get() {
        return reference;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PresentOptional) {
            // Equal only to another PresentOptional whose held value is equal to this one's.
            return this.reference.equals(((PresentOptional) object).reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant offset keeps the optional's hash distinct from the raw value's own hash.
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.reference);
        // The extra capacity of 13 covers "Optional.of(" (12 characters) plus the closing
        // parenthesis.
        StringBuilder stringBuilder = new StringBuilder(valueOf.length() + 13);
        stringBuilder.append("Optional.of(");
        stringBuilder.append(valueOf);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
