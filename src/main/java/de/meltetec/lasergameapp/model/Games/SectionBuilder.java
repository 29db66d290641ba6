/*
 * Collects the settings of one Section through chained setters and copies them onto a new Section
 * in createSection. setSecname must come first, because besides the name it resets every default,
 * so any setter called before it is overwritten. Without setSecname the fields keep Java defaults
 * (null lists and messages, zero numbers, false flags); createSection then falls back to empty
 * lists and skips the null messages. Each createSection call makes a new Section, but list,
 * message, event and target objects are handed over by reference.
 */
package de.meltetec.lasergameapp.model.Games;

import de.meltetec.lasergameapp.Utils.enums.SectionName;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;
import de.meltetec.lasergameapp.model.PttEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Patternklasse, welche die Daten für eine Section bereitstellt und diese erzeugen kann.
 */
public class SectionBuilder {
    private SectionName secname;
    /**
     * setSecname sets no default for this field, so it stays 0 unless setDurationInSec is called.
     */
    private int durationInSec;
    private int autoSkipTimeInSec;
    private int autoSwitchOffTime;
    private int proximityDistance;
    private int proximityDistanceAdditional;
    private boolean waitForSync;
    private boolean navigate;
    private boolean announceTime;
    private boolean announceDistance;
    private boolean autoSkipIfDead;
    private boolean resetPlayer;
    /**
     * Its value goes to the Section's setAutoSwitchedOff rather than to a setter of the same name;
     * setSecname makes it true.
     */
    private boolean keepPlayerAlive;
    private VoiceMessage textNewAssignement;
    private VoiceMessage vmAssignementDescription;
    private VoiceMessage textRunHide;
    private VoiceMessage textSectionAchieved;
    private VoiceMessage textMoveCareful;
    private PttEvent pttEvent;
    private Position target;
    /**
     * Passed to the Section by reference. Later changes to this list reach the Section, and a
     * second createSection from the same builder shares the same list object.
     */
    private List<TimedEvent> timedEvents;
    private List<SpecialObject> specialObjects;


    public SectionBuilder() {
    }

    /**
     * Resets all the values below on every call. For example, setProximityDistance(20) followed by
     * setSecname leaves proximityDistance at 12.
     */
    public SectionBuilder setSecname(SectionName secname) {
        this.secname = secname;
        // set some default values
        this.waitForSync = true;
        this.navigate = true;
        this.announceTime = false;
        this.announceDistance = false;
        this.resetPlayer = true;
        this.timedEvents = new ArrayList<>();
        this.specialObjects = new ArrayList<>();
        this.autoSkipIfDead = false;
        this.autoSwitchOffTime = 60;
        this.proximityDistance = 12;
        this.proximityDistanceAdditional = 8;
        this.autoSkipTimeInSec = 30;
        this.keepPlayerAlive = true;
        this.pttEvent = null; // will be overwritten if needed
        this.textNewAssignement = new VoiceMessage("Neuer Auftrag.",false);
        this.vmAssignementDescription = new VoiceMessage("Gehe zur nächsten Position. ",false);
        this.textSectionAchieved = new VoiceMessage("Auftrag erfüllt",false);
        this.textRunHide= new VoiceMessage("Gehe zur Startposition um deinen ersten Auftrag zu erhalten.",false);
        this.textMoveCareful= new VoiceMessage("Vorsichtig.",false);

        return this;
    }
    public Section createSection(){
        Section s = new Section(secname);

        // initialize the mandatory list of timed events
        s.timedEvents = new ArrayList<>();
        // If setTimedEvents(null) was called, the section keeps the empty list assigned just
        // before, so its timedEvents is never null.
        if (timedEvents != null) {
            s.timedEvents = timedEvents;
        }
        // Special objects follow the same pattern: an empty list first, replaced through
        // setSpecialObjects only when the builder holds a list.
        s.specialObjects = new ArrayList<>();
        if (specialObjects != null) {
            s.setSpecialObjects(specialObjects);
        }

        // Messages, pttEvent and target are passed on only when non-null. A null given to their
        // setters leaves the Section's own value untouched instead of clearing it.
        if (textNewAssignement != null) {
            s.setVmNewAssignement(textNewAssignement);
        }
        if (textRunHide != null) {
            s.setVmRunHide(textRunHide);
        }
        if (vmAssignementDescription != null) {
            s.setVmAssignementDescription(vmAssignementDescription);
        }
        if (textSectionAchieved != null) {
            s.setVmSectionAchieved(textSectionAchieved);
        }
        if (textMoveCareful != null) {
            s.setVmMoveCareful(textMoveCareful);
        }

        if(pttEvent != null){
            s.setPttEvent(pttEvent);
        }

        if (target != null) {
            s.setTarget(target);
        }
        // Numbers and flags are copied unconditionally, including 0 and false, so a builder that
        // skipped setSecname writes those zero and false values onto the Section.
        s.setDurationInSec(durationInSec);
        s.setAutoSkipTimeInSec(autoSkipTimeInSec);
        s.setAutoSwitchOffTime(autoSwitchOffTime);
        // keepPlayerAlive feeds setAutoSwitchedOff; with the default true, that setter receives
        // true.
        s.setAutoSwitchedOff(keepPlayerAlive);
        s.setProximityDistance(proximityDistance);
        s.setProximityDistanceAdditional(proximityDistanceAdditional);
        s.setWaitForSync(waitForSync);
        s.setNavigate(navigate);
        s.setAnnounceTime(announceTime);
        s.setAnnounceDistance(announceDistance);
        s.setAutoSkipIfDead(autoSkipIfDead);
        s.setResetPlayer(resetPlayer);

        return s;
    }


