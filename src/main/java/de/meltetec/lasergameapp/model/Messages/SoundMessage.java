/*
 * Two Integer ids that start null and can be set independently.
 */
package de.meltetec.lasergameapp.model.Messages;

public class SoundMessage {
    public Integer playSoundId = null;
    public Integer stopSoundId = null;
}
