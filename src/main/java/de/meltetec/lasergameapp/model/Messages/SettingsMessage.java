/*
 * Two public fields and no constructor: gunSerial starts at 0 and btAdress starts null.
 */
package de.meltetec.lasergameapp.model.Messages;

public class SettingsMessage {
    public int gunSerial;
    public String btAdress;
}
