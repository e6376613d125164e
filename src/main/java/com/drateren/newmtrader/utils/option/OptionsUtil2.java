/*
 * Declares an empty public class with no fields or methods.
 */
package com.drateren.newmtrader.utils.option;

public class OptionsUtil2 {
}
