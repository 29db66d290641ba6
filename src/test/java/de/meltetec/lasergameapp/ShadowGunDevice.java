package de.meltetec.lasergameapp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import lasergun.LaserGun;

/**
 * The host's Bluetooth for the gun's stand-in: Robolectric does not shadow the insecure RFCOMM
 * socket that BtStream opens, so each one is a new socket whose streams lead to the gun with that
 * address; any other address, or no gun, refuses the connection.
 */
@Implements(BluetoothDevice.class)
public class ShadowGunDevice extends ShadowBluetoothDevice {

    public static LaserGun gun;

    @RealObject
    private BluetoothDevice device;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        if (gun != null && gun.address.equals(device.getAddress())) {
            gun.connect(shadow.getOutputStreamSink(), shadow.getInputStreamFeeder());
        } else {
            shadow.setConnectException(new IOException("no gun at " + device.getAddress()));
        }
        return socket;
    }
}
