/*
 * Holds the settings of one stage of a game round and builds the whole catalogue of such stages.
 * createSections runs one SectionBuilder chain per stage. Each chain resolves its target by
 * passing a PosName and the caller's position list to getPosition, may attach a list of TimedEvent
 * objects (some with times drawn at random), and appends the built Section, so the result keeps
 * insertion order. getSection then finds a stage in that list by its SectionName. The other
 * methods read and write one instance's flags, durations, target and voice messages; the public
 * name, specialObjects and timedEvents fields can also be changed directly.
 */
package de.meltetec.lasergameapp.model.Games;

import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.Utils.enums.PosName;
import de.meltetec.lasergameapp.Utils.enums.PttEventType;
import de.meltetec.lasergameapp.Utils.enums.SectionName;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;
import de.meltetec.lasergameapp.model.PttEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fields have no initialisers, so any field not set through the constructor or a setter keeps the
 * Java default: false for the booleans, 0 for the ints and null for the references.
 */
public class Section {

    /**
     * Public, and also read and written through getName and setName. getSection calls equals on
     * this value, so a null name here makes that lookup throw NullPointerException once the loop
     * reaches this section.
     */
    public SectionName name;

    /**
     * In the catalogue, every section that passes false here also sets an autoSwitchOffTime,
     * except SH_G2_T1S5 and SH_G2_T2S5.
     */
    private boolean keepPlayerAlive;

    /**
     * Public and mutable. createSections never fills it, so a value arrives only through
     * setSpecialObjects, the builder or direct assignment.
     */
    public List<SpecialObject> specialObjects;

    /**
     * Public; exactly six catalogue entries receive a list here: WINZ1, SH_S2_T1S1, SH_S2_T2S5,
     * TRAINING0, TRAINING1 and HS_SHORT_01_T2_S2. The list object passed in is stored as is, so
     * later changes to it by the caller show here.
     */
    public List<TimedEvent> timedEvents;

    /**
     * Every explicit call in createSections sets this to false; no section in the catalogue sets
     * it to true.
     */
    private boolean waitForSync;
    /**
     * Set false explicitly by several sections and true only by TRAINING5_1, TRAINING5_2,
     * TRAINING6_1 and TRAINING6_2; the rest leave it to the builder.
     */
    private boolean navigate;
    /**
     * Neither this nor announceDistance is touched by any chain in createSections; they change
     * only through their setters.
     */
    private boolean announceTime;
    private boolean announceDistance;
    /**
     * Only two catalogue entries set it: WINZ_HH_T2S5 with 200 and SH_S1_T1S1 with 20.
     */
    private int proximityDistance;
    /**
     * No chain in createSections sets this; it changes only through
     * setProximityDistanceAdditional.
     */
    private int proximityDistanceAdditional;
    /**
     * Read through getResetPlayer; many catalogue entries set it explicitly, and some, such as
     * TRAINING4's neighbours in the HS_TEST groups, leave it to the builder.
     */
    private boolean resetPlayer;
    /**
     * No chain in createSections supplies a PttEvent; a value arrives only through setPttEvent or
     * the builder.
     */
    private PttEvent pttEvent;

    /**
     * The five voice slots are filled through builder methods with other names
     * (setTextNewAssignement, setTextRunHide, setTextSectionAchieved) plus
     * setVmAssignementDescription; no chain in createSections supplies a move-careful message.
     */
    private VoiceMessage vmAssignementDescription;
    private VoiceMessage vmNewAssignement;
    private VoiceMessage vmRunHide;
    private VoiceMessage vmSectionAchieved;
    private VoiceMessage vmMoveCareful;

    /**
     * Set in the catalogue from the result of getPosition for a PosName; TRAINING0 through
     * TRAINING4 pass no target at all.
     */
    private Position target;

    /**
     * Sections that open a team's track (names ending in S0) usually set no duration here, while
     * later stages set values from 30 up to 660.
     */
    private int durationInSec;
    /**
     * Only two entries set it: WINZ0 with 10 and SH_S3_T2S2 with 5.
     */
    private int autoSkipTimeInSec;
    /**
     * Set in the catalogue only alongside keepPlayerAlive false, with values from 10 to 120.
     */
    private int autoSwitchOffTime;
    /**
     * Set true by several guard or ambush stages and false explicitly only by SH_S2_T1S2;
     * SH_S2_T1S1 and SH_S2_T2S2 set it true while keeping the player alive.
     */
    private boolean autoSkipIfDead;


    /**
     * Package-private, so only classes in this package can call it. It assigns the name alone and
     * leaves every other field at its Java default.
     */
    Section(SectionName name){
        this.name = name;
    }

    /**
     * Uses no field of the receiving instance and builds a new list on every call, so each call
     * also draws fresh random times for the three randomised event lists. Each getPosition call
     * takes the caller's positions list, so that list must already hold the entries the chains ask
     * for.
     */
    public List<Section> createSections(List<Position> positions){
        List<Section> sections = new ArrayList<Section>();
        // A helper Position, named HS_Bomb, that serves only as the receiver for every getPosition
        // call below; each call passes its own PosName and the caller's list.
        Position position = new PositionBuilder().setName(PosName.HS_Bomb).createPosition();

        // First entry, so getSection returns it before any later section of the same name. It is
        // one of only two sections with an autoSkipTimeInSec, here 10, and it sets no duration.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.WinzererEckeSchelling, positions))
                .setAutoSkipTimeInSec(10)
                .createSection());

        // Events of two kinds are mixed: text messages with a long time, and events built from two
        // booleans and a time.
        List<TimedEvent> winz1Events = new ArrayList<TimedEvent>();
        // Times run 105, 100, 80 and 80, so the list is not in ascending time order; whatever
        // reads it gets insertion order, and the two 80 entries keep their relative order.
        winz1Events.add(new TimedEvent("Warnung, Gegner mit Bewegungsdetektor. Bleibe sofort ruhig stehen!", 105L));
        winz1Events.add(new TimedEvent(true, true, 100L));
        winz1Events.add(new TimedEvent(true, false, 80L));
        winz1Events.add(new TimedEvent("Gefahr gebannt. Du kannst weiter gehen.", 80L));

