/*
 * Holds one scheduled game action with a timeLeftSection, whose payload depends on which
 * constructor built it: a BtTodo with an amount, a text message that may be flagged as a
 * description, a SoundMessage, or a motion-detector switch. Every constructor sets active to true,
 * and fields a constructor leaves alone keep Java defaults. Callers must therefore check which
 * getter holds a value; for instance, getBtTodo is null for text, sound and motion events.
 */
package de.meltetec.lasergameapp.model.Games;

import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.model.Messages.SoundMessage;

public class TimedEvent {
    private BtTodo btTodo;
    private SoundMessage soundMessage;
    private String textMessage;
    private boolean setAsDescription;
    private long timeLeftSection;
    private boolean active;
    private int amount;
    private boolean motionDetector;
    private GunUpdate gunUpdate;
    private boolean motionActive;

    /**
     * Only this constructor stores amount; events of every other kind report 0 from getAmount.
     */
    TimedEvent(BtTodo btTodo, long timeLeftSection, int amount) {
        this.btTodo = btTodo;
        this.timeLeftSection = timeLeftSection;
        this.amount = amount;
        active = true;
    }

    TimedEvent(String textMessage, long timeLeftSection){
        this.btTodo = null;
        this.textMessage = textMessage;
        this.timeLeftSection = timeLeftSection;
        this.active = true;
    }

    TimedEvent(String textMessage, long timeLeftSection, boolean toDescr){
        this.setAsDescription = toDescr;
        this.btTodo = null;
        this.textMessage = textMessage;
        this.timeLeftSection = timeLeftSection;
        this.active = true;
    }

    public TimedEvent(SoundMessage soundMessage, long timeLeftSection) {
        this.btTodo = null;
        this.soundMessage = soundMessage;
        this.timeLeftSection = timeLeftSection;
        this.active = true;
    }

    /**
     * motionDetector marks the event as a motion-detector event, while activate is stored
     * separately and read back through isMotionDetectorActive.
     */
    TimedEvent(boolean motionDetector, boolean activate, long timeLeftSection){
        this.motionDetector = motionDetector;
        this.motionActive = activate;
        this.timeLeftSection = timeLeftSection;
        this.active = true;
    }

    public long getTimeLeftSection(){
        return this.timeLeftSection;
    }

    public BtTodo getBtTodo(){
        return this.btTodo;
    }

    public boolean isActive(){
        return this.active;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setActive(Boolean b){
        this.active = b;
    }

    public int getAmount(){
        return this.amount;
    }

    public String getTextMessage() { return this.textMessage; }

    public boolean isSetAsDescription(){
        return this.setAsDescription;
    }

    public SoundMessage getSoundMessage() {
        return soundMessage;
    }

    public boolean isMotionDetectorActive(){
        return this.motionActive;
    }

    public boolean isMotionDetector(){
        return this.motionDetector;
    }

}
