package de.meltetec.lasergameapp.model.Games;

import android.location.Location;

import de.meltetec.lasergameapp.Utils.enums.PosName;

/**
 * Buildmuster zum Erzeugen eines Positionsobjektes
 * @see Position
 */
public class PositionBuilder {
    private PosName name;
    /**
     * Every createPosition call on one builder hands out this same instance, so use one builder
     * per Position.
     */
    private Location location = new Location("PosBuilder");

    /**
     * Package-private: only classes in this package can create a builder.
     */
    PositionBuilder(){}

    /**
     * @param name Name der Position, auf den die Daten gebaut werden {@link PosName}.
     */
    public PositionBuilder setName(PosName name) {
        this.name = name;
        return this;
    }

    /**
     * @param d der Longitude wert der Position.
     */
    public PositionBuilder setLongitude(double d) {
        this.location.setLongitude(d);
        return this;
    }

    /**
     * @param d der Latitude wert der Position.
     */
    public PositionBuilder setLatitude(double d) {
        this.location.setLatitude(d);
        return this;
    }

    /**
     * setName must come first, because a null name throws in the Position constructor.
     */
    public Position createPosition(){
        Position pos = new Position(name);
        pos.setLocation(location);
        return pos;
    }
}
