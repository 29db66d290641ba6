/*
 * Holds text with a flush flag and an optional utteranceId. Each constructor assigns all three
 * fields, so the field initializers never survive construction.
 */
package de.meltetec.lasergameapp.model.Messages;

public class VoiceMessage {
    public String voiceText = "";
    public Boolean flush = false;
    public String utteranceId = null;

    /**
     * Leaves utteranceId null.
     */
    public VoiceMessage(String voiceText, Boolean flush){
        this.voiceText = voiceText;
        this.flush = flush;
        this.utteranceId = null;
    }

    public VoiceMessage(String voiceText, Boolean flush, String utteranceId){
        this.voiceText = voiceText;
        this.flush = flush;
        this.utteranceId = utteranceId;
    }

    public String getVoiceText() {
        return voiceText;
    }
}
