/*
 * Holds one byte per mission setting, such as permission, med kit ratio, cooldown and count,
 * traps, shield, revive and kits; each starts at 0.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgMissionTable {

    public byte permission;
    public byte medKitRatio;
    public byte medKitCoolDown;
    public byte medKitCount;
    public byte bombDefuse;
    public byte trapActivate;
    public byte trapDeactivate;
    public byte shield;
    public byte revive;
    public byte silencer;
    public byte ammoKit;
    public byte medKit;
    public byte upgrade;


}
