/*
 * Two callbacks: one for a dialog closing, one for its share action.
 */
package com.belvoro.util;

public interface ShareDialogInterface {
    void onDialogDismiss();

    void onDialogShare();
}
