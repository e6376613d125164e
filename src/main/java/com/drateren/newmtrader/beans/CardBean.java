package com.drateren.newmtrader.beans;

/**
 * Item of a picker list (declared by CloudOrderTimeFragment, never filled).
 */
public class CardBean {
}
