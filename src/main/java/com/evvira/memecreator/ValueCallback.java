/*
 * Callback that receives a single selected int value.
 */
package com.evvira.memecreator;

public interface ValueCallback {
    void onValueSelected(final int value);
}
