/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.calvotro.ibetter;

public class ControllerConfig {
}
