/*
 * Enumerates mission identifiers; every constant except the first comes in a pair ending in 1 and
 * 2 or T1 and T2.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum MisName {
    /**
     * Declared first, so its ordinal is 0 and every mission constant starts at ordinal 1.
     */
    misHelper,
    HS_SHORT1_MIS1,
    HS_SHORT1_MIS2,
    HS_SHORT2_MIS1,
    HS_SHORT2_MIS2,
    HS_SHORT3_MIS1,
    HS_SHORT3_MIS2,
    HS_TEST1_MIS1,
    HS_TEST1_MIS2,
    HS_TEST2_MIS1,
    HS_TEST2_MIS2,
    SH_SHORT0_T1,
    SH_SHORT0_T2,
    SH_SHORT1_T1,
    SH_SHORT1_T2,
    SH_SHORT2_T1,
    SH_SHORT2_T2,
    SH_SHORT3_T1,
    SH_SHORT3_T2,
    SH_2018_G0_T1,
    SH_2018_G0_T2,
    SH_2018_G1_T1,
    SH_2018_G1_T2,
    SH_2018_G2_T1,
    SH_2018_G2_T2,
    SH_2018_G3_T1,
    SH_2018_G3_T2,
    WINZERER_MIS1,
    WINZERER_MIS2,
    TRAINING1_MIS1,
    TRAINING1_MIS2,
    WINZERER_HINTEHALT_MIS_T1,
    WINZERER_HINTEHALT_MIS_T2
}
