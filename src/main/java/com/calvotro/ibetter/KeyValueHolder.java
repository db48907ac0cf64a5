/*
 * A generic class over key and value types that declares no members.
 */
package com.calvotro.ibetter;

public final class KeyValueHolder<K, V>
{
}
