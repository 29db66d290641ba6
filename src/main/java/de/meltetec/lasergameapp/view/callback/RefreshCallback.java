/*
 * A single callback that asks the implementer to reload the results for a given code.
 */
package de.meltetec.lasergameapp.view.callback;

public interface RefreshCallback {

    void refreshResults(String code);
}
