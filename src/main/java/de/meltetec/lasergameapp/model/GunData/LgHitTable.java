/*
 * Holds a gun's list of hit table entries plus the name and gun id of the last hit.
 */
package de.meltetec.lasergameapp.model.GunData;

import java.util.ArrayList;
import java.util.List;

public class LgHitTable {


    /**
     * The getter returns this live list, and setHitTableItems replaces it by reference.
     */
    private List<LgHitTableItem> hitTableItems = new ArrayList<>();
    public Boolean success = false;
    /**
     * Reads as noHit until setLastHit stores a name.
     */
    private String playerNameLastHit = "noHit";
    public byte gunIdLastHit;

    public String getLastHit() {
        return playerNameLastHit;
    }

    public List<LgHitTableItem> getHitTableItems() {
        return hitTableItems;
    }

    public void setHitTableItems(List<LgHitTableItem> hitTableItems) {
        this.hitTableItems = hitTableItems;
    }

    public void setLastHit(String gun) {
        this.playerNameLastHit = gun;
    }

}
