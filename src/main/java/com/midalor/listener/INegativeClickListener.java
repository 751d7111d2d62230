/*
 * Single-method callback fired when a negative button is clicked.
 */
package com.midalor.listener;

public interface INegativeClickListener {
    void onNegativeClick();
}
