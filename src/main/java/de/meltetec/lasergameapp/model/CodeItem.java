package de.meltetec.lasergameapp.model;

/**
 * Ein gespeicherter Session Code mit Spieldatum und Beschreibung.
 * Wird als JSON Liste in den SharedPreferences (RESULT, FOTO) gespeichert.
 */
public class CodeItem {

    private String code;
    private String gameDate;
    private String description;

    public CodeItem(String code, String gameDate, String description) {
        this.code = code;
        this.gameDate = gameDate;
        this.description = description;
    }

    @Override
    public String toString() {
        return code;
    }

    public String getCode() {
        return code;
    }

    public String getGameDate() {
        return gameDate;
    }

    public void setGameDate(String gameDate) {
        this.gameDate = gameDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
