/*
 * Pairs an action with an optional log file. The file is null after construction until
 * setTacDroidLogFile is called.
 */
package de.meltetec.lasergameapp.model.Messages;

import java.io.File;

public class ServiceControlMessage {
    /**
     * Declared with the raw Enum type, so a constant from any enum is accepted.
     */
    private Enum action;
    private File tacDroidLogFile;

    public ServiceControlMessage(Enum action) {
        this.action = action;
        this.tacDroidLogFile = null;
    }

    public File getTacDroidLogFile() {
        return tacDroidLogFile;
    }

    public Enum getAction() {
        return action;
    }

    public void setTacDroidLogFile(File tacDroidLogFile) {
        this.tacDroidLogFile = tacDroidLogFile;
    }
}
