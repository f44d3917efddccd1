/*
 * Holds one call participant's user id, name, avatar, numeric role type and a push flag.
 * Constructors leave any field they omit at null, 0 or false. Equality and hashing use the user id
 * alone, so instances with the same id but different names or roles count as duplicates in sets
 * and as the same map key.
 */
package com.tencent.qcloud.tuicore.bean;

import java.util.Objects;

public class CallUserInfo {
    private String mCallUserId;
    private String mCallUserName;
    private String mCallUserAvatar;
    /**
     * Left at 0 by every constructor that takes no roleType argument.
     */
    private int mRoleType;

    /**
     * Set by no constructor and ignored by equals, so it stays false until setPush is called.
     */
    private boolean isPush;

    public CallUserInfo() {
    }

    public CallUserInfo(String callUserId) {
        mCallUserId = callUserId;
    }

    public CallUserInfo(String callUserId, int roleType) {
        mCallUserId = callUserId;
        mRoleType = roleType;
    }

    public CallUserInfo(String callUserId, String callUserName, String callUserAvatar) {
        mCallUserId = callUserId;
        mCallUserName = callUserName;
        mCallUserAvatar = callUserAvatar;
    }

    public CallUserInfo(String callUserId, String callUserName, String callUserAvatar, int roleType) {
        mCallUserId = callUserId;
        mCallUserName = callUserName;
        mCallUserAvatar = callUserAvatar;
        mRoleType = roleType;
    }

    public int getRoleType() {
        return mRoleType;
    }

    public void setCallUserAvatar(String callUserAvatar) {
        mCallUserAvatar = callUserAvatar;
    }

    public String getCallUserAvatar() {
        return mCallUserAvatar;
    }

    public void setCallUserId(String callUserId) {
        mCallUserId = callUserId;
    }

    public String getCallUserId() {
        return mCallUserId;
    }

    public void setCallUserName(String callUserName) {
        mCallUserName = callUserName;
    }

    public String getCallUserName() {
        return mCallUserName;
    }

    public void setRoleType(int roleType) {
        mRoleType = roleType;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a CallUserInfo, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CallUserInfo callUserInfo = (CallUserInfo) o;
        // Objects.equals treats two null ids as equal, so two instances made with the no-argument
        // constructor are equal.
        return Objects.equals(mCallUserId, callUserInfo.mCallUserId);
    }

    @Override
    public int hashCode() {
        // This matches equals by hashing only the id, so changing the id of an instance already
        // stored in a HashSet or used as a HashMap key leaves it in the wrong bucket.
        return Objects.hash(mCallUserId);
    }
}
