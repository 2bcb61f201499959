/*
 * Callback that takes a piece of text through onText.
 */
package com.ixterix.hxzt.widget;

public interface PasswordListener {
    void onText(String text);
}
