package de.meltetec.lasergameapp.view.callback;

public interface CodeCallback {


    void onCodeClicked(String code);
    void showToast(String s);
    void onShareClicked(String code);
}