    /**
     * Stores the reference without copying. null is allowed and yields an empty list when the
     * section is built.
     */
    public SectionBuilder setTimedEvents(List<TimedEvent> timedEvents) {
        this.timedEvents = timedEvents;
        return this;
    }

    /**
     * Use in very specific situaions, to turn on or off the regular auto-switching off behaviour of
     * a backpack during many rounds game.
     */
    public SectionBuilder setKeepPlayerAlive(boolean keepAlive) {
        this.keepPlayerAlive = keepAlive;
        return this;
    }

    public SectionBuilder setTextNewAssignement(VoiceMessage textNewAssignement) {
        this.textNewAssignement = textNewAssignement;
        return this;
    }

    public SectionBuilder setTextRunHide(VoiceMessage textRunHide) {
        this.textRunHide = textRunHide;
        return this;
    }

    public SectionBuilder setVmAssignementDescription(VoiceMessage vmAssignementDescription) {
        this.vmAssignementDescription = vmAssignementDescription;
        return this;
    }

    public SectionBuilder setTextSectionAchieved(VoiceMessage textSectionAchieved) {
        this.textSectionAchieved = textSectionAchieved;
        return this;
    }

    public SectionBuilder setTextMoveCareful(VoiceMessage textMoveCareful) {
        this.textMoveCareful = textMoveCareful;
        return this;
    }

    public SectionBuilder setPttEvent(PttEvent pttEvent) {
        this.pttEvent = pttEvent;
        return this;
    }

    public SectionBuilder setTarget(Position target) {
        this.target = target;
        return this;
    }

    public SectionBuilder setDurationInSec(int durationInSec) {
        this.durationInSec = durationInSec;
        return this;
    }

    public SectionBuilder setAutoSkipTimeInSec(int autoSkipTimeInSec) {
        this.autoSkipTimeInSec = autoSkipTimeInSec;
        return this;
    }

    public SectionBuilder setAutoSwitchOffTime(int autoSwitchOffTime) {
        this.autoSwitchOffTime = autoSwitchOffTime;
        return this;
    }

    public SectionBuilder setProximityDistance(int proximityDistance) {
        this.proximityDistance = proximityDistance;
        return this;
    }

    public SectionBuilder setProximityDistanceAdditional(int proximityDistanceAdditional) {
        this.proximityDistanceAdditional = proximityDistanceAdditional;
        return this;
    }

    public SectionBuilder setWaitForSync(boolean waitForSync) {
        this.waitForSync = waitForSync;
        return this;
    }

    public SectionBuilder setNavigate(boolean navigate) {
        this.navigate = navigate;
        return this;
    }

    public SectionBuilder setAnnounceTime(boolean announceTime) {
        this.announceTime = announceTime;
        return this;
    }

    public SectionBuilder setAnnounceDistance(boolean announceDistance) {
        this.announceDistance = announceDistance;
        return this;
    }

    public SectionBuilder setAutoSkipIfDead(boolean autoSkipIfDead) {
        this.autoSkipIfDead = autoSkipIfDead;
        return this;
    }
    public SectionBuilder setResetPlayer(boolean resetPlayer) {
        this.resetPlayer = resetPlayer;
        return this;
    }

}
