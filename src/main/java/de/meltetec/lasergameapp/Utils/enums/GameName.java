/*
 * Enumerates the fixed set of game identifiers; reordering the constants changes their ordinal
 * values.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum GameName {
    HS_SHRT1N,
    HS_SHRT1R,
    HS_SHRT2N,
    HS_SHRT2R,
    HS_SHRT3N,
    HS_SHRT3R,
    HS_TEST1N,
    HS_TEST1R,
    HS_TEST2N,
    HS_TEST2R,
    WINZERER1,
    TRAINING1,
    WINZ_HH_1,
    SH_2018_0,
    SH_2018_1,
    SH_2018_2,
    SH_2018_3,
    SH_SHORT0,
    SH_SHORT1,
    SH_SHORT2,
    SH_SHORT3,
    SH_SHORT4
}
