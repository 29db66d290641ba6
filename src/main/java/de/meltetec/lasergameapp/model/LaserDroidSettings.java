/*
 * Stores med kit and shield counts, amounts, durations and cooldowns, a userPrefPtt value, and the
 * last use time of each item as plain mutable values. The constructor calls clear, so a new object
 * starts with every counter at zero and both last-use dates at the epoch.
 */
package de.meltetec.lasergameapp.model;

import java.util.Date;

public class LaserDroidSettings {
    private int medKitCount;
    private int medKitAmount;
    private int medKitCooldown;
    private int shieldCount;
    private int shieldDuration;
    private int shieldCooldown;
    private int userPrefPtt;
    private Date medKitLastUse;
    private Date shieldLastUse;

    public LaserDroidSettings(){
        clear();
    }

    /**
     * Leaves userPrefPtt unchanged, so that preference survives a clear. In a new object it is 0
     * from the field default.
     */
    public void clear(){
        medKitCount = 0;
        medKitAmount = 0;
        medKitCooldown = 0;
        shieldCooldown = 0;
        shieldCount = 0;
        shieldDuration = 0;

        // Each field gets its own Date at millisecond 0 rather than null, so readers can compare
        // last-use times without a null check.
        medKitLastUse = new Date(0);
        shieldLastUse = new Date(0);
    }

    public int getMedKitCount() {
        return medKitCount;
    }

    public int getMedKitAmount() {
        return medKitAmount;
    }

    public int getMedKitCooldown() {
        return medKitCooldown;
    }

    public int getShieldCount() {
        return shieldCount;
    }

    public int getShieldDuration() {
        return shieldDuration;
    }

    public int getShieldCooldown() {
        return shieldCooldown;
    }

    public void setShieldCooldown(int shieldCooldown) {
        this.shieldCooldown = shieldCooldown;
    }

    public void setMedKitCount(int medKitCount) {
        this.medKitCount = medKitCount;
    }

    public void setMedKitAmount(int medKitAmount) {
        this.medKitAmount = medKitAmount;
    }

    public void setMedKitCooldown(int medKitCooldown) {
        this.medKitCooldown = medKitCooldown;
    }

    public void setShieldCount(int shieldCount) {
        this.shieldCount = shieldCount;
    }

    public void setShieldDuration(int shieldDuration) {
        this.shieldDuration = shieldDuration;
    }

    public int getUserPrefPtt() {
        return userPrefPtt;
    }

    public void setUserPrefPtt(int userPrefPtt) {
        this.userPrefPtt = userPrefPtt;
    }

    /**
     * Returns the stored Date object itself, so changing that object changes this setting.
     */
    public Date getMedKitLastUse() {
        return medKitLastUse;
    }

    public void setMedKitLastUse(Date medKitLastUse) {
        this.medKitLastUse = medKitLastUse;
    }

    public Date getShieldLastUse() {
        return shieldLastUse;
    }

    public void setShieldLastUse(Date shieldLastUse) {
        this.shieldLastUse = shieldLastUse;
    }
}
