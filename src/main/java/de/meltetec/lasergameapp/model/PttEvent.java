/*
 * Pairs a PttEventType with a BtTodo. The constructor leaves btTodo null for callers to assign
 * through the public field.
 */
package de.meltetec.lasergameapp.model;

import de.meltetec.lasergameapp.Utils.enums.BtTodo;
import de.meltetec.lasergameapp.Utils.enums.PttEventType;

public class PttEvent {

    public PttEventType pttEventType;
    public BtTodo btTodo;

    public PttEvent(PttEventType pttEventType){
        this.pttEventType = pttEventType;
        this.btTodo = null;
    }
}
