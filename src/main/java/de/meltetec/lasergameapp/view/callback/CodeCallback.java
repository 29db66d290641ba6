/*
 * Callbacks that a list of saved codes sends to its host: open, share or delete a code, or show a
 * toast.
 */
package de.meltetec.lasergameapp.view.callback;

import de.meltetec.lasergameapp.model.CodeItem;

public interface CodeCallback {


    void onCodeClicked(String code);
    void showToast(String s);
    void onShareClicked(String code);
    void onDeleteClicked(CodeItem codeItem, int position);
}
