/*
 * Holds hit and damage counts, each split into high and low bytes.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgHitTableItem {

    public byte hitsDoneHighByte;
    public byte hitsDoneLowByte;
    public byte damageDoneHighByte;
    public byte damageDoneLowByte;

}
