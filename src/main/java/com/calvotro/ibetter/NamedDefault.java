/*
 * BaseException subtype that adds nothing beyond passing a name to the superclass constructor.
 */
package com.calvotro.ibetter;

public class NamedDefault extends BaseException {

    public NamedDefault(String name) {
        super(name);
    }

}
