/*
 * Enumerates two event kinds: skipping a section and a radiation demo.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum PttEventType {
    SKIP_SECTION,
    RADIATION_DEMO
}
