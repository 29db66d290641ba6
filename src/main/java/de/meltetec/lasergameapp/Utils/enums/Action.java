/*
 * Lists commands carried by messages; STOP_GAME is posted when the exit broadcast arrives.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum Action {
    MEDKIT,
    SHIELD,
    START_MOTION,
    STOP_MOTION,
    START_GAME,
    STOP_GAME,
    SIMULATE_GAME
}
