/*
 * Read-only entry for one thread, delivered through the threadsList of RecommendData.Pojo; nothing
 * in this class writes its fields.
 */
package com.ixvatro.news.bean;

public class MessageData {

    private String typeName;
    private String content;
    /**
     * tid and objId are primitives, so a missing value reads as 0 rather than null.
     */
    private int tid;
    private String subject;
    private String organization;
    private String forumName;
    private String domainName;
    private int objId;

    public int getTid() {
        return tid;
    }

    public String getForumName() {
        return forumName;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getObjId() {
        return objId;
    }

    public String getOrganization() {
        return organization;
    }
}
