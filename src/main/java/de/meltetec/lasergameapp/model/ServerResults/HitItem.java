/*
 * Serializable per-enemy tally inside a Result: who the enemy is (name, gun id, team, number) and
 * the hits and damage exchanged with them. Result.getHitItemByEnemyName looks items up or creates
 * them by enemy name, and Result.sumResults adds only the four hit and damage counts of matching
 * items, leaving the other identity fields untouched.
 */
package de.meltetec.lasergameapp.model.ServerResults;

import java.io.Serializable;

public class HitItem implements Serializable {

    public String getEnemyName() {
        return enemyName;
    }

    public void setEnemyName(String enemyName) {
        this.enemyName = enemyName;
    }

    public int getHitsMade() {
        return hitsMade;
    }

    public void setHitsMade(int hitsMade) {
        this.hitsMade = hitsMade;
    }

    public int getEnemyNr() {
        return enemyNr;
    }

    public void setEnemyNr(int enemyNr) {
        this.enemyNr = enemyNr;
    }

    public int getEnemyGunId() {
        return enemyGunId;
    }

    public void setEnemyGunId(int enemyGunId) {
        this.enemyGunId = enemyGunId;
    }

    public String getEnemyTeam() {
        return enemyTeam;
    }

    public void setEnemyTeam(String enemyTeam) {
        this.enemyTeam = enemyTeam;
    }

    public int getDamageMade() {
        return damageMade;
    }

    public void setDamageMade(int damageMade) {
        this.damageMade = damageMade;
    }

    public int getHitsReceived() {
        return hitsReceived;
    }

    public void setHitsReceived(int hitsReceived) {
        this.hitsReceived = hitsReceived;
    }

    /**
     * enemyName is the key Result uses to match items; the int counts start at 0, so a freshly
     * created item can be added to directly.
     */
    private String enemyName;
    private int enemyGunId;
    private String enemyTeam;
    private int enemyNr;
    private int hitsMade;
    private int damageMade;
    private int hitsReceived;
    private int damageReceived;

    public int getDamageReceived() {
        return damageReceived;
    }

    public void setDamageReceived(int damageReceived) {
        this.damageReceived = damageReceived;
    }
}
