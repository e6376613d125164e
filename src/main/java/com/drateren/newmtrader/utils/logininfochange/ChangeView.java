/*
 * Marker interface with no members of its own beyond ChangeUtils.View.
 */
package com.drateren.newmtrader.utils.logininfochange;

public interface ChangeView extends ChangeUtils.View {

}
