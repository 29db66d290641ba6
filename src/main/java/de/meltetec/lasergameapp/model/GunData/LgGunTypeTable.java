/*
 * Describes eight gun types, numbered 0 to 7, each with the same run of fields: eight name bytes
 * plus a name String, damage values, range, timing, starting ammunition and sound numbers. The
 * fields are public and set directly. success has no initializer, so it is null until assigned,
 * and unboxing it in a condition before then throws NullPointerException.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgGunTypeTable {

    public Boolean success;
    /**
     * The eight Char bytes and gun0Name are independent fields, so setting one leaves the other
     * unchanged, and code that wants both must write both.
     */
    public byte gun0Char1;
    public byte gun0Char2;
    public byte gun0Char3;
    public byte gun0Char4;
    public byte gun0Char5;
    public byte gun0Char6;
    public byte gun0Char7;
    public byte gun0Char8;
    public String gun0Name;
    public byte gun0Damage;
    public byte gun0ShieldDamage;
    public byte gun0GeneralSwitch;
    public byte gun0Range;
    public byte gun0ShotTimeout;
    /**
     * Starting ammunition appears as an in-clip count, a clip size and a total stock split over
     * StartAmmoHighByte and StartAmmoLowByte.
     */
    public byte gun0StartAmmoInClip;
    public byte gun0StartAmmoClipSize;
    public byte gun0ReloadTime;
    /**
     * Joined as unsigned values with (high & 0xFF) << 8 | (low & 0xFF), a high byte of 0x03 and a
     * low byte of 0xE8 give 1000.
     */
    public byte gun0StartAmmoHighByte;
    public byte gun0StartAmmoLowByte;
    public byte gun0SelectTimeout;
    /**
     * Each sound field holds one byte, so it carries a number from 0 to 255 once masked with 0xFF,
     * not the sound itself.
     */
    public byte gun0SelectSound;
    public byte gun0ShotSound;
    public byte gun0HitSound;
    public byte gun0HitAnnounceSound;
    public byte gun0ReloadSound;
    public byte gun0AmmoEmptySound;
    /**
     * Slot 1 repeats slot 0's field order and meaning exactly, so any code that walks the slots by
     * name must touch all 26 fields per slot.
     */
    public byte gun1Char1;
    public byte gun1Char2;
    public byte gun1Char3;
    public byte gun1Char4;
    public byte gun1Char5;
    public byte gun1Char6;
    public byte gun1Char7;
    public byte gun1Char8;
    public String gun1Name;
    public byte gun1Damage;
    public byte gun1ShieldDamage;
    public byte gun1GeneralSwitch;
    public byte gun1Range;
    public byte gun1ShotTimeout;
    public byte gun1StartAmmoInClip;
    public byte gun1StartAmmoClipSize;
    public byte gun1ReloadTime;
    public byte gun1StartAmmoHighByte;
    public byte gun1StartAmmoLowByte;
    public byte gun1SelectTimeout;
    public byte gun1SelectSound;
    public byte gun1ShotSound;
    public byte gun1HitSound;
    public byte gun1HitAnnounceSound;
    public byte gun1ReloadSound;
    public byte gun1AmmoEmptySound;
    /**
     * Slot 2 uses the same 26-field layout as slot 0, with its own name bytes, gun2Name String and
     * high and low starting stock.
     */
    public byte gun2Char1;
    public byte gun2Char2;
    public byte gun2Char3;
    public byte gun2Char4;
    public byte gun2Char5;
    public byte gun2Char6;
    public byte gun2Char7;
    public byte gun2Char8;
    public String gun2Name;
    public byte gun2Damage;
    public byte gun2ShieldDamage;
    public byte gun2GeneralSwitch;
    public byte gun2Range;
    public byte gun2ShotTimeout;
    public byte gun2StartAmmoInClip;
    public byte gun2StartAmmoClipSize;
    public byte gun2ReloadTime;
    public byte gun2StartAmmoHighByte;
    public byte gun2StartAmmoLowByte;
    public byte gun2SelectTimeout;
    public byte gun2SelectSound;
    public byte gun2ShotSound;
    public byte gun2HitSound;
    public byte gun2HitAnnounceSound;
    public byte gun2ReloadSound;
    public byte gun2AmmoEmptySound;
    /**
     * Slot 3 follows the same layout, and gun3StartAmmoHighByte and gun3StartAmmoLowByte again
     * join into one unsigned 16-bit stock value.
     */
    public byte gun3Char1;
    public byte gun3Char2;
    public byte gun3Char3;
    public byte gun3Char4;
    public byte gun3Char5;
    public byte gun3Char6;
    public byte gun3Char7;
    public byte gun3Char8;
    public String gun3Name;
    public byte gun3Damage;
    public byte gun3ShieldDamage;
    public byte gun3GeneralSwitch;
    public byte gun3Range;
    public byte gun3ShotTimeout;
    public byte gun3StartAmmoInClip;
    public byte gun3StartAmmoClipSize;
    public byte gun3ReloadTime;
    public byte gun3StartAmmoHighByte;
    public byte gun3StartAmmoLowByte;
    public byte gun3SelectTimeout;
    public byte gun3SelectSound;
    public byte gun3ShotSound;
    public byte gun3HitSound;
    public byte gun3HitAnnounceSound;
    public byte gun3ReloadSound;
    public byte gun3AmmoEmptySound;
    /**
     * Slot 4 follows the same layout, and gun4Name stays null until set because the String fields
     * here have no initializer.
     */
    public byte gun4Char1;
    public byte gun4Char2;
    public byte gun4Char3;
    public byte gun4Char4;
    public byte gun4Char5;
    public byte gun4Char6;
    public byte gun4Char7;
    public byte gun4Char8;
    public String gun4Name;
    public byte gun4Damage;
    public byte gun4ShieldDamage;
    public byte gun4GeneralSwitch;
    public byte gun4Range;
    public byte gun4ShotTimeout;
    public byte gun4StartAmmoInClip;
    public byte gun4StartAmmoClipSize;
    public byte gun4ReloadTime;
    public byte gun4StartAmmoHighByte;
    public byte gun4StartAmmoLowByte;
    public byte gun4SelectTimeout;
    public byte gun4SelectSound;
    public byte gun4ShotSound;
    public byte gun4HitSound;
    public byte gun4HitAnnounceSound;
    public byte gun4ReloadSound;
    public byte gun4AmmoEmptySound;
    /**
     * Slot 5 follows the same layout; in a new table its numeric bytes start at 0 and its name
     * String at null.
     */
    public byte gun5Char1;
    public byte gun5Char2;
    public byte gun5Char3;
    public byte gun5Char4;
    public byte gun5Char5;
    public byte gun5Char6;
    public byte gun5Char7;
    public byte gun5Char8;
    public String gun5Name;
    public byte gun5Damage;
    public byte gun5ShieldDamage;
    public byte gun5GeneralSwitch;
    public byte gun5Range;
    public byte gun5ShotTimeout;
    public byte gun5StartAmmoInClip;
    public byte gun5StartAmmoClipSize;
    public byte gun5ReloadTime;
    public byte gun5StartAmmoHighByte;
    public byte gun5StartAmmoLowByte;
    public byte gun5SelectTimeout;
    public byte gun5SelectSound;
    public byte gun5ShotSound;
    public byte gun5HitSound;
    public byte gun5HitAnnounceSound;
    public byte gun5ReloadSound;
    public byte gun5AmmoEmptySound;
    /**
     * Slot 6 follows the same layout, and any of its bytes above 127 reads as negative in Java
     * unless masked with 0xFF.
     */
    public byte gun6Char1;
    public byte gun6Char2;
    public byte gun6Char3;
    public byte gun6Char4;
    public byte gun6Char5;
    public byte gun6Char6;
    public byte gun6Char7;
    public byte gun6Char8;
    public String gun6Name;
    public byte gun6Damage;
    public byte gun6ShieldDamage;
    public byte gun6GeneralSwitch;
    public byte gun6Range;
    public byte gun6ShotTimeout;
    public byte gun6StartAmmoInClip;
    public byte gun6StartAmmoClipSize;
    public byte gun6ReloadTime;
    public byte gun6StartAmmoHighByte;
    public byte gun6StartAmmoLowByte;
    public byte gun6SelectTimeout;
    public byte gun6SelectSound;
    public byte gun6ShotSound;
    public byte gun6HitSound;
    public byte gun6HitAnnounceSound;
    public byte gun6ReloadSound;
    public byte gun6AmmoEmptySound;
    /**
     * Slot 7 is the last of the eight slots and follows the same layout; this class has no slot
     * beyond it.
     */
    public byte gun7Char1;
    public byte gun7Char2;
    public byte gun7Char3;
    public byte gun7Char4;
    public byte gun7Char5;
    public byte gun7Char6;
    public byte gun7Char7;
    public byte gun7Char8;
    public String gun7Name;
    public byte gun7Damage;
    public byte gun7ShieldDamage;
    public byte gun7GeneralSwitch;
    public byte gun7Range;
    public byte gun7ShotTimeout;
    public byte gun7StartAmmoInClip;
    public byte gun7StartAmmoClipSize;
    public byte gun7ReloadTime;
    public byte gun7StartAmmoHighByte;
    public byte gun7StartAmmoLowByte;
    public byte gun7SelectTimeout;
    public byte gun7SelectSound;
    public byte gun7ShotSound;
    public byte gun7HitSound;
    public byte gun7HitAnnounceSound;
    public byte gun7ReloadSound;
    public byte gun7AmmoEmptySound;

}
