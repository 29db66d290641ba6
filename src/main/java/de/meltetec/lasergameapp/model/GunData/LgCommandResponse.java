/*
 * Holds a gun's reply to a command: its id, an error status and a checksum.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgCommandResponse {

    public byte gunId;
    public byte errorStatus;
    public byte checkSum;

    /**
     * errorStatus is a signed byte, so a raw 0x80 reads as -128 and matches ERR_CHECKSUM only
     * after masking with 0xFF.
     */
    public static int ERR_CHECKSUM = 0x80;
    public static int ERR_UNKNOWN = 0x40;
    public static int ERR_INVALID = 0x20;
    public static int ERR_FORBIDDEN = 0x10;
    public static int ERR_BUSY = 0x08;
    public static int ERR_NOERROR = 0x00;

}
