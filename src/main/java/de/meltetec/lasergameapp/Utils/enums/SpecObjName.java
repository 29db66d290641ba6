/*
 * Enumerates five special object names; their declaration order fixes their ordinals.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum SpecObjName {
    R1,
    R2,
    M1,
    M2,
    M3;
}
