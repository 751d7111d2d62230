/*
 * Single-method callback fired when a positive button is clicked.
 */
package com.midalor.listener;

public interface IPositiveClickListener {
    void onPositiveClick();
}
