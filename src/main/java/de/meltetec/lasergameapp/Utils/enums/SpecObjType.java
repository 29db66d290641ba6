/*
 * Enumerates kinds of special objects, from medkits to sentry guns.
 */
package de.meltetec.lasergameapp.Utils.enums;

public enum SpecObjType {
    MED_KIT,
    AMMO_SUPPORT,
    AMMO_EMPTY,
    RADIOACTIVE,
    SENSOR,
    UPGRADE,
    MOTION_TRACKER,
    SPAWN_POINT,
    SENTRY_GUN
}
