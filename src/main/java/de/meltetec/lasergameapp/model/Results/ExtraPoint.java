package de.meltetec.lasergameapp.model.Results;

import java.io.Serializable;

/**
 * Extrapunkte eines Spielers oder Teams in einer Runde, z.B. "defuse" oder "clock".
 */
public class ExtraPoint implements Serializable {

    private String type;
    private int points;

    public ExtraPoint(String type, int points) {
        this.type = type;
        this.points = points;
    }

    public String getType() {
        return type;
    }

    public int getPoints() {
        return points;
    }
}
