/*
 * Event that carries one int, updatePasswordType. It is set through the constructor and is
 * readable through the public field or the getter.
 */
package com.drateren.newmtrader.event;

public class ChangePasswordEvent {
    public int updatePasswordType = 0;

    public ChangePasswordEvent(int updatePasswordType) {
        this.updatePasswordType = updatePasswordType;
    }

    public int getUpdatePasswordType() {
        return updatePasswordType;
    }

    public void setUpdatePasswordType(int updatePasswordType) {
        this.updatePasswordType = updatePasswordType;
    }
}
