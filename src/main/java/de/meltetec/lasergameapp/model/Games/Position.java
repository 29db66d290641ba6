/*
 * Holds a named point on the playing ground and builds the full set of such points that games
 * search by name. createPositions makes a fresh list in which each entry comes from a
 * PositionBuilder; the builder constructs a Position and then swaps in its own Location.
 * getPosition scans any such list for a name. Default serialization writes the name, while the
 * custom writeObject and readObject pair carries the location by hand, so those two methods must
 * keep the same field order.
 */
package de.meltetec.lasergameapp.model.Games;

import android.location.Location;

import de.meltetec.lasergameapp.Utils.enums.PosName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Klasse zur Repräsentation einer Position am Gelände: </br>
 * Grundsätzlich werden Positionen in einer Liste hinterlegt, </br>
 * jedes Spiel mit einer übergebenen Liste arbeitet.
 *
 * @see Game
 */
public class Position implements Serializable {
    /**
     * Set once in the constructor and never changed in this class. getPosition compares it with
     * equals, and default serialization writes it because it is not transient.
     */
    private PosName name;
    /**
     * setLocation replaces this whole object, so the Location made in the constructor only lasts
     * until then. Location is not Serializable: writeObject and readObject carry its provider and
     * coordinates instead.
     */
    private transient Location location;

    /**
     * Requires a non-null name, because the provider string of the initial Location is taken from
     * name.toString().
     */
    public Position(PosName name) {
        this.name = name;
        // Positions made through PositionBuilder lose this Location at once, so their provider
        // becomes the builder's "PosBuilder" rather than the position name.
        this.location = new Location(name.toString());
    }

    /**
     * Writes the non-transient name first, then provider, latitude and longitude in that order.
     * readObject reads them back in the same sequence, so reordering either side corrupts the
     * stream. location must be non-null when serialized, since getProvider is called on it.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Only provider, latitude and longitude are written. Any other data held by the Location,
        // such as altitude, accuracy or time, is not carried into the deserialized Position.
        out.writeObject(location.getProvider());
        out.writeDouble(location.getLatitude());
        out.writeDouble(location.getLongitude());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores name first because writeObject put it first.
        in.defaultReadObject();
        // A new Location is built from the stored provider string. For positions made by
        // createPositions that string is "PosBuilder", not the position's name.
        location = new Location((String) in.readObject());
        // Latitude is read before longitude, matching the order writeObject used.
        location.setLatitude(in.readDouble());
        location.setLongitude(in.readDouble());
    }

    /**
     * @return Latitude und Longitude, als Location - Objekt.
     */
    public Location getLocation() {
        // Returns the held instance itself, not a copy, so a caller that changes its coordinates
        // changes this Position too.
        return location;
    }

    public void setLocation(Location location) {
        // Stores the reference as given, without copying. A null here would make getLocation
        // return null and make writeObject throw NullPointerException when serialized.
        this.location = location;
    }

    /**
     * Methode zum Suchen einer Position in einer übergebenen List&ltPosition&gt.
     * @param posName Der gesuchte Name ({@link PosName}).
     * @param grid Die durchsuchte Liste der Positionen.
     * @return Null, oder die gefundene Position.
     */
    public Position getPosition(PosName posName, List<Position> grid){

        // Linear scan in list order: the first entry whose name equals posName wins, so with
        // duplicate names the later entries are never returned. A null grid throws
        // NullPointerException on iteration. Nothing is read from this object, so any Position can
        // serve as the receiver.
        for (Position p : grid) {
            // equals is called on the entry's name, so every entry in grid must have a non-null
            // name.
            if (p.name.equals(posName)) return p;
        }

        // Reached when no entry matches, including for an empty list, so callers must check for
        // null before using the result.
        return null;
    }

