/*
 * Plain holder for one round's metadata: number, gun types, type, start time, skirmish flag and a
 * result overview string. Unlike Result, Player and HitItem it does not implement Serializable,
 * and it has no link to the Player or Result objects of that round.
 */
package de.meltetec.lasergameapp.model.ServerResults;

public class Round {

    private int roundNr;
    private String gunTypes;
    private String type;
    /**
     * A long with no unit fixed by this class.
     */
    private long startTime;
    private boolean skirmish;
    private String resultOverview;

    public int getRoundNr() {
        return roundNr;
    }

    public void setRoundNr(int roundNr) {
        this.roundNr = roundNr;
    }

    public String getGunTypes() {
        return gunTypes;
    }

    public void setGunTypes(String gunTypes) {
        this.gunTypes = gunTypes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isSkirmish() {
        return skirmish;
    }

    public void setSkirmish(boolean skirmish) {
        this.skirmish = skirmish;
    }

    public String getResultOverview() {
        return resultOverview;
    }

    public void setResultOverview(String resultOverview) {
        this.resultOverview = resultOverview;
    }
}
