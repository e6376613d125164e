/*
 * Event that carries no data; its type alone is the signal.
 */
package com.drateren.newmtrader.event;

public class HotEvent {
}
