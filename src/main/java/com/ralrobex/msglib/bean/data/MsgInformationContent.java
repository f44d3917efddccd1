/*
 * Holds one message-list entry: ids, text, a timestamp, trash and type flags, and a set of thread
 * descriptors, each exposed through a plain get/set pair. It implements Serializable, so instances
 * can go through Java object streams as long as the field set stays compatible with the stored
 * serialVersionUID.
 */
package com.ralrobex.msglib.bean.data;

import java.io.Serializable;

public class MsgInformationContent implements Serializable{

    /**
     * Fixed so that bytes serialized by builds with compatible fields still load; changing this
     * value makes existing streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3860854518778677599L;
    /**
     * Stored as an int, while threadsDateline is kept as a String; nothing here converts one into
     * the other.
     */
    private int dateline;
    private String message;
    private int msgId;
    private String threadsState;
    /**
     * These three boxed fields start at 0 rather than null, so their getters return 0 until a
     * setter stores something else; after a setter is given null the getter returns null, and
     * unboxing that into an int throws NullPointerException.
     */
    private Integer type = 0;
    private Integer tid = 0;
    private Integer fromTrash = 0;
    private String threadsSubject;
    private String threadsForumName;
    private String threadsDomainName;
    private String threadsDateline;
    private boolean isReaded;
    private String threadsTypeName;


    public int getDateline() {
        return dateline;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getThreadsState() {
        return threadsState;
    }

    public void setThreadsState(String threadsState) {
        this.threadsState = threadsState;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public Integer getFromTrash() {
        return fromTrash;
    }

    public void setFromTrash(Integer fromTrash) {
        this.fromTrash = fromTrash;
    }

    public String getThreadsSubject() {
        return threadsSubject;
    }

    public void setThreadsSubject(String threadsSubject) {
        this.threadsSubject = threadsSubject;
    }

    public String getThreadsForumName() {
        return threadsForumName;
    }

    public void setThreadsForumName(String threadsForumName) {
        this.threadsForumName = threadsForumName;
    }

    public String getThreadsDomainName() {
        return threadsDomainName;
    }

    public void setThreadsDomainName(String threadsDomainName) {
        this.threadsDomainName = threadsDomainName;
    }

    public String getThreadsDateline() {
        return threadsDateline;
    }

    public void setThreadsDateline(String threadsDateline) {
        this.threadsDateline = threadsDateline;
    }

    public String getThreadsTypeName() {
        return threadsTypeName;
    }

    public void setThreadsTypeName(String threadsTypeName) {
        this.threadsTypeName = threadsTypeName;
    }
}
