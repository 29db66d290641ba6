/*
 * Runs one player's location-based laser game. Each navigate() call takes the time (the simulation
 * timestamp or the clock) and the position from the shared GameData singleton, works out how much
 * game and section time is left, selects the team's current section, and posts voice, sound, map,
 * Bluetooth and service-control messages on the default EventBus. Section progress lives in
 * GameData's section number. This class keeps per-section announcement flags, which resetSection
 * clears each time that number is advanced. The private helpers read the now field, so they are
 * only valid when called from navigate after it has set now. The previous call's position
 * (lastLocation) is used to detect a stalled GPS and to derive the walking direction.
 */
package de.meltetec.lasergameapp.Threads;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import de.meltetec.lasergameapp.Utils.Const;
import de.meltetec.lasergameapp.Utils.Logs.GameLog;
import de.meltetec.lasergameapp.Utils.enums.Action;
import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.Utils.enums.SpecObjType;
import de.meltetec.lasergameapp.model.Games.Game;
import de.meltetec.lasergameapp.model.Games.GameData;
import de.meltetec.lasergameapp.model.Games.Mission;
import de.meltetec.lasergameapp.model.Games.Section;
import de.meltetec.lasergameapp.model.Games.SpecialObject;
import de.meltetec.lasergameapp.model.Games.TimedEvent;
import de.meltetec.lasergameapp.model.GunData.LgCom;
import de.meltetec.lasergameapp.model.Messages.BtControlMessage;
import de.meltetec.lasergameapp.model.Messages.MapUpdateMessage;
import de.meltetec.lasergameapp.model.Messages.ServiceControlMessage;
import de.meltetec.lasergameapp.model.Messages.SoundMessage;
import de.meltetec.lasergameapp.model.Messages.VoiceMessage;
import de.meltetec.lasergameapp.model.PttEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NavThread {
    private final String TAG = NavThread.class.getSimpleName();

    private Location lastLocation; // letzte Position
    private Location lastAnnounceLocation; // letzte Position bei einer Ansage (für Bewegung)
    /**
     * Guards the single compass-direction announcement per section in
     * announceCardinalOnNewAssignement; cleared by resetSection.
     */
    private boolean geographicDirectionAnnounced = false;

    /**
     * Set on the first call inside the target of a wait-for-sync section. It later triggers the
     * "return to target" prompt if the player leaves again, and the map's reached flag.
     */
    private boolean targetReached = false;
    /**
     * Time of the last hold-position prompt, not only of the first arrival, because
     * playerIsInsideTarget moves it forward every 30 seconds.
     */
    private long targetReachedTime;

    private long lastDirectionAnnouncement; //Milisekunden
    private long lastRatioAnnouncement; //Milisekunden

    /**
     * Metres per second still needed to reach the target in the remaining section time, written by
     * announceIfTimeExpired and read by announceRatio.
     */
    private double ratio;
    /**
     * Run and hide plus game duration minus elapsed time, from calculateTime; negative once the
     * game time is over.
     */
    private long timeLeftGameInMs;
    /**
     * Time left for the current section. It is derived from the game time still left after all
     * later sections, or from run and hide time while in section 0.
     */
    private long timeLeftSectionInMs;
    /**
     * Milliseconds from GameData's start time to now, recomputed on each call by calculateTime.
     */
    private long timeSinceStartInMs;
    /**
     * Run and hide time minus elapsed time. It is positive while run and hide lasts, and zero or
     * negative afterwards, which enables health checks and full announcements.
     */
    private long runHideLeftInMs;

    /**
     * Metres to the section target, truncated to int. It stays -1 until a section with a target is
     * seen, and keeps its last value while the section has no target.
     */
    private int myDistanceToTarget = -1;
    /**
     * Throttle timestamp for the "target not reached" prompt, repeated at most every 20 seconds.
     */
    private long lastTimeIsUpAnnounce;

    /**
     * True once the new-section (or run and hide) announcement has been made for the current
     * section.
     */
    private boolean initialAnnounce;
    /**
     * Holds back section completion and end-of-game announcements. endGame leaves it true.
     * assignementAchieved sets it and then clears it again through resetSection.
     */
    private boolean finishedAnnounce;
    private Date now;
    /**
     * One-shot flag for the "close to target" prompt within proximity plus 10 metres; reset per
     * section.
     */
    private boolean closeTargetAnnounced;
    /**
     * Starts at 0 so the first "return to target" prompt is not delayed.
     */
    private long lastReturnToTargetAnnounce;
    /**
     * Shared throttle for all GPS warnings in checkGpsFix, so one GPS message delays the others as
     * well.
     */
    private long noLocationAnnounceTime;
    /**
     * Health warning flags. Each warning is spoken once and re-armed only when health recovers, as
     * laid out in checkLowHealth.
     */
    private boolean zeroHealthAnnounced;
    private boolean lowHealthAnnounced;
    private boolean lowHealthCriticalAnnounced;

    /**
     * The team's mission, looked up again on each navigate call from the team number in LgCom.
     */
    private Mission currentTeamPlan;

    /**
     * Every position seen while a game and location exist, one per navigate call. It grows for the
     * whole game and feeds both the map trace and calcWalkingDistance.
     */
    private List<LatLng> locTrace;

    /**
     * Counts beeps for an unchanged GPS position; every third one also speaks a voice warning.
     */
    private int gpsFailCount;

    private GameData gameData;
    private LgCom lgCom;


    /**
     * The announcement timers start at the given time, so periodic direction and ratio prompts
     * first wait their interval. The now field is not set here; navigate must run before any
     * helper uses it.
     */
    NavThread(Date now){
        lastDirectionAnnouncement = now.getTime();
        lastRatioAnnouncement = now.getTime();

        lastTimeIsUpAnnounce = now.getTime();
        initialAnnounce = false;
        finishedAnnounce = false;
        closeTargetAnnounced = false;
        lastReturnToTargetAnnounce = 0;
        noLocationAnnounceTime = 0;
        currentTeamPlan = null;

        locTrace = new ArrayList<>();

        gpsFailCount = 0;

        gameData = GameData.getInstance();
        lgCom = LgCom.getInstance();
        lastLocation = null;

    }

    public void navigate() {
        // In simulation the game clock follows the timestamp stored in GameData, so every
        // elapsed-time check below uses simulated time.
        if(gameData.isSimulation()) now = gameData.getTimeStamp();
        else now = new Date();


        try {
            // A pending request to repeat the task. The direction is prefixed only for navigating
            // sections, then the section description is posted.
            if(gameData.getReadAssignement()) {
                if(gameData.getCurrentSection() != null){
                    if(gameData.getCurrentSection().getNavigate())
                        EventBus.getDefault().post(new VoiceMessage("Wiederhole: " + calcGeographicDirection(
                                gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation()), false));
                    else
                        EventBus.getDefault().post(new VoiceMessage("Wiederhole: ", false));
                    EventBus.getDefault().post(gameData.getCurrentSection().getVmAssignementDescription());
                }
                else
                    EventBus.getDefault().post(new VoiceMessage("Fehler: aktuelle Sektion ist null", true));
                gameData.setReadAssignement(false); // Den Switch wieder zurücksetzen
            }

            // Runs before getMyCurrentSection, so it judges the GPS against the section chosen on
            // the previous call. With no section yet it returns true.
            boolean locationOk = checkGpsFix(gameData, lastLocation);

            if(gameData.getCurrentGame() != null && gameData.getCurrentLocation() != null) {

                //1.) Mein Plan raussuchen?
                Log.d(TAG,"------------------   TEAM NR: " + lgCom.getMyTeamNr());
                // A missing mission for this team stops the call after saving the position, and
                // this repeats on each call.
                currentTeamPlan = gameData.getCurrentGame().getMyMission(lgCom.getMyTeamNr());
                if(currentTeamPlan == null) {
                    Log.e(TAG, "MISSION = NULL! Spiel wird beendet.");
                    EventBus.getDefault().post(new VoiceMessage("Team falsch.", true));
                    lastLocation = gameData.getCurrentLocation();
                    return;
                }
                // A point is appended on every call, even when the position has not changed, so
                // the trace length equals the number of calls.
                locTrace.add(new LatLng(gameData.getCurrentLocation().getLatitude(), gameData.getCurrentLocation().getLongitude()));
                // Order matters: calculateTime fixes timeSinceStartInMs and section 0's duration,
                // which checkResumeGame and the section-time loop below rely on.
                calculateTime();

                //2.) Nach dem Start eingestiegen?
               checkResumeGame();

                //3.) analysiere welche Meine Sektion ist und wo ich hin soll
                getMyCurrentSection();

                // Falls SkipSection true, überspringe die Section.
                if(gameData.getSkipSection()){
                    // The flag is cleared first so that one request skips exactly one section. The
                    // return also leaves lastLocation at its earlier value.
                    gameData.setSkipSection(false);
                    assignementAchieved();
                    return;
                }

                if(gameData.getCurrentSection() == null){
                    // Reached after the last section, when getMyCurrentSection has ended the game,
                    // so this note is posted on each later call.
                    EventBus.getDefault().post(new VoiceMessage("Nur zur Info: Sektion ist null", false));
                    Log.e(TAG,"currenSection is null!");
                } else {
                    //3.) Update Der Walking Distance für Mapp und Log
                    updateMap(); // WalkingDistance wird auch hier errechnet!

                    // Example: 120000 ms run and hide and 150000 ms elapsed give -30000, meaning
                    // run and hide is over.
                    runHideLeftInMs = gameData.getRunHideAtStartInMs() - timeSinceStartInMs;
                    // endGame posts STOP_GAME, and the return skips the lastLocation update at the
                    // end.
                    if (timeLeftGameInMs <= 0){
                        Log.d(TAG,"############ GAME OVER Spielzeit aus. ##########");
                        EventBus.getDefault().post(new VoiceMessage("Spielzeit ist aus.", true));
                        endGame();
                        return;
                    }

                    //wenn ein Target definiert ist, dann ist es verwendbar.
                    if (gameData.getCurrentSection().getTarget() != null) {
                        // The target is copied into GameData so that other readers of GameData see
                        // the same target.
                        gameData.setMyTarget(gameData.getCurrentSection().getTarget().getLocation());
                        myDistanceToTarget = (int) gameData.getCurrentLocation().distanceTo(gameData.getMyTarget()); // Entfernung in Meter
                    }

                    // Section time is the game time left minus the durations of all later
                    // sections. Example: 900 s of game left and two later sections of 300 s and
                    // 200 s leave 400 s for the current one.
                    if (gameData.getMySectionNumber() > 0) {
                        timeLeftSectionInMs = timeLeftGameInMs;
                        for (int i = gameData.getMySectionNumber() + 1; i < currentTeamPlan.sections.size(); i++) {
                           timeLeftSectionInMs -= (currentTeamPlan.sections.get(i).getDurationInSec() * 1000);
                        }
                    }
                    else timeLeftSectionInMs = runHideLeftInMs;

                    // Check für Spezialobjekte

                    if( gameData.getMySectionNumber() > 0) { // Wenn Run&Hide zeit vorbei ist bzw. Startzeit, checke auf Spezialobjekte
                        // Special objects count only after section 0 (run and hide) and only with
                        // a usable GPS fix.
                        if(locationOk)
                            checkForSpecialObjects(gameData.getCurrentLocation(), gameData.getCurrentGame());
                    }

                    // Timed events and auto switch-off compare against the section time computed
                    // just above.
                    checkForTimedEvent();

                    checkAutoSwitchOffTime();

                    //ändere Ansagen jeweils bei neuer Sektion
                    announceNewAssignement();

                    //6.) Tu was, wenn Auftrag nicht navigieren, sondern einfach nur Zeit totschlagen
                    if(gameData.getCurrentSection().getNavigate()) {
                        // Inside means closer than the proximity radius with a usable fix. With a
                        // bad fix only the time check in the else branch runs.
                        if (myDistanceToTarget < gameData.getCurrentSection().getProximityDistance() && locationOk) {
                            playerIsInsideTarget();
                        } else {
                            if(locationOk)
                                playerIsOutsideTarget(gameData);
                            announceIfTimeExpired();
                        }
                    }
                    else {
                        // Non-navigating sections are time-only tasks and complete when their
                        // section time reaches zero.
                        if(timeLeftSectionInMs <= 0)
                            assignementAchieved();
                    }
                    //**** LebensPunkte checken
                    checkLowHealth(gameData);

                    // Andere Spieler
                    checkOtherPlayer(gameData);

                }
            } else {
                //Wir fangen jetzt gar nicht erst an nen gültiges GPS Signal zu schreiben
                if (gameData.getCurrentLocation() == null)
                    Log.e(TAG, "current location NULL. NavThread wird nicht laufen.");
                if(gameData.getCurrentGame() == null)
                    Log.e(TAG, "current GAME NULL. TacDroid gameplay nicht möglich.");
            }
        } catch (Exception e)
            {
                // Any exception from the steps above is logged and announced, and lastLocation is
                // still updated below.
                Log.e(TAG, "Fehler: " + e.getLocalizedMessage());
                EventBus.getDefault().post(new VoiceMessage("Fehler Navigation.", true));
            }

        // Stores this call's position for the next call's GPS-stall check and heading calculation.
        lastLocation = gameData.getCurrentLocation();
    }

    private void checkLowHealth(GameData gameData)
    {
        // Health warnings need live gun parameters from LgCom and are silent during run and hide.
        if(lgCom.curParam != null) {
            if (runHideLeftInMs <= 0) {
                if (lgCom.curParam.health == 0) {
                    if (!zeroHealthAnnounced) {
                        zeroHealthAnnounced = true;
                        EventBus.getDefault().post(new VoiceMessage("Warnung, Waffensystem ausgefallen. Du kannst nichts mehr tun.", false));
                        // With auto-skip, a player at zero health moves straight on to the next
                        // section.
                        if (gameData.getCurrentSection().isAutoSkipIfDead()) {
                            resetSection();
                            incrementSectionNumber(gameData);
                        }
                    }
                } else if (lgCom.curParam.health <= 4) {
                    if (!lowHealthCriticalAnnounced) {
                        EventBus.getDefault().post(new VoiceMessage("Warnung, Lebenspunkte sehr kritisch", false));
                        lowHealthCriticalAnnounced = true;
                        // Marking the low warning as well means that recovering to 5..8 does not
                        // repeat the milder warning.
                        lowHealthAnnounced = true;
                    }
                } else if (lgCom.curParam.health <= 8) {
                    // Re-arms only the critical warning, so dropping back to 4 or below warns
                    // again.
                    lowHealthCriticalAnnounced = false;
                    if (!lowHealthAnnounced) {
                        EventBus.getDefault().post(new VoiceMessage("Warnung, Lebenspunkte niedrig.", false));
                        lowHealthAnnounced = true;
                    }
                } else {
                    // Above 8 health all three warnings are re-armed, including the zero-health
                    // one and with it its auto-skip.
                    lowHealthAnnounced = false;
                    lowHealthCriticalAnnounced = false;
                    zeroHealthAnnounced = false;
                }
            }
        }
    }

    private void playerIsOutsideTarget(GameData gameData)
    {
        //Zum Ziel zurückkehren, wenn es schon erreicht war.
        if (targetReached && (((now.getTime() - lastReturnToTargetAnnounce) / 1000 ) > 20)){
                // Fires only if the target was already reached in this section, at most every 20
                // seconds.
                EventBus.getDefault().post(new VoiceMessage("Kehre zum Ziel zurück.", false));
                lastReturnToTargetAnnounce = now.getTime();
            }

        // The "close" zone extends 10 metres beyond the proximity radius and is announced once per
        // section.
        if(myDistanceToTarget < (gameData.getCurrentSection().getProximityDistance() + 10)){
            if (!closeTargetAnnounced){
                closeTargetAnnounced = true;
                EventBus.getDefault().post(new VoiceMessage("Du bist nah am Ziel.", true));
            }
        }

        // Gives the compass direction once per section, before the relative prompts start.
        announceCardinalOnNewAssignement(gameData);
        SoundMessage sm;
        double moveDistance = 0.0;
        // Movement is measured from the position of the last direction prompt, not from the
        // previous call. The first call only records that anchor.
        if(lastAnnounceLocation != null)
            moveDistance = gameData.getCurrentLocation().distanceTo(lastAnnounceLocation);
        else
            lastAnnounceLocation = gameData.getCurrentLocation();
        // The angle between the last step's direction (lastLocation to current) and the direction
        // to the target. It is 0 when lastLocation is null.
        int heading = calcHeading(lastLocation, gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation());
        // Example: a step bearing of 170 and a target bearing of -170 give -340, which wraps to 20
        // and counts as straight ahead.
        if (heading > 180) heading = heading - 360;
        if (heading < -180) heading = heading + 360;
        // Both throttles are measured in whole seconds, truncated by the integer division.
        long timeSinceLastDirectionAnnouncement = (now.getTime() - lastDirectionAnnouncement) / 1000; // Sekunden
        long timeSinceLastRatioAnnouncement = (now.getTime() - lastRatioAnnouncement) / 1000; // Sekunden

        if (moveDistance > 7) //Analyse nur wenn ich 7 Meter bewegt habe
        {
            // The heading is normalised to -180..180 as in calcStringHeading, so 350 counts as -10.
            if(heading < 30 && heading > -30) {
                if (timeSinceLastDirectionAnnouncement > 30) { // in den letzten 30 Sekunden schon eine Richtungsinfo gegeben?
                    sm = new SoundMessage();
                    sm.playSoundId = Const.POSITIVE;
                    EventBus.getDefault().post(sm);
                    lastDirectionAnnouncement = now.getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }

            }
            else if((heading < 45 && heading > -45)) {
                // The further off course, the shorter the wait and movement needed before a spoken
                // correction: 25 s or 16 m here, 20 s or 13 m below 90 degrees, and 15 s or 9 m
                // beyond that.
                if (timeSinceLastDirectionAnnouncement > 25 || moveDistance > 16) { // nach 25 Sekunden oder ca. 16 Meter Bewegung
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation()), false));
                    lastDirectionAnnouncement = now.getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            }
            else if((heading < 90 && heading > -90)) {
                if (timeSinceLastDirectionAnnouncement > 20 || moveDistance > 13) { // nach 20 Sekunden oder ca. 13 Meter Bewegung
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation()), false));
                    lastDirectionAnnouncement = now.getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            }
            else {
                if (timeSinceLastDirectionAnnouncement > 15 || moveDistance > 9) {
                    EventBus.getDefault().post(new VoiceMessage(calcStringHeading(lastLocation, gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation()), false));
                    lastDirectionAnnouncement = now.getTime();
                    lastAnnounceLocation = gameData.getCurrentLocation();
                }
            }
        }

        // Every 30 seconds a status block runs: direction if barely moving, optional distance,
        // time left or overtime, then the pace prompt.
        if(timeSinceLastRatioAnnouncement > 30) {
            lastRatioAnnouncement = now.getTime();
            // The compass direction is spoken only if the player moved 5 metres or less since the
            // last direction prompt.
            if (moveDistance <= 5 )
                EventBus.getDefault().post(new VoiceMessage(calcGeographicDirection(gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation()), false));

            if(gameData.getCurrentSection().getAnnounceDistance())
                 EventBus.getDefault().post(new VoiceMessage("Entfernung " + String.valueOf((int)gameData.getCurrentLocation().distanceTo(gameData.getCurrentSection().getTarget().getLocation())+ " Meter."), false));

            // The threshold is 10 milliseconds. Anything below it, including all negative values,
            // is spoken as overtime.
            if(timeLeftSectionInMs >= 10){
                if(gameData.getCurrentSection().getAnnounceTime())
                    EventBus.getDefault().post(new VoiceMessage("Noch " + timeLeftSectionInMs/1000 +" Sekunden. ", false));
            } else {
                // Removing the minus sign turns overtime into a positive count, e.g. -45000 ms
                // becomes "45".
                String timeLost = String.valueOf(timeLeftSectionInMs / 1000).replace("-", "");
                EventBus.getDefault().post(new VoiceMessage(timeLost + " Sekunden über der Zeit. ", false));
            }
            // The ratio used here comes from an earlier call, because announceIfTimeExpired
            // updates it after this method returns.
            announceRatio();

        }


    }

    private void announceRatio() {
        // Pace bands in metres per second: below 0.5 means move carefully (not during run and
        // hide), 0.7..1.1 means continue, 1.1..1.4 means hurry, above 1.4 means run. Example: 300
        // m with 200 s left gives 1.5, which is "run".
        if(ratio != 0 && timeLeftSectionInMs > 0)
            if(ratio < 0.5){
                //Wenn Run&Hide, dann nicht reden
                if(runHideLeftInMs<= 0)
                    EventBus.getDefault().post(gameData.getCurrentSection().getVmMoveCareful());
            }
            else if(ratio > 0.7 && ratio < 1.1) EventBus.getDefault().post(new VoiceMessage("Weiter.", false));
            else if (ratio >= 1.1 && ratio < 1.4) EventBus.getDefault().post(new VoiceMessage("Beeilung.", false));
            else if (ratio > 1.4) EventBus.getDefault().post(new VoiceMessage("Laufen.", false));
    }

    private void announceCardinalOnNewAssignement(GameData gameData){
        // Once per section. Error messages do not set the flag, so they repeat on each call until
        // a target and location exist.
        if(!geographicDirectionAnnounced) {
                if (gameData.getCurrentLocation() == null)
                    EventBus.getDefault().post(new VoiceMessage("GPS null, Spiel nicht möglich", true));
                else if (gameData.getCurrentSection().getTarget() == null)
                    EventBus.getDefault().post(new VoiceMessage("Fehler: Kein Target.", false));
                //wenn noch nicht geschehen, dann führe diese Aktion durch:
                else {
                    EventBus.getDefault().post(new VoiceMessage(calcGeographicDirection(gameData.getCurrentLocation(), gameData.getCurrentSection().getTarget().getLocation()), false));
                    geographicDirectionAnnounced = true;
                    // Resetting both timers here makes the periodic direction and status prompts
                    // wait their full interval after this announcement.
                    lastDirectionAnnouncement = now.getTime();
                    lastRatioAnnouncement = now.getTime();
                }
        }
    }

    private void playerIsInsideTarget()
     {

         // Wait-for-sync sections keep the player in the target until the section time runs out.
         // Other sections complete on arrival.
         if (gameData.getCurrentSection().getWaitForSync()) {
             if (timeLeftSectionInMs <= 0) {
                 assignementAchieved();
             } else {
                 if (targetReached) {
                    long timeSinceReachedTarget = (now.getTime() - targetReachedTime) / 1000;

                    // Every 30 seconds the remaining hold time is spoken if more than 30 s are
                    // left. The timer moves forward either way.
                    if (timeSinceReachedTarget > 30) { //Warte mind. 30 Sekunden bis zur Ansage
                        if (timeLeftSectionInMs > 30000) {
                            EventBus.getDefault().post(new VoiceMessage("Halte Position noch " + formatTimeInMinSec(timeLeftSectionInMs), false));
                        }
                        targetReachedTime = now.getTime();
                    }
                } else {
                        // On first arrival the proximity radius on the Section object grows by its
                        // extra amount, so small position jitter near the edge keeps the player
                        // inside. resetSection does not undo this.
                        EventBus.getDefault().post(new VoiceMessage("Ziel erreicht. Halte Position.", true));
                        targetReached = true;
                        targetReachedTime = now.getTime();
                        //Proximity erhöhen
                        gameData.getCurrentSection().setProximityDistance(gameData.getCurrentSection().getProximityDistance() + gameData.getCurrentSection().getProximityDistanceAdditional());
                 }
             }
         }     else {
             Log.d(TAG, "########   playerInside ohne wait for sync -> achieved");
             assignementAchieved();
         }
     }

    private void assignementAchieved()
    {
        Log.d(TAG, "assignementAchieved !!!");
        // Within this call the flag is set and then cleared by resetSection, so the guard only
        // holds back once endGame has left it true.
        if(!finishedAnnounce) {
            finishedAnnounce = true;
            EventBus.getDefault().post(gameData.getCurrentSection().getVmSectionAchieved());
            if(gameData.getCurrentSection().getResetPlayer()){
                resetPlayerHealth();
            }
                // Flags are cleared before the number is advanced, so the next call announces the
                // new section from a fresh state.
                resetSection();
                incrementSectionNumber(gameData);
        }
    }

     private void announceIfTimeExpired()
     {
         // Only reached when outside the target, or inside it with a bad fix.
         if (timeLeftSectionInMs  <= 0) {
             if(((now.getTime() - lastTimeIsUpAnnounce) / 1000) > 20) { //alle x mal
                 lastTimeIsUpAnnounce = now.getTime();
                 EventBus.getDefault().post(new VoiceMessage("Ziel nicht erreicht. Beeile dich!", false));
             }
             //Auto Skip Task wenn Zeit länger als definiert overtime beträgt?
             if (timeLeftSectionInMs < gameData.getCurrentSection().getAutoSkipTimeInSec() * -1000){
                 EventBus.getDefault().post(new VoiceMessage("Auftrag abgebrochen.", true));
                 Log.d(TAG,"Auto Skip Task");
                 //dann gehe in den nächsten Auftrag:
                 if(gameData.getCurrentSection().getResetPlayer()) {
                     Log.d(TAG,"Auto Skip Task -> Reset Player");
                     resetPlayerHealth();
                 }
                resetSection();
                incrementSectionNumber(gameData);
             }
         } else {
                // Metres to go divided by seconds left. Example: 300 m and 200000 ms give 1.5. It
                // is computed only while time remains, so the value is never a division by zero or
                // negative.
                ratio = (double) (myDistanceToTarget * 1000) / timeLeftSectionInMs; //Ratio, damit man den Schnitt ermitteln kann
         }
     }

    private void resetPlayerHealth() {
        // Compares current health to the health at gun start. A "Reset aktiviert." message
        // carrying the extra "RESET" value is posted only when they differ.
        if(lgCom.gunStartParam != null)
            if(lgCom.curParam.health == lgCom.gunStartParam.health)
                Log.d(TAG,"resetPlayerHealth -> Medkit nicht erforderlich.");
            else
               EventBus.getDefault().post(new VoiceMessage("Reset aktiviert.", false, "RESET"));
    }

    private void announceNewAssignement()
     {
         // One announcement per section. During run and hide it states the run and hide text with
         // the time left instead of the assignment.
         if (!initialAnnounce) {
             if(runHideLeftInMs<= 0) {
                 EventBus.getDefault().post(gameData.getCurrentSection().getVmNewAssignement());
                 EventBus.getDefault().post(gameData.getCurrentSection().getVmAssignementDescription());
                 //Beim Start der Sektion
                 if(gameData.getCurrentSection().getPttEvent() != null)
                     EventBus.getDefault().post(new PttEvent(gameData.getCurrentSection().getPttEvent().pttEventType));
             }
             else {
                 // Reaching this branch still sets initialAnnounce, so the assignment announcement
                 // waits until resetSection clears it.
                 EventBus.getDefault().post(new VoiceMessage(gameData.getCurrentSection().getVmRunHide().voiceText + " Noch " + formatTimeInMinSec(runHideLeftInMs), false));
             }
             initialAnnounce = true;
         }
     }

     private void updateMap()
    {
        // A new message is built on each call, so the special-object list below starts empty each
        // time.
        MapUpdateMessage mum = new MapUpdateMessage();
        mum.setSimulation(gameData.isSimulation());
        mum.setGameName(gameData.getCurrentGame().getName());
        // calcWalkingDistance also writes the total to GameLog.
        mum.setWalkingDistance(calcWalkingDistance());
        mum.setProximityDistance(gameData.getCurrentSection().getProximityDistance());
        mum.setLocTrace(locTrace);

        if(targetReached) mum.setPosReached(1);
        if (gameData.getCurrentSection().getTarget() != null) {
            mum.setTarget(gameData.getCurrentSection().getTarget().getLocation());
            mum.setDistance(myDistanceToTarget);
        }
        // Zero is treated as "not set", so no section time is sent to the map for exactly zero.
        if (timeLeftSectionInMs != 0)
            mum.setTimeLeftForSectionInSec((int)(timeLeftSectionInMs/1000));

        for(SpecialObject specialObject : gameData.getCurrentGame().getSpecialObjects()){
            mum.getSpecialObjects().add(specialObject);
        }

        // Example: 125000 ms gives 2 minutes and 5 seconds. At 60000 ms or below, minutes are 0
        // and seconds come from plain division.
        if(runHideLeftInMs > 60000){
            mum.setRunHideMinutes((int)runHideLeftInMs/60000);
            mum.setRunHideSeconds((int)runHideLeftInMs%60000/1000);
        } else {
            mum.setRunHideMinutes(0);
            mum.setRunHideSeconds((int)runHideLeftInMs/1000);
        }

        if(timeLeftGameInMs != 0) {
            if(timeLeftGameInMs > 60000){
                mum.setGameDurationMinutes((int)timeLeftGameInMs/60000);
            } else {
                mum.setGameDurationMinutes(0);
            }
            // Seconds are the remainder after whole minutes. Example: 90500 ms gives 1 minute and
            // 30 seconds.
            mum.setGameDurationSeconds((int)timeLeftGameInMs%60000/1000);
        }
        else {
            mum.setGameDurationMinutes(0);
            mum.setGameDurationSeconds(0);
        }

        mum.setSectionNr(gameData.getMySectionNumber());
        // Sends the current description text, which a timed event may have replaced.
        mum.setSectionText(gameData.getCurrentSection().getVmAssignementDescription().getVoiceText());
        EventBus.getDefault().post(mum);

    }

    private void getMyCurrentSection() {
        Boolean assignement_found = false;
        // A section number past the mission's last index means all sections are done.
        if (gameData.getMySectionNumber() >= currentTeamPlan.sections.size()) {
            assignement_found = false;
        } else {
            gameData.setCurrentSection(currentTeamPlan.sections.get(gameData.getMySectionNumber()));
            assignement_found = true;
        }
        if (!assignement_found) {
            gameData.setCurrentSection(null);
            Log.e(TAG,"Keine Aktuelle SECTION gefunden, Spielende.");
            // endGame sets finishedAnnounce, so the end-of-game message and STOP_GAME are posted
            // only once.
            if(!finishedAnnounce) {
                EventBus.getDefault().post(new VoiceMessage("Keine weiteren Aufträge. Spiel beendet.", true));
                endGame();
            }
        }
    }

    private void checkResumeGame()
    {
        // Runs only on the first navigate call of a new game; the flag is cleared straight away.
        if (gameData.isNewGame()){
            Log.d(TAG,"isNewGame ist true, wird jetzt false gesetzt");
            gameData.setNewGame(false);

            //dies ist ne Spezialabfrage damit man nach dem Start in der Mitte reinkommt, allerdings nur einmal.
            if (gameData.getRunHideAtStartInMs() <= 0) {
                Log.d(TAG,"Run&Hide ist 0, jetzt wird mySectionNumber bestimmt.");
                int sectionNumber = 0;
                int addingSectionTime = 0;
                // Example: durations 0, 300 and 600 s with 400 s elapsed give cumulative ends 0,
                // 300 and 900, so section 2 is chosen. If elapsed time passes all sections, the
                // number is not changed.
                for (Section sect : currentTeamPlan.sections) {
                    addingSectionTime += sect.getDurationInSec();
                    if (addingSectionTime <= timeSinceStartInMs/1000) {
                        sectionNumber = sectionNumber + 1; //addition weil Nummer bei 0 anfängt.
                    } else {
                        gameData.setMySectionNumber(sectionNumber);
                        EventBus.getDefault().post(new VoiceMessage("Nach Start eingestiegen, Sektionnummer "+ gameData.getMySectionNumber(),true));
                        Log.d(TAG,"Nach Start eingestiegen! ");
                        break;
                    }
                }
            }
        }
    }

    private void calculateTime() {

        // Section 0 stands for run and hide, so its duration is overwritten with the run and hide
        // time in seconds on each call.
        currentTeamPlan.sections.get(0).setDurationInSec((int)(gameData.getRunHideAtStartInMs() / 1000));

        timeSinceStartInMs = now.getTime() - gameData.getStartTime().getTime();
        // Example: 120 s run and hide, 30 min game and 5 min elapsed leave 1620000 ms.
        timeLeftGameInMs = gameData.getRunHideAtStartInMs() + gameData.getGameDurationInMs() - timeSinceStartInMs;
    }

    private boolean checkGpsFix(GameData gameData, Location oldLoc)
    {
        // GPS quality matters only for navigating sections. Otherwise, or without a section, the
        // fix counts as usable.
        if(gameData.getCurrentSection()!= null && gameData.getCurrentSection().getNavigate()) {
            if (gameData.getCurrentLocation() == null) {
                if (((now.getTime() - noLocationAnnounceTime) / 1000) > 15) {
                    EventBus.getDefault().post(new VoiceMessage("Kein G P S", true));
                    noLocationAnnounceTime = now.getTime();
                    Log.d(TAG, "########### currentLocation = null! ################");
                }
                return false;
            } else  if (oldLoc!= null) {
                // An unchanged position counts as a stalled fix. Its accuracy is set to 999 and
                // the call returns false.
                if(gameData.getCurrentLocation().getLatitude() == oldLoc.getLatitude() && gameData.getCurrentLocation().getLongitude() ==oldLoc.getLongitude()){
                    //Signal hat sich nicht bewegt
                    gameData.getCurrentLocation().setAccuracy(999);
                    if(((now.getTime() - noLocationAnnounceTime) / 1000) > 15) { //Times wie oben
                        noLocationAnnounceTime = now.getTime();
                        SoundMessage sm = new SoundMessage();
                        sm.playSoundId = Const.NEGATIVE;
                        EventBus.getDefault().post(sm); // Beep
                        gpsFailCount = gpsFailCount +1;
                        // Every third throttled beep, about every 45 s of stall, adds a spoken
                        // warning and restarts the count.
                        if (gpsFailCount >= 3){
                            EventBus.getDefault().post(new VoiceMessage("Kein G P S Update", true));
                            gpsFailCount = 0;
                        }
                    }
                    return false;
                }

                else if (gameData.getCurrentLocation().getAccuracy() > 50) {
                    gpsFailCount = 0;
                    if (((now.getTime() - noLocationAnnounceTime) / 1000) > 15) {
                        EventBus.getDefault().post(new VoiceMessage("G P S zu ungenau zur Navigation.", false));
                        noLocationAnnounceTime = now.getTime();
                    }
                    return false;
                } else if (gameData.getCurrentLocation().getAccuracy() > 20) {
                    gpsFailCount = 0;
                    if (((now.getTime() - noLocationAnnounceTime) / 1000) > 30) {
                        EventBus.getDefault().post(new VoiceMessage("G P S ungenau.", false));
                        noLocationAnnounceTime = now.getTime();
                    }
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Rounds time into coarse speech. Examples: 200 s gives "Mehrere Minuten", 130 s gives "mehr
     * als zwei Minuten", 75 s gives "Eine Minute 15 Sekunden", 61 s gives "Eine Minute", 1 s gives
     * "Eine Sekunde".
     */
    private String formatTimeInMinSec(long timeInMs){
        long timeInSec  = timeInMs / 1000;
        if(timeInSec >= 60){
            if (timeInSec >= 180){
                return " Mehrere Minuten";
            }else if (timeInSec >= 120){
                return " mehr als zwei Minuten";
            } else {
                long timeLessOne = timeInSec - 60;
                if(timeLessOne > 1)
                {
                    return " Eine Minute " + timeLessOne + " Sekunden";
                }
                else return " Eine Minute";
            }
        } else
        {
            if(timeInSec == 1){
                return " Eine Sekunde";
            } else {
                return  timeInSec + " Sekunden";
            }
        }
    }

    /**
     * Synchronized on this instance while it advances GameData's section number.
     */
    private synchronized void incrementSectionNumber(GameData gameData)
    {
            gameData.setMySectionNumber(gameData.getMySectionNumber() + 1);
        Log.d(TAG,"INCREMENT SECTION NUMBER auf " + gameData.getMySectionNumber());

    }

    private void resetSection()
    {
        // Clears only per-section announcement state. Health flags, timers, the trace and the
        // section's enlarged proximity radius are kept.
        lastAnnounceLocation = null;
        geographicDirectionAnnounced = false;
        targetReached = false;
        initialAnnounce = false;
        finishedAnnounce = false;
        closeTargetAnnounced = false;
    }

    private void endGame(){
        resetSection();
        // Set after resetSection so the guards in assignementAchieved and getMyCurrentSection stay
        // closed.
        finishedAnnounce = true;
        ServiceControlMessage scm = new ServiceControlMessage(Action.STOP_GAME);
        EventBus.getDefault().post(scm);
    }

    private void checkForTimedEvent() {
        //=================== Timed Events ==========================================
        for(TimedEvent timedEvent : gameData.getCurrentSection().timedEvents){
            if (timedEvent.isActive()) {
                if (timeLeftSectionInMs / 1000 <= timedEvent.getTimeLeftSection()) {
                    timedEvent.setActive(false);
                    if(timedEvent.isSetAsDescription()){
                        // The new description is also what later read-assignment requests and map
                        // updates show.
                        gameData.getCurrentSection().setVmAssignementDescription(new VoiceMessage(timedEvent.getTextMessage(),false));
                    }
                    // A Bluetooth action takes the place of the text, sound and motion-detector
                    // handling.
                    if (timedEvent.getBtTodo() != null) sendBtTodo(timedEvent.getBtTodo());
                    else {
                        if (timedEvent.getTextMessage() != null)
                            EventBus.getDefault().post(new VoiceMessage(timedEvent.getTextMessage(), false));
                        if (timedEvent.getSoundMessage() != null) {
                            EventBus.getDefault().post(timedEvent.getSoundMessage());
                        }
                    //============== Motion Detector ========================================
                        if (timedEvent.isMotionDetector()){
                            if(timedEvent.isMotionDetectorActive())EventBus.getDefault().post(new ServiceControlMessage(Action.START_MOTION));
                            else EventBus.getDefault().post(new ServiceControlMessage(Action.STOP_MOTION));
                        }
                    }
                }
            }
        }
    }

    private void checkAutoSwitchOffTime() {
        // No flag holds this back, so DEACTIVATE is posted on every call while section seconds
        // left are at or below the switch-off time and the player is not kept alive.
        if (timeLeftSectionInMs / 1000 <= gameData.getCurrentSection().getAutoSwitchOffTime()
                && !gameData.getCurrentSection().getKeepPlayerAlive()
                ) {
            gameData.getCurrentSection().setAutoSwitchedOff(true);
            sendBtTodo(BtTodo.DEACTIVATE);
        }
    }

    private void checkForSpecialObjects(Location myLoc, Game game) {
        if (game != null) {
            for (SpecialObject specialObject : game.getSpecialObjects()) {
                // Inside means strictly within the object's radius. The object's inside flag from
                // the previous call tells a new entry from a stay.
                float distanceToCheckPoint = myLoc.distanceTo(specialObject.getLocation());
                if (distanceToCheckPoint < specialObject.getRadius()) {

                    if (!specialObject.getInside()) {
                        specialObject.setTimeEntered(now.getTime());
                    }
                    if (specialObject.getType().equals(SpecObjType.RADIOACTIVE)) {
                        if (specialObject.getInside()) {
                            // While the player stays in a radioactive zone, each period of more
                            // than 7 s plays the Geiger sound, sends damage and restarts the
                            // timer.
                            if (((now.getTime() - specialObject.getTimeEntered()) / 1000) > 7) {
                                SoundMessage sm = new SoundMessage();
                                sm.playSoundId = Const.GEIGER_LOW;
                                EventBus.getDefault().post(sm);
                                sendBtTodo(BtTodo.RADIOACTIVE_DAMAGE);
                                specialObject.setTimeEntered(now.getTime());
                            }
                        } else {
                            // gerade eingetreten
                            SoundMessage sm = new SoundMessage();
                            sm.playSoundId = Const.GEIGER_LOW;
                            EventBus.getDefault().post(sm);
                            EventBus.getDefault().post(new VoiceMessage("Warnung. Radioaktive Strahlung.", false));
                        }
                    }
                    if (specialObject.getType().equals(SpecObjType.MED_KIT)){
                        if(!specialObject.getInside()){
                           EventBus.getDefault().post(new VoiceMessage("Medizin gefunden", false));
                            specialObject.setTimeEntered(now.getTime());
                        } else {
                            // Inside a med kit zone the entry time is only restarted after its
                            // exposure time; no further message is sent.
                            if (( (now.getTime() - specialObject.getTimeEntered())/1000) > specialObject.getExposureTime()){
                                specialObject.setTimeEntered(now.getTime());
                            }
                        }

                    }
                    // Set after the type checks, so the checks above still see the state from the
                    // previous call.
                    specialObject.setInside(true);
                    specialObject.setObjectReached(true);
                } else {
                    specialObject.setInside(false);
                }
            }
        }
    }
    private void sendBtTodo(BtTodo btTodo) {
        // A null action is ignored.
        if (btTodo != null) {
            BtControlMessage btm = new BtControlMessage();
            btm.btTodo = btTodo;
            EventBus.getDefault().post(btm);
            Log.d(TAG, "#### sendBtTodo: " + btm.btTodo.toString() );
        }
    }


    /**
     * Turns the angle from calcHeading into speech: more than 30 to 140 degrees is spoken as
     * degrees right or left, beyond 140 as a turn-around, and otherwise as direction okay.
     * Example: -75 gives "75 Grad nach links". Any null position gives an empty string.
     */
    private String calcStringHeading(Location previousLoc, Location currentLoc, Location targetLoc) {
        if (previousLoc != null && currentLoc != null && targetLoc != null) {
            String text = "";
            try {
                int heading = calcHeading(previousLoc, currentLoc, targetLoc);

                    // Winkel auf -180..180 normieren
                    if (heading > 180) heading = heading - 360;
                    if (heading < -180) heading = heading + 360;

                    if (heading > 30 && heading <= 140) {
                        text = String.valueOf(heading) + " Grad nach rechts ";
                    } else if (heading < -30 && heading >= -140) {
                        int headingDisplay = -heading;
                        text = String.valueOf(headingDisplay) + " Grad nach links ";
                    } else if (heading > 140 && heading <= 180) {
                        text = " Falsche Richtung drehe um ";
                    } else if (heading < -140 && heading >= -180) {
                        text = " Falsche Richtung drehe um ";
                    } else {
                        text = "Richtung okay ";
                    }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return text;
        }
        else {
            return "";
        }
    }

    /**
     * Target bearing minus the bearing of the last step, each in -180..180 degrees from
     * Location.bearingTo. The result can span -360..360 and callers wrap it. It is truncated to
     * int, and 0 is returned when a position is missing.
     */
    private int calcHeading(Location previousLoc, Location currentLoc, Location targetLoc) {
        if (previousLoc != null && currentLoc != null && targetLoc != null) {
            double b1, b2, h;
            try {
                 b1 = previousLoc.bearingTo(currentLoc);
                 b2 = currentLoc.bearingTo(targetLoc);
                h = b2 - b1;
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG,"calcHeading() Fehler: " + e.getLocalizedMessage());
                return 0;
            }
            return (int)h;
        }
        else {
            Log.e(TAG, "calcHeading(): eine der übergebenen Positionen war null. Gebe Heading 0 zurück.");
            return 0;
        }
    }

    /**
     * Maps the bearing to the target onto eight compass sectors of about 45 degrees each, with
     * borders at ±22, ±67, ±112 and ±157. Example: 100 gives east and -30 gives northwest. Null
     * positions give an empty string.
     */
    private String calcGeographicDirection(Location currentLoc, Location targetLoc) {
        String directionString = "";
        if (currentLoc != null && targetLoc != null) {

           double bearing = currentLoc.bearingTo(targetLoc);

            if (bearing > -22.0 && bearing <= 22.0) {
                directionString = " Gehe nach Norden.";
            }
            if (bearing > 22.0 && bearing <= 67.0) {
                directionString = " Gehe nach Nordost ";
            }
            if (bearing > 67.0 && bearing <= 112.0) {
                directionString = " Gehe nach Osten ";
            }
            if (bearing > 112.0 && bearing <= 157.0) {
                directionString = " Gehe nach Südost ";
            }
            if (bearing > 157.0 || bearing <= -157.0) {
                directionString = " Gehe nach süden ";
            }
            if (bearing > -157.0 && bearing <= -112.0) {
                directionString = " Gehe nach Südwest ";
            }
            if (bearing > -112.0 && bearing <= -67.0) {
                directionString = " Gehe nach Westen ";
            }
            if (bearing > -67.0 && bearing <= -22.0) {
                directionString = " Gehe nach Nordwest ";
            }
        }
        return directionString;

    }

    /**
     * Recomputes the whole trace length on each call. With fewer than two points the result is 0.
     */
    private int calcWalkingDistance() {
        float distanceTemp = 0;
        if(locTrace.size() > 1) {
            for (int i = 0; i < locTrace.size()-1; i++) {
                LatLng loc1 = locTrace.get(i);
                LatLng loc2 = locTrace.get(i+1);
                float[] results = new float[3];
                Location.distanceBetween(loc1.latitude, loc1.longitude, loc2.latitude, loc2.longitude, results);
                // The legs are summed in metres with their fractions; only the total is cut to
                // whole metres. Example: two legs of 1.6 m give 3. The total is also written to GameLog.
                distanceTemp += results[0];
            }
        }
        GameLog.getInstance().setWalkingDistance((int) distanceTemp);
        return (int) distanceTemp;
    }
    private void checkOtherPlayer(GameData gameData) {
    }
}
