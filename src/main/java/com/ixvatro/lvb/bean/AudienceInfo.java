/*
 * Holds one person shown in the live's audience lists, either a viewer who left an interview
 * message or a department user, and extends LitePal's DataSupport so instances can be saved and
 * queried as local rows. The message fields (messageId, subject, content, dateline, typeName,
 * department) have getters only, so they are filled from parsed server data or database reads
 * rather than by callers. The online and linked flags hold per-person state that list views flip
 * as people enter, leave or get linked. Both equals and hashCode key on userOpenId with a fallback
 * to openId, so entries from either source compare by one id.
 */
package com.ixvatro.lvb.bean;

import org.litepal.crud.DataSupport;

/**
 * One interview viewer (a message writer) or department user, cached locally with LitePal by
 * interactiveId and userOpenId. Department users carry their id in openId.
 */
public class AudienceInfo extends DataSupport {
    private String interactiveId;
    private String userOpenId;
    private String openId;
    private String userNickname;
    private String avatar;
    private String messageId;
    private String subject;
    private String content;
    private String dateline;
    private String typeName;
    private String department;
    private int roleType;
    private boolean online;
    private boolean linked;

    public String getInteractiveId() {
        return interactiveId;
    }

    public void setInteractiveId(String interactiveId) {
        this.interactiveId = interactiveId;
    }

    public String getUserOpenId() {
        return userOpenId;
    }

    public void setUserOpenId(String userOpenId) {
        this.userOpenId = userOpenId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getDepartment() {
        return department;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public boolean isOnline() {
        return online;
    }

    /** Same as isOnline; the department rows read it under this name. */
    public boolean getisOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    /**
     * The same person: equal user open id, or for department users equal open id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudienceInfo)) {
            return false;
        }
        AudienceInfo other = (AudienceInfo) o;
        // Prefer userOpenId and fall back to openId; for example, a department user with
        // userOpenId null and openId "d1" equals any entry whose chosen id is also "d1", even one
        // that has userOpenId "d1".
        String id = userOpenId != null ? userOpenId : openId;
        String otherId = other.userOpenId != null ? other.userOpenId : other.openId;
        // Two entries with no id are never equal unless they are the same instance, so rows
        // without ids are never merged as duplicates.
        return id != null && id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Uses the same fallback id as equals so equal entries hash alike; every entry without an
        // id hashes to 0.
        String id = userOpenId != null ? userOpenId : openId;
        return id == null ? 0 : id.hashCode();
    }
}
