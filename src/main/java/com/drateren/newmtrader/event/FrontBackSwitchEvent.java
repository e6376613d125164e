/*
 * Event that carries one boolean, isFront; it defaults to false and is changeable through
 * setFront.
 */
package com.drateren.newmtrader.event;

public class FrontBackSwitchEvent {

    private boolean isFront = false;

    public FrontBackSwitchEvent(boolean isFront) {
        this.isFront = isFront;
    }

    public boolean isFront() {
        return this.isFront;
    }

    public void setFront(boolean isFront) {
        this.isFront = isFront;
    }
}
