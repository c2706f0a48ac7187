/*
 * Only the delete button calls it; closing the dialog any other way does not.
 */
package com.belvoro.util;

/**
 * Called by Constant.showDisplayCreationDialog after it deleted the shown picture.
 */
public interface CreationDialogInterface {
    void onCreationDialogDismiss();
}
