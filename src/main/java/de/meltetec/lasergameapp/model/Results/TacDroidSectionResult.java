/*
 * Holds the outcome of one finished section, with its timing, success flag and naming, in private
 * fields only.
 */
package de.meltetec.lasergameapp.model.Results;

import java.util.Date;

public class TacDroidSectionResult {

    private int sectionNumber;
    private Date timeFinished;
    private int overTimeNeeded;
    private Boolean sectionSuccess;
    private String sectionName;
    private String missionName;
    private String gameName;

}
