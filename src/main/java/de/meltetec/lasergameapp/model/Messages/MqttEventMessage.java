/*
 * Holds one event record: a position, gun, player and team numbers, a section, hp text, a time
 * value, a list of hits and posReached. All values are set and read through plain accessors with
 * no checks.
 */
package de.meltetec.lasergameapp.model.Messages;

import java.util.List;

public class MqttEventMessage {

    private double latitude;
    private double longitude;
    private int gunId;
    private int pNr;
    /**
     * Public, but also reachable through getLastH and setLastH, so writes from either route land
     * in the same field.
     */
    public int lastH;
    private int section;
    /**
     * Unlike the ints around it, hp is a String and is passed through unparsed.
     */
    private String hp;
    private int tNr;
    private long time;
    /**
     * Null until setHits is called. The caller's list is kept by reference, not copied.
     */
    private List<Integer> hits;
    private int posReached;

    public int getPosReached() {
        return posReached;
    }

    public void setPosReached(int posReached) {
        this.posReached = posReached;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLastH() {
        return lastH;
    }

    public void setLastH(int lastH) {
        this.lastH = lastH;
    }

    public int getpNr() {
        return pNr;
    }

    public void setpNr(int pNr) {
        this.pNr = pNr;
    }

    public int gettNr() {
        return tNr;
    }

    public void settNr(int tNr) {
        this.tNr = tNr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getGunId() {
        return gunId;
    }

    public void setGunId(int gunId) {
        this.gunId = gunId;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getHp() {
        return hp;
    }

    public void setHp(String hp) {
        this.hp = hp;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<Integer> getHits() {
        return hits;
    }

    public void setHits(List<Integer> hits) {
        this.hits = hits;
    }
}
