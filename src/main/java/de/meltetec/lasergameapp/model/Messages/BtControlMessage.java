/*
 * Bundles an optional BtTodo with two Boolean flags that start false and stay false unless a
 * caller sets them.
 */
package de.meltetec.lasergameapp.model.Messages;

import de.meltetec.lasergameapp.Utils.enums.BtTodo;

public class BtControlMessage {
    public BtTodo btTodo = null;
    public Boolean cancelBtThread = false;
    public Boolean disconnectBt = false;

    public BtControlMessage() {
        this.btTodo = null;
    }

    public BtControlMessage(BtTodo btTodo){
        this.btTodo = btTodo;
    }
}