        // Duration 120 with the WINZ1 events attached; this is the only WINZ stage that switches
        // keepPlayerAlive off, with an autoSwitchOffTime of 20.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ1)
                .setDurationInSec(120)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(20)
                .setTimedEvents(winz1Events)
                .setResetPlayer(true)
                .setVmAssignementDescription(new VoiceMessage("Gehe zur Hessstra\u00dfe", false))
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        // WINZ2 to WINZ4 share one shape: keep alive and reset on, with a duration (120, 60, 120)
        // and a new target each.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ2)
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.HessContainer, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.WINZ3)
                .setDurationInSec(60)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.WINZ4)
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.WinzHome, positions))
                .createSection());

        // WINZ_HH_T1S0 to T1S4 set only name and target, all WinzererEckeHess, so every other
        // setting comes from the builder.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T1S0)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T1S1)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T1S2)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T1S3)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T1S4)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .createSection());

        // Opening stage of the second WINZ_HH track: no duration and no reset, with waitForSync
        // turned off.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T2S0)
                .setKeepPlayerAlive(true)
                .setTarget(position.getPosition(PosName.WinzererEckeHess, positions))
                .setResetPlayer(false)
                .setWaitForSync(false)
                .createSection());

        // The message is split across two builder calls: a short new-assignment line and a longer
        // description, both with false as second argument.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T2S1)
                .setTextNewAssignement(new VoiceMessage("Sammle dich erst mit deinem Team.", false))
                .setVmAssignementDescription(new VoiceMessage("Gehe dann zu den Containern und lege dort einen Hinterhalt. Das gegnerische Team wird versuchen diese Position zu erobern.", false))
                .setDurationInSec(60)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.HessContainer, positions))
                .createSection());

        // The blank line inside the chain is ignored by Java. With keepPlayerAlive false,
        // autoSwitchOffTime 15 and autoSkipIfDead true, this guard stage at HessContainer runs 90
        // with navigation off.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T2S2)
                .setTextNewAssignement(new VoiceMessage("Warnung", false))
                .setVmAssignementDescription(new VoiceMessage("Bewache die Container und verteidige sie.", false))

                .setNavigate(false)
                .setDurationInSec(90)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(15)
                .setAutoSkipIfDead(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.HessContainer, positions))
                .createSection());

        // Keeps the player alive for 60 and moves the target from HessContainer to
        // HessEckeCranach.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T2S3)
                .setVmAssignementDescription(new VoiceMessage("Du kannst nichts mehr tun, verlasse die Position und bring dich in Sicherheit", false))
                .setDurationInSec(60)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.HessEckeCranach, positions))
                .createSection());

        // Reset back on for the last two WINZ_HH stages, which head towards WinzererEckeSchelling.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T2S4)
                .setDurationInSec(60)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SchellingEckeCranach, positions))
                .createSection());

        // Longest WINZ_HH duration at 150 and the larger of the only two explicit proximity
        // values, 200 against 20 in SH_S1_T1S1.
        sections.add(new SectionBuilder().setSecname(SectionName.WINZ_HH_T2S5)
                .setDurationInSec(150)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.WinzererEckeSchelling, positions))
                .setProximityDistance(200)
                .createSection());
