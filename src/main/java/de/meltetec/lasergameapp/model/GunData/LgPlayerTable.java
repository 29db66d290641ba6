/*
 * Collects player table entries together with a success flag.
 */
package de.meltetec.lasergameapp.model.GunData;

import java.util.ArrayList;
import java.util.List;

public class LgPlayerTable {

    /**
     * There is no setter, so callers add entries through the live list that getPlayerTableItems
     * returns.
     */
    private List<LgPlayerTableItem> playerTableItems = new ArrayList<>();
    private Boolean success = false;

    public List<LgPlayerTableItem> getPlayerTableItems() {
        return playerTableItems;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
