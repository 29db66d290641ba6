/*
 * Holds a gun's identity and status report as raw bytes: serial number, hardware and software
 * versions, usage counters, battery voltage, credit code and credit data, sound version, and
 * fourteen Bluetooth address bytes, ending with a checksum. log and success report how filling it
 * went.
 */
package de.meltetec.lasergameapp.model.GunData;

public class LgGunInfo {

    public String log = "";
    public Boolean success = false;
    public byte gunId;
    public byte ErrorStatus;
    /**
     * Multi-byte values are split from high to low; the serial number, for instance, joins as
     * (high & 0xFF) << 8 | (low & 0xFF), so 0x12 and 0x34 give 4660.
     */
    public byte SerialNumberHighByte;
    public byte SerialNumberLowByte;
    public byte HardwareIndex;
    public byte SoftwareVersion;
    public byte SoftwareVariant;
    /**
     * IRLED age and total game minutes each span three bytes, ordered from high to low.
     */
    public byte IRLEDAgeHighByte;
    public byte IRLEDAgeUpperMiddleByte;
    public byte IRLEDAgeLowerMiddleByte;
    public byte TotalGameMinutesHighByte;
    public byte TotalGameMinutesMiddleByte;
    public byte TotalGameMinutesLowByte;
    public byte BatteryVoltage;
    public byte BootloaderVersion;
    public byte LastValidCreditCode1stDigit;
    public byte LastValidCreditCode2ndDigit;
    public byte LastValidCreditCode3rdDigit;
    public byte LastValidCreditCode4thDigit;
    public byte RemainingTrysCreditCodeInput;
    public byte CreditsHighByte;
    public byte CreditsLowByte;
    public byte SoundVersionDay;
    public byte SoundVersionMonth;
    public byte SoundVersionYear;
    public byte BluetoothDeviceAddressByte01;
    public byte BluetoothDeviceAddressByte02;
    public byte BluetoothDeviceAddressByte03;
    public byte BluetoothDeviceAddressByte04;
    public byte BluetoothDeviceAddressByte05;
    public byte BluetoothDeviceAddressByte06;
    public byte BluetoothDeviceAddressByte07;
    public byte BluetoothDeviceAddressByte08;
    public byte BluetoothDeviceAddressByte09;
    public byte BluetoothDeviceAddressByte10;
    public byte BluetoothDeviceAddressByte11;
    public byte BluetoothDeviceAddressByte12;
    public byte BluetoothDeviceAddressByte13;
    public byte BluetoothDeviceAddressByte14;
    public byte Checksum;

}
