/*
 * Coloring and drawing each dismiss the dialog first, so onDialogDismiss also runs for them.
 */
package com.belvoro.util;

/**
 * Callbacks of Constant.showImageDialog.
 */
public interface ImageDialogInterface {
    void onDialogColoring();

    void onDialogDrawing();

    void onDialogDismiss();
}
