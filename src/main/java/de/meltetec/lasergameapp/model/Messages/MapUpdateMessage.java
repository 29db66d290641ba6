/*
 * Gathers the values for one map view update: a target location, a list of special objects,
 * distances, section data, game and hide times, a trace of coordinates and a few status values. It
 * only stores what callers set and computes no distance or time itself. A fresh instance has an
 * empty object list, zero game time, simulation false and a non-null lastHit text.
 */
package de.meltetec.lasergameapp.model.Messages;

import android.location.Location;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import de.meltetec.lasergameapp.model.Games.SpecialObject;

import java.util.ArrayList;
import java.util.List;

public class MapUpdateMessage {
    /**
     * Null until setTarget is called. getTarget returns the same Location object that was stored.
     */
    private Location target;
    /**
     * Created empty with the instance and has no setter. getSpecialObjects hands out this same
     * list, so callers fill it by adding to the returned list, and every holder of the list sees
     * the change.
     */
    private List<SpecialObject> specialObjects = new ArrayList<>();
    private int distance;
    private int timeLeftForSectionInSec;
    private String sectionText;
    private int sectionNr;
    private String gameName;
    private int gameDurationMinutes = 0;
    private int gameDurationSeconds = 0;
    private int runHideMinutes;
    private int runHideSeconds;
    /**
     * Null until setLocTrace runs. The list is stored by reference, so later edits by the caller
     * show up here.
     */
    private List<LatLng> locTrace;
    private int walkingDistance;
    /**
     * A boxed Boolean that starts false, so getSimulation returns a non-null value unless null is
     * set explicitly.
     */
    private Boolean simulation = false;
    /**
     * Starts as fixed text rather than null, so getLastHit returns a String even if setLastHit is
     * never called.
     */
    private String lastHit = "n.a.";
    private int posReached = 0;
    private int proximityDistance;

    public int getPosReached() {
        return posReached;
    }

    public void setPosReached(int posReached) {
        this.posReached = posReached;
    }

    public int getWalkingDistance() {
        return walkingDistance;
    }

    public void setWalkingDistance(int walkingDistance) {
        this.walkingDistance = walkingDistance;
    }

    public int getProximityDistance() {
        return proximityDistance;
    }

    public void setProximityDistance(int proximityDistance) {
        this.proximityDistance = proximityDistance;
    }

    public void setLocTrace(@NonNull List<LatLng> locTrace){

        this.locTrace = locTrace;
    }

    public List<LatLng> getLocTrace() {
        return locTrace;
    }

    public Location getTarget() {

        return target;
    }

    public void setTarget(Location target) {
        this.target = target;
    }

    public List<SpecialObject> getSpecialObjects() {
        return specialObjects;
    }


    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /*
    sectionTimeLeftInSec
     */
    public int getTimeLeftForSectionInSec() {
        return timeLeftForSectionInSec;
    }

    public void setTimeLeftForSectionInSec(int timeLeftForSectionInSec) {
        this.timeLeftForSectionInSec = timeLeftForSectionInSec;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getGameDurationMinutes() {
        return gameDurationMinutes;
    }

    public void setGameDurationMinutes(int gameDurationMinutes) {
        this.gameDurationMinutes = gameDurationMinutes;
    }

    public int getGameDurationSeconds() {
        return gameDurationSeconds;
    }

    public void setGameDurationSeconds(int gameDurationSeconds) {
        this.gameDurationSeconds = gameDurationSeconds;
    }

    public String getSectionText() {
        return sectionText;
    }

    public int getSectionNr() {
        return sectionNr;
    }

    public void setSectionText(String sectionText) {
        this.sectionText = sectionText;
    }

    public void setSectionNr(int sectionNr) {
        this.sectionNr = sectionNr;
    }

    public Boolean getSimulation() {
        return simulation;
    }

    public void setSimulation(Boolean simulation) {
        this.simulation = simulation;
    }

    public int getRunHideMinutes() {
        return runHideMinutes;
    }

    public void setRunHideMinutes(int runHideMinutes) {
        this.runHideMinutes = runHideMinutes;
    }

    public int getRunHideSeconds() {
        return runHideSeconds;
    }

    public void setRunHideSeconds(int runHideSeconds) {
        this.runHideSeconds = runHideSeconds;
    }

    public String getLastHit() {
        return lastHit;
    }

    public void setLastHit(String lastHit) {
        this.lastHit = lastHit;
    }

}
