/*
 * Plain data holder of boxed numbers and two strings with a getter and setter for each field, plus
 * a toString that lists every field. The Integer fields stay null until set, so unboxing a getter
 * result into an int throws when nothing was assigned.
 */
package com.ralrobex.message.bean.data;

public class MsgHomeInstitutionData {

    /**
     * Boxed types let a missing value stay null instead of defaulting to 0.
     */
    private Integer fid;
    private Integer tnumYear;
    private Integer anumYear;
    private String satisfaction;
    private Integer notAnswerNum;
    private Integer answerNum;
    private Integer tnum;
    private String lastAnnouncement;

    public Integer getFid() {
        return fid;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public Integer getTnumYear() {
        return tnumYear;
    }

    public void setTnumYear(Integer tnumYear) {
        this.tnumYear = tnumYear;
    }

    public Integer getAnumYear() {
        return anumYear;
    }

    public void setAnumYear(Integer anumYear) {
        this.anumYear = anumYear;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public Integer getNotAnswerNum() {
        return notAnswerNum;
    }

    public void setNotAnswerNum(Integer notAnswerNum) {
        this.notAnswerNum = notAnswerNum;
    }

    public Integer getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(Integer answerNum) {
        this.answerNum = answerNum;
    }

    public Integer getTnum() {
        return tnum;
    }

    public void setTnum(Integer tnum) {
        this.tnum = tnum;
    }

    public String getLastAnnouncement() {
        return lastAnnouncement;
    }

    public void setLastAnnouncement(String lastAnnouncement) {
        this.lastAnnouncement = lastAnnouncement;
    }

    /**
     * Prints each field by name with the two String values in single quotes, and shows null for
     * any field never set.
     */
    @Override
    public String toString() {
        return "MsgHomeInstitutionData{" +
                "fid=" + fid +
                ", tnumYear=" + tnumYear +
                ", anumYear=" + anumYear +
                ", satisfaction='" + satisfaction + '\'' +
                ", notAnswerNum=" + notAnswerNum +
                ", answerNum=" + answerNum +
                ", tnum=" + tnum +
                ", lastAnnouncement='" + lastAnnouncement + '\'' +
                '}';
    }
}
