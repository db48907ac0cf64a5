/*
 * Builds two extension schemas once, at class load. The lite schema is always created; the full
 * one is loaded by name through reflection.
 */
package com.calvotro.ibetter;

public final class ExtensionSchemas {
    public static final ExtensionSchema<?> liteSchema;
    public static final ExtensionSchema<?> fullSchema;

    static {
        ExtensionSchema schema;
        liteSchema = new ExtensionSchemaLite();
        try {
            schema = (ExtensionSchema) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            schema = null;
        }
        fullSchema = schema;
    }

}
