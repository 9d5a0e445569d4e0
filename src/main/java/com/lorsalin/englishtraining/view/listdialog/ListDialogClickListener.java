/*
 * Receives a list dialog's row taps and long taps with position and text, button taps and cancel.
 */
package com.lorsalin.englishtraining.view.listdialog;

public interface ListDialogClickListener {

    void onLeftBtnClick();

    void onRightBtnClick();

    void onListItemClick(int position, String text);

    void onListItemLongClick(int position, String text);

    void onCancel();
}
