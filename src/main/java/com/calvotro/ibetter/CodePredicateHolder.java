/*
 * A code passes only if CodeLookup.Code.forNumber finds a constant for it. The predicate is shared
 * through INSTANCE.
 */
package com.calvotro.ibetter;

public final class CodePredicateHolder implements CodePredicate
{
    public static final CodePredicate INSTANCE = new CodePredicateHolder();

    @Override
    public final boolean test(int code) {
        if (CodeLookup.Code.forNumber(code) != null) {
            return true;
        }

        return false;
    }
}