    /**
     * Methode zum Erzeugen, Beklegen und Zurückgeben einer Liste von Positionen;
     * @return Liste mit Positionen, bearbeitbar über PositionBuilder.
     *
     * @see PositionBuilder
     */
    public List<Position> createPositions(){
        // A new ArrayList with new Position and Location objects is built on every call. Callers
        // may edit or reorder their list without affecting lists returned by other calls.
        List<Position> list = new ArrayList<>();

        // Each builder is used for exactly one Position, so every Position owns a separate
        // Location. Latitude and longitude are set in decimal degrees, and the two calls could
        // come in either order since each sets its own coordinate.
        list.add(new PositionBuilder().setName(PosName.WinzererEckeHess).setLatitude(48.153949).setLongitude(11.559074).createPosition());
        list.add(new PositionBuilder().setName(PosName.WinzererEckeSchelling).setLatitude(48.154837).setLongitude(11.559482).createPosition());
        list.add(new PositionBuilder().setName(PosName.SchellingEckeCranach).setLatitude(48.155523).setLongitude(11.557768).createPosition());
        list.add(new PositionBuilder().setName(PosName.HessEckeCranach).setLatitude(48.154869).setLongitude(11.556838).createPosition());
        list.add(new PositionBuilder().setName(PosName.HessContainer).setLatitude(48.154067).setLongitude(11.558309).createPosition());
        list.add(new PositionBuilder().setName(PosName.WinzHome).setLatitude(48.154622).setLongitude(11.559355).createPosition());

        // List order matters only to getPosition, which returns the first match. HS_ names appear
        // in two groups, here and again after the SH_ block.
        list.add(new PositionBuilder().setName(PosName.HS_Kirche).setLatitude(48.267610).setLongitude(11.601527).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_CROSSING).setLatitude(48.267833).setLongitude(11.602110).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_U0_Wald).setLatitude(48.265798).setLongitude(11.603627).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_U0).setLatitude(48.265766).setLongitude(11.6029787).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_HU2).setLatitude(48.266273).setLongitude(11.6020614).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_HU4).setLatitude(48.266594).setLongitude(11.600538).createPosition());

        // The SH_ block follows, each entry with its own coordinate pair. Across all groups the
        // list ends up holding 101 entries.
        list.add(new PositionBuilder().setName(PosName.SH_A30).setLatitude(48.229931).setLongitude(11.594014).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_A50).setLatitude(48.230041).setLongitude(11.597066).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_AB50).setLatitude(48.230874).setLongitude(11.597372).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_B30).setLatitude(48.231236).setLongitude(11.594349).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_B40).setLatitude(48.231324).setLongitude(11.595946).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_B50).setLatitude(48.231367).setLongitude(11.597424).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C5).setLatitude(48.232541).setLongitude(11.586663).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C7).setLatitude(48.232404).setLongitude(11.587852).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C20).setLatitude(48.231946).setLongitude(11.591565).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C25).setLatitude(48.232035).setLongitude(11.593004).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C30).setLatitude(48.232070).setLongitude(11.594476).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C40).setLatitude(48.232072).setLongitude(11.595490).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_C50).setLatitude(48.232031).setLongitude(11.597564).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_D10).setLatitude(48.233121).setLongitude(11.589280).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_D15).setLatitude(48.232851).setLongitude(11.590690).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_D20).setLatitude(48.232719).setLongitude(11.591866).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_D30).setLatitude(48.232493).setLongitude(11.594612).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_D50).setLatitude(48.232629).setLongitude(11.597663).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_E20).setLatitude(48.233627).setLongitude(11.592302).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_ES20).setLatitude(48.233238).setLongitude(11.592099).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_E30).setLatitude(48.233161).setLongitude(11.594713).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_E40).setLatitude(48.233099).setLongitude(11.595672).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_E50).setLatitude(48.233016).setLongitude(11.597718).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_F10).setLatitude(48.234924).setLongitude(11.589993).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_F20).setLatitude(48.234600).setLongitude(11.592607).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_F30).setLatitude(48.234376).setLongitude(11.594055).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_F40).setLatitude(48.234219).setLongitude(11.595664).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_F50).setLatitude(48.233989).setLongitude(11.597946).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_G05).setLatitude(48.235105).setLongitude(11.587992).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_G10).setLatitude(48.235337).setLongitude(11.590254).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_G20).setLatitude(48.235700).setLongitude(11.593023).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_G40).setLatitude(48.235741).setLongitude(11.595701).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_G50).setLatitude(48.235816).setLongitude(11.598235).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H00).setLatitude(48.235992).setLongitude(11.588330).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H10).setLatitude(48.236612).setLongitude(11.588958).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H15).setLatitude(48.236670).setLongitude(11.589668).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H20).setLatitude(48.236674).setLongitude(11.590749).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H30).setLatitude(48.236883).setLongitude(11.593440).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H40).setLatitude(48.236796).setLongitude(11.595684).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_H50).setLatitude(48.236953).setLongitude(11.598410).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_I20).setLatitude(48.237695).setLongitude(11.591033).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_J10).setLatitude(48.238373).setLongitude(11.587031).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_J20).setLatitude(48.238530).setLongitude(11.591219).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_J30).setLatitude(48.238732).setLongitude(11.594067).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_J40).setLatitude(48.238847).setLongitude(11.595864).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_J50).setLatitude(48.238989).setLongitude(11.598594).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_K20).setLatitude(48.239579).setLongitude(11.590036).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_K30).setLatitude(48.240034).setLongitude(11.593472).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_K40).setLatitude(48.240282).setLongitude(11.595474).createPosition());
        list.add(new PositionBuilder().setName(PosName.SH_K50).setLatitude(48.240600).setLongitude(11.598187).createPosition());
        // LichtungMitteNeu has no SH_ prefix but sits at the end of this block; getPosition finds
        // it by name wherever it is placed.
        list.add(new PositionBuilder().setName(PosName.LichtungMitteNeu).setLatitude(48.235765).setLongitude(11.593763).createPosition());


        list.add(new PositionBuilder().setName(PosName.HS_0Li).setLatitude(48.266983).setLongitude(11.597637).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_0Lo).setLatitude(48.267695).setLongitude(11.597631).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_0Lu).setLatitude(48.266807).setLongitude(11.598236).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_0Lm2).setLatitude(48.267627).setLongitude(11.597953).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_0Lm).setLatitude(48.267429).setLongitude(11.597699).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_Huegel).setLatitude(48.267557).setLongitude(11.598852).createPosition());
        // Some literals carry more decimal places than others, such as 48.269056880 here. They are
        // plain double literals, so a trailing zero changes nothing.
        list.add(new PositionBuilder().setName(PosName.HS_Entry).setLatitude(48.269056880).setLongitude(11.598808).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_00aa).setLatitude(48.268663).setLongitude(11.598414).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_00bb).setLatitude(48.269108).setLongitude(11.5997026).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_01aa).setLatitude(48.269262136).setLongitude(11.6005066).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_01ab).setLatitude(48.268805).setLongitude(11.599793).createPosition());
        // HS_01r and HS_01u carry identical coordinates, 48.268968 and 11.600316, so only their
        // names tell them apart.
        list.add(new PositionBuilder().setName(PosName.HS_01r).setLatitude(48.268968).setLongitude(11.600316).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_01u).setLatitude(48.268968).setLongitude(11.600316).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_01_03).setLatitude(48.2685440676).setLongitude(11.59927922).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_01_04).setLatitude(48.268436).setLongitude(11.599952).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_01_05).setLatitude(48.268197).setLongitude(11.598713).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_01).setLatitude(48.267267).setLongitude(11.599521).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_ab).setLatitude(48.268015).setLongitude(11.599797).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_m).setLatitude(48.267987).setLongitude(11.599204).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_02).setLatitude(48.267671).setLongitude(11.599640).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_03).setLatitude(48.267757).setLongitude(11.600451).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_04).setLatitude(48.268364).setLongitude(11.601226).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_02_05).setLatitude(48.268487860).setLongitude(11.601834490).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_03_01).setLatitude(48.267452).setLongitude(11.600939).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_03_02).setLatitude(48.267086).setLongitude(11.599893).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_BASE_00).setLatitude(48.267977).setLongitude(11.598458).createPosition());
        // HS_SPAWN_WEST and HS_SPAWN_EAST likewise share 48.268276 and 11.59916, so the distance
        // between their Locations is zero.
        list.add(new PositionBuilder().setName(PosName.HS_SPAWN_WEST).setLatitude(48.268276).setLongitude(11.59916).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_SPAWN_EAST).setLatitude(48.268276).setLongitude(11.59916).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_0M1).setLatitude(48.268081).setLongitude(11.59815).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_0M2).setLatitude(48.268329).setLongitude(11.598361).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_Bomb).setLatitude(48.267737).setLongitude(11.598535).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_03_m).setLatitude(48.267408).setLongitude(11.599188).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_R_o1).setLatitude(48.271625).setLongitude(11.601090).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_R_o2).setLatitude(48.271366).setLongitude(11.601390).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_R_o3).setLatitude(48.272119).setLongitude(11.603406).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_R_om1).setLatitude(48.270791).setLongitude(11.601104).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_R_om2).setLatitude(48.271003).setLongitude(11.601902).createPosition());
        list.add(new PositionBuilder().setName(PosName.HS_R_m1).setLatitude(48.270164).setLongitude(11.601307).createPosition());

        // The returned ArrayList is mutable; adding or removing entries only changes this caller's
        // list.
        return list;
    }
}
