/*
 * Marker view type that adds nothing to the verification view contract.
 */
package com.drateren.newmtrader.utils.logininfoverify;

public interface LoginVerifyView extends VerifyUtils.View {
}