//next level

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T1S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_G10, positions))
                .createSection());

        // The SH tracks run in T1/T2 pairs: this team-two opener turns waitForSync off where its
        // team-one counterpart SH_G1_T1S0 leaves it to the builder.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T2S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_G05, positions))
                .setWaitForSync(false)
                .createSection());

        // Name carries a _2 suffix; it is a separate enum constant, so getSection finds it
        // independently of SH_G1_T2S0.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T2S0_2)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_H00, positions))
                .createSection());

        // SH_G1_T1S1 and SH_G1_T2S1 are identical apart from the name: duration 660,
        // keepPlayerAlive off with autoSwitchOffTime 10, both aimed at SH_J10.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T1S1)
                .setDurationInSec(660)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(10)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_J10, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T2S1)
                .setDurationInSec(660)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(10)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_J10, positions))
                .createSection());

        // From here the two teams get the same duration but different targets: 300 each, SH_J20
        // for team one and SH_H10 for team two.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T1S2)
                .setDurationInSec(300)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_J20, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T2S2)
                .setDurationInSec(300)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_H10, positions))
                .createSection());

        // Team one's 180 stage turns waitForSync off and skips the reset that team two's matching
        // stage applies.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T1S3)
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setWaitForSync(false)
                .setTarget(position.getPosition(PosName.SH_I20, positions))
                .createSection());

        // Team two's counterpart to SH_G1_T1S3, with reset on and target SH_H20.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T2S3)
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_H20, positions))
                .createSection());

        // New-assignment text is an empty string while the description carries the message, with
        // true as second argument; navigation is off and no resetPlayer call is made.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T1S4)
                .setTextNewAssignement(new VoiceMessage("", false))
                .setVmAssignementDescription(new VoiceMessage("Lege hier einen Hinterhalt!", true))
                .setDurationInSec(600)
                .setKeepPlayerAlive(true)
                .setNavigate(false)
                .setTarget(position.getPosition(PosName.SH_I20, positions))
                .createSection());

        // Same 600 duration and target SH_I20 as team one, but without voice messages or a
        // navigate call.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G1_T2S4)
                .setDurationInSec(600)
                .setKeepPlayerAlive(true)
                .setTarget(position.getPosition(PosName.SH_I20, positions))
                .createSection());

        // Group two openers move each team to the target its group-one path ended near: SH_J20 for
        // team one and SH_H20 for team two.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_J20, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_H20, positions))
                .createSection());

        // Group two paired stages use matching durations, 240 here, with different targets per
        // team.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S1)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_J30, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S1)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_H30, positions))
                .createSection());

        // Team one's 600 stage at SH_H30, with keepPlayerAlive off and autoSwitchOffTime 30; its
        // team-two partner below shares target and timing.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S2)
                .setDurationInSec(600)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(30)
                .setResetPlayer(false)
               .setTarget(position.getPosition(PosName.SH_H30, positions))
                .createSection());

        // Same timing as SH_G2_T1S2 but adds the ambush voice pair and turns navigation off.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S2)
                .setTextNewAssignement(new VoiceMessage("", false))
                .setVmAssignementDescription(new VoiceMessage("Lege hier einen Hinterhalt!", true))
                .setDurationInSec(600)
                .setNavigate(false)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(30)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_H30, positions))
                .createSection());

        // Targets cross back: team one to SH_H20 and team two to SH_G20, both for 240.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S3)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_H20, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S3)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_G20, positions))
                .createSection());

        // waitForSync is turned off in the same chain call as the name, for both teams in this
        // step.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S4).setWaitForSync(false)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_F10, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S4).setWaitForSync(false)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_F20, positions))
                .createSection());

        // These two 600 stages are the only keepPlayerAlive(false) sections that set no
        // autoSwitchOffTime, so that field keeps what the builder gives it.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S5)
                .setDurationInSec(600)
                .setKeepPlayerAlive(false)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_F20, positions))
                .createSection());

        // Targets are swapped against the previous step: team one ended at SH_F10 and now heads to
        // SH_F20, team two the other way round.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S5)
                .setDurationInSec(600)
                .setKeepPlayerAlive(false)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_F10, positions))
                .createSection());

        // Both teams return to the D row, 240 each, team one to SH_D20 and team two to SH_D10.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S6)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_D20, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S6)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_D10, positions))
                .createSection());

        // Final group two step: both teams share the target SH_D15 and the duration 420.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T1S7)
                .setDurationInSec(420)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_D15, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G2_T2S7)
                .setDurationInSec(420)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_D15, positions))
                .createSection());

        // Group three openers swap the D targets of the previous step: team one to SH_D10, team
        // two to SH_D20.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T1S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_D10, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T2S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_D20, positions))
                .createSection());

        // Durations differ between the teams here: 180 for team one and 240 for team two.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T1S1)
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_C10, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T2S1)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_C20, positions))
                .createSection());

        // Warning voice pair with true as second argument on both messages; team two's matching
        // stage uses a different pair.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T1S2)
                .setDurationInSec(240)
                .setTextNewAssignement(new VoiceMessage("Vorsichtig!", true))
                .setVmAssignementDescription(new VoiceMessage("Gegner vorraus. Gehe vorsichtig vor!", true))
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_C7, positions))
                .createSection());

        // waitForSync off sits in the same chain call as the duration; the voice lines tell the
        // team its opponents are moving away.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T2S2)
                .setDurationInSec(240).setWaitForSync(false)
                .setTextNewAssignement(new VoiceMessage("Gegner vorraus, sie entfernen sich von dir. ", true))
                .setVmAssignementDescription(new VoiceMessage("Beeile dich, hole sie ein und eliminiere sie!", true))
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_C20, positions))
                .createSection());

        // Repeats the SH_G3_T1S2 voice pair but lengthens the duration to 420 and skips the reset.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T1S3)
                .setDurationInSec(420)
                .setTextNewAssignement(new VoiceMessage("Vorsichtig!", true))
                .setVmAssignementDescription(new VoiceMessage("Gegner vorraus. Gehe vorsichtig vor!", true))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C5, positions))
                .createSection());

        // Shares target SH_C5 and duration 420 with team one, so both tracks end at the same
        // point.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_G3_T2S3)
                .setDurationInSec(420)
                .setTextNewAssignement(new VoiceMessage("Gegner vorraus, sie entfernen sich von dir. ", true))
                .setVmAssignementDescription(new VoiceMessage("Beeile dich, hole sie ein und eliminiere sie!", true))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C5, positions))
                .createSection());

        //Start section

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S0_T1S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_A30, positions))
                .createSection());

        // SH_S0 track, team one: 240 with reset to SH_B30, then 360 without reset to SH_B40.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S0_T1S1)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_B30, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S0_T1S2)
                .setDurationInSec(360)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_B40, positions))
                .createSection());

        // Team two's opener SH_AB50, followed by 120 to SH_B50 and 480 back to SH_B40, the same
        // end point as team one.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S0_T2S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_AB50, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S0_T2S1)
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_B50, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S0_T2S2)
                .setDurationInSec(480)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_B40, positions))
                .createSection());

        // SH_S1 team one runs seven stages from SH_C50 through the C, D and E columns to SH_E40.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C50, positions))
                .createSection());

        // Only the second entry with an explicit proximity, 20, and it also turns waitForSync off.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S1)
                .setTextNewAssignement(new VoiceMessage("Gehe nach Westen", false))
                .setVmAssignementDescription(new VoiceMessage("und lege dann einen Hinterhalt.", false))
                .setDurationInSec(240)
                .setProximityDistance(20)
                .setWaitForSync(false)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C40, positions))
                .createSection());

        // Guard stage at the same target SH_C40 as the previous entry: navigation off,
        // keepPlayerAlive off with autoSwitchOffTime 90, and autoSkipIfDead on, for 480.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S2)
                .setTextNewAssignement(new VoiceMessage("Warnung", false))
                .setVmAssignementDescription(new VoiceMessage("Bewache diese Position und verteidige sie.", false))
                .setNavigate(false)
                .setDurationInSec(480)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(90)
                .setAutoSkipIfDead(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C40, positions))
                .createSection());

        // Short 90 step to SH_C30 that neither resets nor drops keepPlayerAlive.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S3)
                .setDurationInSec(90)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C30, positions))
                .createSection());

        // Shortest stage of this track at 60, with reset on and waitForSync off.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S4)
                .setDurationInSec(60)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setWaitForSync(false)
                .setTarget(position.getPosition(PosName.SH_D30, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S5)
                .setDurationInSec(90)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_E30, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T1S6)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_E40, positions))
                .createSection());

        // SH_S1 team two starts at SH_B40, where both SH_S0 tracks ended.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_B40, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S1)
                .setDurationInSec(150)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_B30, positions))
                .createSection());

        // Same 150 duration as the stage before, but with waitForSync turned off.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S2)
                .setDurationInSec(150)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setWaitForSync(false)
                .setTarget(position.getPosition(PosName.SH_C30, positions))
                .createSection());

        // Longest autoSwitchOffTime in the catalogue at 120, within a 450 stage that also skips if
        // dead.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S3)
                .setDurationInSec(450)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(120)
                .setAutoSkipIfDead(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_C50, positions))
                .createSection());

        // Two short reset stages, 90 and 60, lead from SH_D50 to SH_E50.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S4)
                .setDurationInSec(90)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_D50, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S5)
                .setDurationInSec(60)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_E50, positions))
                .createSection());

        // Ends at SH_E40 with 480, the same target team one's SH_S1 track finishes at.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S1_T2S6)
                .setDurationInSec(480)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_E40, positions))
                .createSection());
