/*
 * Wraps a single byte, pressed, which the constructor sets.
 */
package de.meltetec.lasergameapp.model.Messages;

public class PttButtonMessage {
    public byte pressed;

    public PttButtonMessage(byte pressed) {
        this.pressed = pressed;
    }
}
