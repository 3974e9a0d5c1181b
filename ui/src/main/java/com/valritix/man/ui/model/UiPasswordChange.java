/*
 * Holds the three password fields as plain strings. The class checks nothing, not even that
 * newPassword equals newPasswordCheck.
 */
package com.valritix.man.ui.model;

/**
 * Password change form.
 */
public class UiPasswordChange {

    private String oldPassword;
    private String newPassword;
    /**
     * A repeat entry of the new password. Nothing here compares it with newPassword.
     */
    private String newPasswordCheck;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getNewPasswordCheck() {
        return newPasswordCheck;
    }

    public void setNewPasswordCheck(String newPasswordCheck) {
        this.newPasswordCheck = newPasswordCheck;
    }
}