//lichtungsaction

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T1S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_F40, positions))
                .createSection());

        // nextInt(30) returns 0 to 29, so each time lands in 410 to 439.
        Random r = new Random();
        int nearMissA = r.nextInt(30) + 410;
        int nearMissB = r.nextInt(30) + 410;

        List<TimedEvent> nearMissEvents = new ArrayList<TimedEvent>();
        // The last argument passed to each TimedEvent here is 0.
        nearMissEvents.add(new TimedEvent(BtTodo.NEARMISS, nearMissA, 0));
        nearMissEvents.add(new TimedEvent(BtTodo.NEARMISS, nearMissB, 0));
        // nearMissB is at least 410, so this test passes on every draw and the HIT time is
        // nearMissB - 5, from 405 to 434. Example: a draw of 17 gives nearMissB 427 and a HIT at
        // 422.
        if(nearMissB > 15)
            nearMissEvents.add(new TimedEvent(BtTodo.HIT, nearMissB - 5, 0));


        // Attaches the random near-miss list; every value it can hold, 405 to 439, is below the
        // 480 set as duration. autoSkipIfDead is on while keepPlayerAlive stays true.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T1S1)
                .setTextNewAssignement(new VoiceMessage("Gehe nach Westen", false))
                .setVmAssignementDescription(new VoiceMessage("und lege dann einen Hinterhalt.", false))
                .setDurationInSec(480)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setAutoSkipIfDead(true)
                .setTarget(position.getPosition(PosName.SH_F30, positions)).setTimedEvents(nearMissEvents)
                .createSection());

        // The only explicit autoSkipIfDead(false) in the catalogue; navigation and keepPlayerAlive
        // are off with an autoSwitchOffTime of 90, and reset is on.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T1S2)
                .setTextNewAssignement(new VoiceMessage("Warnung!", false))
                .setVmAssignementDescription(new VoiceMessage("Wir m\u00fcssen dringend das Gebiet Richtung Westen verlassen!", false))
                .setNavigate(false)
                .setDurationInSec(180)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(90)
                .setAutoSkipIfDead(false)
                .setResetPlayer(true)
                .setTarget(position.getPosition(PosName.SH_F20, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T1S3)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_G20, positions))
                .createSection());

        // Target comes from LichtungMitteNeu rather than an SH_ grid name; team two's last stage
        // uses the same target.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T1S4)
                .setDurationInSec(300)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.LichtungMitteNeu,positions))
                .createSection());

        // Team two opens at SH_ES20 and then heads west to SH_F20 for 180.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T2S0)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_ES20, positions))
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T2S1)
                .setTextNewAssignement(new VoiceMessage("Gehe nach Westen", false))
                .setVmAssignementDescription(new VoiceMessage("und lege dann einen Hinterhalt.", false))
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_F20, positions))
                .createSection());

        // Guard voice pair with autoSkipIfDead on, but unlike team one's guard stage
        // keepPlayerAlive stays true and navigation is not switched off.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T2S2)
                .setTextNewAssignement(new VoiceMessage("Warnung", false))
                .setVmAssignementDescription(new VoiceMessage("Bewache die Position und verteidige sie.", false))
                .setDurationInSec(300)
                .setKeepPlayerAlive(true)
                .setAutoSkipIfDead(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_F30, positions))
                .createSection());
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T2S3)
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTarget(position.getPosition(PosName.SH_F40, positions))
                .createSection());

        // reset and waitForSync sit in one chain call; waitForSync is off.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T2S4)
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true).setWaitForSync(false)
                .setTarget(position.getPosition(PosName.SH_G40, positions))
                .createSection());

        List<TimedEvent> secondNearMissEvents = new ArrayList<TimedEvent>();
        // A second Random; each draw of nextInt(30) + 220 lands in 220 to 249.
        Random secondR = new Random();
        int nearMissC = secondR.nextInt(30) + 220;
                int nearMissD = secondR.nextInt(30) + 220;
        secondNearMissEvents.add(new TimedEvent(BtTodo.NEARMISS, nearMissC, 0));
        secondNearMissEvents.add(new TimedEvent(BtTodo.NEARMISS, nearMissD, 0));
        // The test reads nearMissB from the first random block, which is at least 410, so the
        // branch runs on every call. nearMissD is lowered in place, so the HIT lands at 215 to
        // 244; example: a draw of 10 gives 230 for the second near miss and 225 for the HIT.
        if(nearMissB > 15) {
            nearMissD = nearMissD - 5;
            secondNearMissEvents.add(new TimedEvent(BtTodo.HIT, nearMissD, 0));
        }
        // Attaches the second random list; every value it can hold, 215 to 249, is below the 300
        // duration.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S2_T2S5)
                .setDurationInSec(300)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setWaitForSync(false)
                .setTarget(position.getPosition(PosName.LichtungMitteNeu, positions)).setTimedEvents(secondNearMissEvents)
                .createSection());

        // SH_S3 team one: an opener at SH_G40 with a spoken instruction, then 240 to SH_F40 and a
        // 420 guard stage at the same target.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T1S0)
                .setTarget(position.getPosition(PosName.SH_G40, positions))
                .setVmAssignementDescription(new VoiceMessage("Gehe zur Startposition", false))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T1S1)
                .setTarget(position.getPosition(PosName.SH_F40, positions))
                .setDurationInSec(240)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Navigation off, keepPlayerAlive off with autoSwitchOffTime 60, and autoSkipIfDead on for
        // a 420 stage at SH_F40.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T1S2)
                .setNavigate(false)
                .setTarget(position.getPosition(PosName.SH_F40, positions))
                .setDurationInSec(420)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(60)
                .setAutoSkipIfDead(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T1S3)
                .setTarget(position.getPosition(PosName.SH_F50, positions))
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Only stage of this track with reset on, 180 at SH_E50, before the final 300 at SH_E40.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T1S4)
                .setTarget(position.getPosition(PosName.SH_E50, positions))
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T1S5)
                .setTarget(position.getPosition(PosName.SH_E40, positions))
                .setDurationInSec(300)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Team two's opener at SH_G20 with its own spoken instruction.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S0)
                .setTarget(position.getPosition(PosName.SH_G20, positions))
                .setVmAssignementDescription(new VoiceMessage("Beweg deinen Hintern", false))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S1)
                .setTarget(position.getPosition(PosName.SH_F20, positions))
                .setDurationInSec(180).setWaitForSync(false)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .createSection());

        // Second and last entry with an autoSkipTimeInSec, here 5; waitForSync is off in the same
        // chain call as keepPlayerAlive.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S2)
                .setTarget(position.getPosition(PosName.SH_F30, positions))
                .setDurationInSec(180).setAutoSkipTimeInSec(5)
                .setKeepPlayerAlive(true).setWaitForSync(false)
                .setResetPlayer(true)
                .createSection());

        // 300 at SH_F40 with keepPlayerAlive off and autoSwitchOffTime 60, no autoSkipIfDead call.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S3)
                .setTextNewAssignement(new VoiceMessage("Warnung!", false))
                .setVmAssignementDescription(new VoiceMessage("St\u00fcrme sofort die n\u00e4chste Position und hindere die Gegner an ihrem Auftrag!", false))
                .setTarget(position.getPosition(PosName.SH_F40, positions))
                .setDurationInSec(300)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(60)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S4)
                .setTarget(position.getPosition(PosName.SH_E40, positions))
                .setDurationInSec(180)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S5)
                .setTarget(position.getPosition(PosName.SH_E30, positions))
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Last SH_S3 stage: 360 back at SH_E40 with a warning voice pair and no reset.
        sections.add(new SectionBuilder().setSecname(SectionName.SH_S3_T2S6)
                .setTextNewAssignement(new VoiceMessage("Warnung", false))
                .setVmAssignementDescription(new VoiceMessage("Kehre wieder zur letzten Position zur\u00fcck und patroulliere dort!", false))
                .setTarget(position.getPosition(PosName.SH_E40, positions))
                .setDurationInSec(360)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        //start here with first training mission

        List<TimedEvent> trainingZeroEvents = new ArrayList<TimedEvent>();
        // One text event at 15L; TRAINING0 sets no duration, so its timing rests on the builder
        // default and this event.
        trainingZeroEvents.add(new TimedEvent("OK, gleich geht es los, mache dich bereit.", 15L));
        // TRAINING0 to TRAINING4 pass no target and turn navigation off. This one uses the
        // run-hide and section-achieved voice slots, which no earlier entry fills.
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING0)
                .setNavigate(false)
                .setResetPlayer(false)
                .setKeepPlayerAlive(true)
                .setTextRunHide(new VoiceMessage("Willkommen zur Trainingsmission. CCC Schalte das Display vom Handy aus und verstaue es sicher. CCC Warte dann bis der Startcountdown abgelaufen ist.", false))
                .setTextSectionAchieved(new VoiceMessage("Der Startcountdown ist abgelaufen, es geht los.", true))
                .setTimedEvents(trainingZeroEvents)
                .createSection());

        List<TimedEvent> trainingOneEvents = new ArrayList<TimedEvent>();
        // Two reminders at 15L and 5L for a 45 stage, again listed in falling time order.
        trainingOneEvents.add(new TimedEvent("Du musst den Knopf vorne dr\u00fccken bis du den Best\u00e4tigungs Ton h\u00f6rst. Sonst mache ich einfach weiter.", 15L));
        trainingOneEvents.add(new TimedEvent("Du hast den Knopf immer noch nicht gedr\u00fcckt.", 5L));

        // The three-argument VoiceMessage form appears here first: the new-assignment line carries
        // BtTodo.EMPTY_AMMO.toString() and the description carries
        // PttEventType.SKIP_SECTION.toString().
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING1)
                .setNavigate(false)
                .setKeepPlayerAlive(true)
                .setDurationInSec(45)
                .setTextNewAssignement(new VoiceMessage("Vorne links an der Kanone ist ein Knopf, diesen benutzt du zum Best\u00e4tigen. CCC Bitte dr\u00fccke den Knopf so lange bis du den Best\u00e4tigungs Ton h\u00f6rst, das dauert etwas.", false, BtTodo.EMPTY_AMMO.toString()))
                .setVmAssignementDescription(new VoiceMessage("Um weiter zu machen Dr\u00fccke ihn jetzt so lange bis du den Best\u00e4tigungs Ton h\u00f6rst.", false, PttEventType.SKIP_SECTION.toString()))
                .setTextSectionAchieved(new VoiceMessage("Weiter gehts.", true))
                .setTimedEvents(trainingOneEvents)
                .setResetPlayer(false)
                .createSection());

        // Same shape as TRAINING1, 45 long, with SKIP_SECTION on the description but no third
        // argument on the new-assignment line and no timed events.
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING2)
                .setNavigate(false)
                .setKeepPlayerAlive(true)
                .setDurationInSec(45)
                .setTextNewAssignement(new VoiceMessage("Pr\u00fcfe jetzt das Zielvisier. CCC Halte beide Augen ge\u00f6ffnet w\u00e4hrend du durch das Visier schaust. CCC Du solltest einen roten Punkt sehen k\u00f6nnen.", false))
                .setVmAssignementDescription(new VoiceMessage("Wenn du fertig bist dr\u00fccke die vordere Taste.", false, PttEventType.SKIP_SECTION.toString()))
                .setTextSectionAchieved(new VoiceMessage("Weiter gehts.", true))
                .setResetPlayer(false)
                .createSection());

        // The description text is a single space and its third argument is
        // RADIATION_DEMO.toString(); the stage lasts 30.
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING3)
                .setNavigate(false)
                .setDurationInSec(30)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTextNewAssignement(new VoiceMessage("W\u00e4hrend der Mission werde ich dich so gut wie m\u00f6glich vor Gefahren warnen. CCC Zum Beispiel bekommst du bei radioaktiver Strahlung ein Warnsignal, und du wirst den integrierten Geigerz\u00e4hler h\u00f6ren.Entferne dich dann umgehend von dieser Position. CCC Ich spiele dir kurz vor wie sich der Geigerz\u00e4hler anh\u00f6rt.", false))
                .setVmAssignementDescription(new VoiceMessage(" ", false, PttEventType.RADIATION_DEMO.toString()))
                .setTextSectionAchieved(new VoiceMessage("Ok, weiter.", true))
                .createSection());

        // The duration of 50 is set last in the chain; builder call order does not matter as long
        // as createSection comes last.
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING4)
                .setNavigate(false)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTextNewAssignement(new VoiceMessage("Jetzt werde ich dich mit meiner Sprachnavigation vertraut machen. CCC Zu Beginn der Navigation werde ich dir die Himmelsrichtung ansagen, in die du gehen sollst. CCC Aber keine Sorge, wenn du falsch gehst leite ich dich schon richtig", false))
                .setVmAssignementDescription(new VoiceMessage("Dennoch w\u00e4re es gut wenn du dir wenigstens Richtung Norden einpr\u00e4gst. CCC Wenn du bereit bist dr\u00fccke den Knopf um mit der Navigation zu beginnen.", false,  PttEventType.SKIP_SECTION.toString()))
                .setTextSectionAchieved(new VoiceMessage("Los gehts.", true))
                .setDurationInSec(50)
                .createSection());

        // TRAINING5_1 and TRAINING5_2 differ only in target, HS_SPAWN_WEST against HS_SPAWN_EAST.
        // These four training stages are the only entries that set navigate to true.
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING5_1)
                .setNavigate(true)
                .setResetPlayer(true)
                .setKeepPlayerAlive(true)
                .setTarget(position.getPosition(PosName.HS_SPAWN_WEST, positions))
                .setTextNewAssignement(new VoiceMessage("Folge jetzt meinen Richtungsanweisungen.", false))
                .setVmAssignementDescription(new VoiceMessage("", false))
                .setTextSectionAchieved(new VoiceMessage("Ziel erreicht.", true))
                .setDurationInSec(120)
                .createSection());
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING5_2)
                .setNavigate(true)
                .setResetPlayer(true)
                .setKeepPlayerAlive(true)
                .setTarget(position.getPosition(PosName.HS_SPAWN_EAST, positions))
                .setTextNewAssignement(new VoiceMessage("Folge jetzt meinen Richtungsanweisungen.", false))
                .setVmAssignementDescription(new VoiceMessage("", false))
                .setTextSectionAchieved(new VoiceMessage("Ziel erreicht.", true))
                .setDurationInSec(120)
                .createSection());
        // TRAINING6_1 and TRAINING6_2 repeat the west/east split with duration 190; the east text
        // ends in an extra full stop.
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING6_1)
                .setNavigate(true)
                .setResetPlayer(true)
                .setKeepPlayerAlive(true)
                .setTarget(position.getPosition(PosName.HS_SPAWN_WEST, positions))
                .setTextNewAssignement(new VoiceMessage("Jetzt gehen wir mal ein paar Gegner jagen!", false))
                .setVmAssignementDescription(new VoiceMessage("", false))
                .setTextSectionAchieved(new VoiceMessage("Ziel erreicht.", true))
                .setDurationInSec(190)
                .createSection());
        sections.add(new SectionBuilder().setSecname(SectionName.TRAINING6_2)
                .setNavigate(true)
                .setResetPlayer(true)
                .setKeepPlayerAlive(true)
                .setTarget(position.getPosition(PosName.HS_SPAWN_EAST, positions))
                .setTextNewAssignement(new VoiceMessage("Jetzt gehen wir mal ein paar Gegner jagen!.", false))
                .setVmAssignementDescription(new VoiceMessage("", false))
                .setTextSectionAchieved(new VoiceMessage("Ziel erreicht.", true))
                .setDurationInSec(190)
                .createSection());



        // HS_SHORT_01 team one: opener at HS_SPAWN_WEST, 120 to HS_Huegel with reset, then 480 at
        // HS_BASE_00.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_01_T1_S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_WEST, positions))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_01_T1_S1)
                .setTarget(position.getPosition(PosName.HS_Huegel,positions))
                .setVmAssignementDescription(new VoiceMessage("Schleiche dich ungesehen an den H\u00fcgel", false))
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_01_T1_S2)
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setVmAssignementDescription(new VoiceMessage("Erobere die Basis und Eliminiere alle die sich dir in den Weg stellen!", false))
                .setDurationInSec(480)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        //second sub-training
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_01_T2_S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_EAST, positions))
                .setVmAssignementDescription(new VoiceMessage("Finde Deine Startposition", false))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Team two heads to HS_0M2 for 120 with reset, before its 480 base stage.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_01_T2_S1)
                .setTarget(position.getPosition(PosName.HS_0M2,positions))
                .setDurationInSec(120)
                .setResetPlayer(true)
                .setKeepPlayerAlive(true)
                .createSection());

        List<TimedEvent> hsShortEvents = new ArrayList<TimedEvent>();
        // This text event takes three arguments, a time of 430L and true.
        hsShortEvents.add(new TimedEvent("Dein gesamtes Team besteht aus Verr\u00e4tern! Erledige sie falls irgendwas faul ist.", 430L, true));
        Random r3 = new Random();
        // The bounds differ per value: nearMiss3 is 400 to 414, hit3 400 to 411 and hit4 400 to
        // 407.
        int nearMiss3 = r3.nextInt(15) + 400;
        int hit3 = r3.nextInt(12) + 400;
        int hit4 = r3.nextInt(8) + 400;

        hsShortEvents.add(new TimedEvent(BtTodo.NEARMISS, nearMiss3, 0));
        hsShortEvents.add(new TimedEvent(BtTodo.HIT, hit3, 0));
        hsShortEvents.add(new TimedEvent(BtTodo.HIT, hit4, 0));
        // Adds a second HIT with the same hit4 time as the line above, so the list holds two HIT
        // entries at one moment; example: a draw of 3 puts both at 403.
        hsShortEvents.add(new TimedEvent(BtTodo.HIT, hit4, 0));


        // 480 at HS_BASE_00; the random events fall between 400 and 414 and the text event at 430.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_01_T2_S2)
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setVmAssignementDescription(new VoiceMessage("Eliminiere die Gegner!", false))
                .setDurationInSec(480)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setTimedEvents(hsShortEvents)
                .createSection());

        // HS_SHORT_02 team one: start at HS_0Lo, 120 to HS_0Lm, then a 360 stage at HS_Bomb with
        // keepPlayerAlive off and autoSwitchOffTime 60, and a final 360 at the base.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T1_S0)
                .setTarget(position.getPosition(PosName.HS_0Lo,positions))
                .setVmAssignementDescription(new VoiceMessage("Gehe zur Startposition", false))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T1_S1)
                .setTarget(position.getPosition(PosName.HS_0Lm,positions))
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Reset is on in the same stage that drops keepPlayerAlive, unlike the guard stages of the
        // SH tracks.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T1_S2)
                .setTarget(position.getPosition(PosName.HS_Bomb,positions))
                .setDurationInSec(360)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(60)
                .setResetPlayer(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T1_S3)
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setDurationInSec(360)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        //sub training second mission
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T2_S0)
                .setTarget(position.getPosition(PosName.HS_01_05,positions))
                .setVmAssignementDescription(new VoiceMessage("Bewege deinen Hintern zur Startposition", false))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // Team two mirrors team one: 90 to HS_02_m, then 390 at HS_0Lm2 with autoSwitchOffTime 90,
        // then 360 at the base.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T2_S1)
                .setTarget(position.getPosition(PosName.HS_02_m,positions))
                .setDurationInSec(90)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T2_S2)
                .setTarget(position.getPosition(PosName.HS_0Lm2,positions))
                .setDurationInSec(390)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(90)
                .setResetPlayer(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHORT_02_T2_S3)
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setDurationInSec(360)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        // HS_SHRT3 has one opener per team and a single shared 600 stage at HS_BASE_00.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHRT3_T1S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_WEST, positions))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

       sections.add(new SectionBuilder().setSecname(SectionName.HS_SHRT3_T2S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_EAST, positions))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());
        // This shared stage sets no resetPlayer, so that flag comes from the builder.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_SHRT3_TS1)
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setKeepPlayerAlive(true)
                .setDurationInSec(600)
                .createSection());


        // HS_TEST1 stages mostly leave resetPlayer and keepPlayerAlive to the builder; T1S1 and
        // T2S1 set only target and 90 duration.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST1_T1S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_WEST, positions))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST1_T1S1)
                .setTarget(position.getPosition(PosName.HS_0Lo,positions))
                .setDurationInSec(90)
                .createSection());

        // The name has no T1/T2 team part; this 510 stage at HS_BASE_00 is named as shared.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST1_TS2)
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setKeepPlayerAlive(true)
                .setDurationInSec(510)
                .createSection());

        // Team two opener, with only keepPlayerAlive set beyond target and name.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST1_T2S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_EAST, positions))
                .setKeepPlayerAlive(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST1_T2S1)
                .setTarget(position.getPosition(PosName.HS_02_m,positions))
                .setDurationInSec(90)
                .createSection());

        // HS_TEST2 team one: opener at HS_SPAWN_EAST, 90 to HS_02_m, then an ambush stage at the
        // same HS_02_m.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T1S0)
                .setTarget(position.getPosition(PosName.HS_SPAWN_EAST, positions))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T1S1)
                .setTarget(position.getPosition(PosName.HS_02_m,positions))
                .setDurationInSec(90)
                .setKeepPlayerAlive(true)
                .createSection());

        // Ambush stage: 420, navigation off, autoSkipIfDead on, keepPlayerAlive off with
        // autoSwitchOffTime 90, and no resetPlayer call.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T1S2)
                .setVmAssignementDescription(new VoiceMessage("Die Gegner planen diese Position zu erobern. Lege einen Hinterhalt!", false))
                .setTarget(position.getPosition(PosName.HS_02_m,positions))
                .setDurationInSec(420)
                .setNavigate(false)
                .setAutoSkipIfDead(true)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(90)
                .createSection());

        // Reset stage of 120 at HS_03_m after the ambush, then a 390 attack on HS_BASE_00.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T1S3)
                .setVmAssignementDescription(new VoiceMessage("Gehe zur n\u00e4chsten Position, da machen wir dich wieder fit.", false))
                .setTarget(position.getPosition(PosName.HS_03_m,positions))
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T1S4)
                .setVmAssignementDescription(new VoiceMessage("Die Gegner halten die Stellung an der Basis. Erobere diese Position und eleminiere alle Gegner. ", false))
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setDurationInSec(390)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());


        // HS_TEST2 team two: opener at HS_0M1, 90 to HS_0M2, then a 420 stage at the same target
        // that drops keepPlayerAlive.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T2S0)
                .setTarget(position.getPosition(PosName.HS_0M1,positions))
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T2S1)
                .setTarget(position.getPosition(PosName.HS_0M2, positions))
                .setDurationInSec(90)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .createSection());

        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T2S2)
                .setTarget(position.getPosition(PosName.HS_0M2,positions))
                .setDurationInSec(420)
                .setKeepPlayerAlive(false)
                .setAutoSwitchOffTime(90)
                .setAutoSkipIfDead(true)
                .createSection());

        // Reset stage of 120 at HS_BASE_00, the same target as the final defence stage after it.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T2S3)
                .setVmAssignementDescription(new VoiceMessage("Gehe zur Basis, da machen wir dich wieder fit.", false))
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setDurationInSec(120)
                .setKeepPlayerAlive(true)
                .setResetPlayer(true)
                .createSection());

        // Final defence stage: 390 at HS_BASE_00 with navigation off and no reset.
        sections.add(new SectionBuilder().setSecname(SectionName.HS_TEST2_T2S4)
                .setVmAssignementDescription(new VoiceMessage("Die Gegner werden versuchen die Basis zu erobern. Verteidige diese Position.", false))
                .setTarget(position.getPosition(PosName.HS_BASE_00,positions))
                .setDurationInSec(390)
                .setKeepPlayerAlive(true)
                .setResetPlayer(false)
                .setNavigate(false)
                .createSection());

        // Returns the list in the order the chains above appended entries; getSection relies on
        // that order when returning the first match.
        return sections;
    }

    /**
     * Linear search over the list in insertion order. It returns the first section whose name
     * equals the argument, or null when none matches.
     */
    public Section getSection(SectionName name,List<Section> sections){
        // A null list throws NullPointerException here.
        for(Section section : sections){
                // equals is called on the stored name, so a section whose name is null throws
                // NullPointerException. A null argument never matches, because an enum constant's
                // equals returns false for null.
                if(section.name.equals(name))
                    return section;
        }
        // Also returned for an empty list.
        return null;
    }

    /**
     * Holds whatever the builder or the last setter stored; in the catalogue, false always comes
     * with an autoSwitchOffTime except in SH_G2_T1S5 and SH_G2_T2S5.
     */
    public boolean getKeepPlayerAlive() {
        return keepPlayerAlive;
    }

    /**
     * Takes a boxed Boolean; passing null throws NullPointerException when it is unboxed into the
     * primitive field.
     */
    public void setKeepPlayerAlive(Boolean keepPlayerAlive) {
        this.keepPlayerAlive = keepPlayerAlive;
    }

    public VoiceMessage getVmAssignementDescription() {
        return vmAssignementDescription;
    }

    public VoiceMessage getVmNewAssignement() {
        return vmNewAssignement;
    }

    public VoiceMessage getVmSectionAchieved() {
        return vmSectionAchieved;
    }

    public VoiceMessage getVmRunHide() {
        return vmRunHide;
    }

    public VoiceMessage getVmMoveCareful() {
        return vmMoveCareful;
    }

    /**
     * Null unless setPttEvent or the builder stored a value; no catalogue entry supplies one.
     */
    public PttEvent getPttEvent() {
        return pttEvent;
    }

    /**
     * Many catalogue entries set this explicitly; entries such as HS_SHRT3_TS1 and HS_TEST1_T1S1
     * leave it to the builder.
     */
    public boolean getResetPlayer() {
        return resetPlayer;
    }

    public SectionName getName() {
        return name;
    }

    /**
     * Changing the name after the list is built changes which call of getSection finds this
     * section, since that lookup reads the field on every pass.
     */
    public void setName(SectionName name) {
        this.name = name;
    }

    public void setVmAssignementDescription(VoiceMessage vmAssignementDescription) {
        this.vmAssignementDescription = vmAssignementDescription;
    }

    public Position getTarget() {
        return target;
    }

    /**
     * Stores the reference as given; no copy is made.
     */
    public void setTarget(Position target) {
        this.target = target;
    }

    public int getDurationInSec() {
        return durationInSec;
    }

    public void setDurationInSec(int durationInSec) {
        this.durationInSec = durationInSec;
    }

    public int getAutoSkipTimeInSec() {
        return autoSkipTimeInSec;
    }

    public int getAutoSwitchOffTime() {
        return autoSwitchOffTime;
    }

    /**
     * Only WINZ_HH_T2S5 (200) and SH_S1_T1S1 (20) set this in the catalogue.
     */
    public int getProximityDistance() {
        return proximityDistance;
    }

    public void setProximityDistance(int proximityDistance) {
        this.proximityDistance = proximityDistance;
    }

    /**
     * No catalogue entry sets this, so it returns what setProximityDistanceAdditional or the
     * builder stored.
     */
    public int getProximityDistanceAdditional() {

        return proximityDistanceAdditional;
    }

    /**
     * Every explicit setting in the catalogue is false.
     */
    public boolean getWaitForSync(){
        return waitForSync;
    }

    public boolean getNavigate(){
        return navigate;
    }

    /**
     * Neither announce flag is set by any catalogue entry.
     */
    public boolean getAnnounceTime() {
        return announceTime;
    }

    public boolean getAnnounceDistance() {
        return announceDistance;
    }

    /**
     * Set true by several guard and ambush stages and false explicitly only in SH_S2_T1S2.
     */
    public boolean isAutoSkipIfDead() {
        return autoSkipIfDead;
    }

    /**
     * Stores the caller's list itself, so later additions to that list are seen through the public
     * timedEvents field.
     */
    public void setTimedEvents(List<TimedEvent> timedEvents) {
        this.timedEvents = timedEvents;
    }

    /**
     * Stores the caller's list itself; no copy is made.
     */
    public void setSpecialObjects(List<SpecialObject> specialObjects) {
        this.specialObjects = specialObjects;
    }

    public void setVmNewAssignement(VoiceMessage vmNewAssignement) {
        this.vmNewAssignement = vmNewAssignement;
    }

    public void setVmRunHide(VoiceMessage vmRunHide) {
        this.vmRunHide = vmRunHide;
    }

    public void setVmSectionAchieved(VoiceMessage vmSectionAchieved) {
        this.vmSectionAchieved = vmSectionAchieved;
    }

    public void setVmMoveCareful(VoiceMessage vmMoveCareful) {
        this.vmMoveCareful = vmMoveCareful;
    }

    public void setPttEvent(PttEvent pttEvent) {
        this.pttEvent = pttEvent;
    }

    /**
     * Only WINZ0 (10) and SH_S3_T2S2 (5) get a value here through the builder.
     */
    public void setAutoSkipTimeInSec(int autoSkipTimeInSec) {
        this.autoSkipTimeInSec = autoSkipTimeInSec;
    }

    /**
     * Catalogue values range from 10 to 120 and appear only on sections with keepPlayerAlive
     * false.
     */
    public void setAutoSwitchOffTime(int autoSwitchOffTime) {
        this.autoSwitchOffTime = autoSwitchOffTime;
    }

    public void setAutoSwitchedOff(boolean keepPlayerAlive) {
        this.keepPlayerAlive = keepPlayerAlive;
    }

    public void setProximityDistanceAdditional(int proximityDistanceAdditional) {
        this.proximityDistanceAdditional = proximityDistanceAdditional;
    }

    /**
     * Takes a primitive boolean, so unlike setKeepPlayerAlive it cannot receive null.
     */
    public void setWaitForSync(boolean waitForSync) {
        this.waitForSync = waitForSync;
    }

    public void setNavigate(boolean navigate) {
        this.navigate = navigate;
    }

    public void setAnnounceTime(boolean announceTime) {
        this.announceTime = announceTime;
    }

    public void setAnnounceDistance(boolean announceDistance) {
        this.announceDistance = announceDistance;
    }

    /**
     * Read by isAutoSkipIfDead.
     */
    public void setAutoSkipIfDead(boolean autoSkipIfDead) {
        this.autoSkipIfDead = autoSkipIfDead;
    }

    /**
     * Read by getResetPlayer.
     */
    public void setResetPlayer(boolean resetPlayer) {
        this.resetPlayer = resetPlayer;
    }
}
