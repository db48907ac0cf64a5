/*
 * Single-method callback interface whose onEditFished takes no arguments and returns nothing.
 */
package com.calvotro.ibetter.models;

public interface OnEditFinishListener {
    void onEditFished();
}
