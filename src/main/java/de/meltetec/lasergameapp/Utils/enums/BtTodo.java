/*
 * Enumerates tasks: hits and hit sounds, warnings, ammo, respawn, reset, deactivation and
 * radioactive damage.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum BtTodo {
    MEDKIT,
    SHIELD,
    HIT,
    HITSOUND, HITSOUND_PAFF, HITSOUND_AUU, SOUND_AMMOEMPTY, SOUND_WARNING, SETSPAWNDONGLE, RESPAWN, AMMO, RESET, DEACTIVATE, NEARMISS, RADIOACTIVE_DAMAGE, EMPTY_AMMO, RUNHIDE_LEFT
}
