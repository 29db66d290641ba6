/*
 * Holds only a per-instance log tag and defines no methods.
 */
package de.meltetec.lasergameapp.Utils;

public class NavUtil {
    private final String TAG = NavUtil.class.getSimpleName();
}
