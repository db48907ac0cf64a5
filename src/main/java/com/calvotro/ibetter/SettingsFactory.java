package com.calvotro.ibetter;

/**
 * The flag set SettingsProvider memoizes; none of its flags is read in this tree.
 */
public final class SettingsFactory implements Settings2 {
}
