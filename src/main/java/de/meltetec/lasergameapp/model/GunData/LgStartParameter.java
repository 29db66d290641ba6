/*
 * Holds the raw bytes for starting a game on one gun: available guns, start gun type, health,
 * shield timer, respawns, options, brightness, volume, and timings split into minutes and seconds.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgStartParameter {
    public String log = "";
    public Boolean success = false;
    public byte gunId;
    public byte gunsAvailable;
    public byte startGunType;
    public byte health;
    public byte startShieldTimer;
    public byte maxRespawns;
    public byte pttButtonStatus;
    public byte bleedingRate;
    public byte gameOptions;
    public byte headBandLEDBrightness;
    public byte runHideTimeMinutes;
    public byte runHideTimeSeconds;
    public byte gameDurationMinutes;
    public byte gameDurationSeconds;
    public byte respawnTimeMinutes;
    public byte respawnTimeSeconds;
    public byte generalSoundVolume;
}
