/*
 * Holds the same four boolean flags and int userId as LoginBusinessData in a separate class, so
 * moving values between the two means copying them field by field.
 */
package cn.com.pelberio.main.entity;

public class SubmitInfoBusinessData {
    private boolean isInputInfo;
    private boolean isInvestigated;
    private boolean isInputIdCode;
    private boolean isSetPassword;
    private int userId;

    /**
     * A primitive boolean cannot hold null, so an unset flag reads as false and cannot be told
     * apart from one explicitly set to false.
     */
    public void setIsInputInfo(boolean isInputInfo) {
        this.isInputInfo = isInputInfo;
    }

    public boolean getIsInputInfo() {
        return isInputInfo;
    }

    public void setIsInvestigated(boolean isInvestigated) {
        this.isInvestigated = isInvestigated;
    }

    public boolean getIsInvestigated() {
        return isInvestigated;
    }

    public void setIsInputIdCode(boolean isInputIdCode) {
        this.isInputIdCode = isInputIdCode;
    }

    public boolean getIsInputIdCode() {
        return isInputIdCode;
    }

    public void setIsSetPassword(boolean isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public boolean getIsSetPassword() {
        return isSetPassword;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
