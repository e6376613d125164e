/*
 * Event that carries a tag string; a null tag is stored as an empty string.
 */
package com.drateren.newmtrader.event;

public class MyChooseEvent {
    public String tag = "";

    public MyChooseEvent(String tag) {
        this.tag = tag;
        if (tag == null) {
            this.tag = "";
        }
    }
}
