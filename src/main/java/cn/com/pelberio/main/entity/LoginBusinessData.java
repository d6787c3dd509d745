/*
 * Holds four boolean flags and an int userId, each defaulting to false or 0 until set; it declares
 * the same five fields as SubmitInfoBusinessData but shares no type with it.
 */
package cn.com.pelberio.main.entity;

public class LoginBusinessData {
    private boolean isInputIdCode;
    private boolean isInvestigated;
    private boolean isInputInfo;
    private boolean isSetPassword;
    private int userId;

    /**
     * Under JavaBeans naming each getIsX/setIsX pair exposes a property named isX; switching to an
     * isX() getter would rename that property to x.
     */
    public void setIsSetPassword(boolean isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public boolean getIsSetPassword() {
        return isSetPassword;
    }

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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
