package de.meltetec.lasergameapp.model.ServerResults;

/**
 * Ein gespeichertes Ergebnis: der Code und sein JSON.
 */
public class DatabaseResult {

    private String codeString;
    private String json;

    public DatabaseResult(String codeString, String json) {
        this.codeString = codeString;
        this.json = json;
    }

    public String getCodeString() {
        return codeString;
    }

    public String getJson() {
        return json;
    }
}
