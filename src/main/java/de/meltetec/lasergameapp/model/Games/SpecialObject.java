/*
 * Models a named map object of a given type with a location, a fixed radius and exposure time, and
 * flags for whether it is visible, whether a player is inside it and whether it has been reached.
 * Callers set the inside, reached and entry-time state through paired setters and getters, and the
 * class itself never changes them. getSpecialObject acts as a lookup that builds a new, located
 * instance for one of five known names.
 */
package de.meltetec.lasergameapp.model.Games;

import android.location.Location;

import de.meltetec.lasergameapp.Utils.enums.SpecObjName;
import de.meltetec.lasergameapp.Utils.enums.SpecObjType;

public class SpecialObject {
    private SpecObjName name;
    private SpecObjType type;
    private Location location;
    /**
     * Stays 0 until setTimeEntered is called; the class does not tie it to playerInside.
     */
    private long timeEntered;
    private int radius;
    private int exposureTime;
    private boolean visible;
    private boolean playerInside;
    private boolean objectReached;
    private int intensity;

    /**
     * Only name, type and the defaults are set here, and location stays null until setLocation.
     * radius and exposureTime have no setters, so every instance keeps 20 and 10.
     */
    public SpecialObject(SpecObjName name, SpecObjType type) {
        this.type = type;
        radius = 20;
        exposureTime = 10;
        visible = true;
        this.name = name;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisibility() {
        return visible;
    }

    public int getExposureTime() {
        return exposureTime;
    }

    public void setInside(boolean player) {
        this.playerInside = player;
    }

    public boolean getInside() {
        return playerInside;
    }

    public void setObjectReached(boolean objectReached) {
        this.objectReached = objectReached;
    }

    public boolean getObjectReached(){
        return objectReached;
    }

    public void setTimeEntered(long timeEntered) {
        this.timeEntered = timeEntered;
    }

    public long getTimeEntered() {
        return timeEntered;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getRadius() {
        return radius;
    }

    public SpecObjName getName() {
        return name;
    }

    public SpecObjType getType(){
        return type;
    }

    /**
     * Ignores this instance's state and returns a new object on each call, with a fresh Location
     * whose latitude and longitude are fixed per name; for example, R2 yields a RADIOACTIVE object
     * at 48.268403, 11.599488. Names other than R1, R2, M1, M2 and M3 return null, and a null
     * argument throws NullPointerException at the first equals call.
     */
    public SpecialObject getSpecialObject(SpecObjName specObjName) {

        SpecialObject so = null;

        if(specObjName.equals(SpecObjName.R1)){
            so = new SpecialObject(SpecObjName.R1, SpecObjType.RADIOACTIVE);
            Location specObjectLoc = new Location("R1");
            specObjectLoc.setLatitude(48.268312);
            specObjectLoc.setLongitude(11.599112);
            so.setLocation(specObjectLoc);
        }
        else if(specObjName.equals(SpecObjName.R2)){
            so = new SpecialObject(SpecObjName.R2, SpecObjType.RADIOACTIVE);
            Location specObjectLoc = new Location("R2");
            specObjectLoc.setLatitude(48.268403);
            specObjectLoc.setLongitude(11.599488);
            so.setLocation(specObjectLoc);
        }
        else if(specObjName.equals(SpecObjName.M1)){
            so = new SpecialObject(SpecObjName.M1, SpecObjType.MED_KIT);
            Location specObjectLoc = new Location("locMK1");
            specObjectLoc.setLatitude(48.268065);
            specObjectLoc.setLongitude(11.600346);
            so.setLocation(specObjectLoc);
        }
        else if(specObjName.equals(SpecObjName.M2)){
            so = new SpecialObject(SpecObjName.M2, SpecObjType.MED_KIT);
            Location specObjectLoc = new Location("locMK2");
            specObjectLoc.setLatitude(48.2677);
            specObjectLoc.setLongitude(11.599138);
            so.setLocation(specObjectLoc);
        }
        else if(specObjName.equals(SpecObjName.M3)){
            so = new SpecialObject(SpecObjName.M3, SpecObjType.MED_KIT);
            Location specObjectLoc = new Location("locMK3");
            specObjectLoc.setLatitude(48.2677);
            specObjectLoc.setLongitude(11.599138);
            so.setLocation(specObjectLoc);
        }


        return so;
    }


}
