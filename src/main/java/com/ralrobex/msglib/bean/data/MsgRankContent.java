/*
 * Holds one row of a ranking: a position number, a name, an id string and several counts and
 * rates. Every field except no is a String, so no numeric parsing or formatting happens here. The
 * class implements neither Serializable nor Parcelable, so it cannot be put into a Parcel or
 * Bundle as one.
 */
package com.ralrobex.msglib.bean.data;

public class MsgRankContent  {
    /**
     * The only numeric field, and the only one printed without quotes by toString.
     */
    private int no;
    private String fname;
    /**
     * Held as one String; this class never splits or parses it.
     */
    private String fids;
    /**
     * The counts and rates from here down are kept as the text they were given; a caller that
     * needs numbers must parse them itself and handle null.
     */
    private String threadAllCount;
    private String threadTranCount;
    private String threadTransRate;
    private String threadsatisRate;
    private String threadTimeLimitRate;

    /**
     * Has a getter and a setter but is left out of toString.
     */
    private String num;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getFids() {
        return fids;
    }

    public String getFname() {
        return fname;
    }

    public String getThreadAllCount() {
        return threadAllCount;
    }

    public String getThreadsatisRate() {
        return threadsatisRate;
    }

    public String getThreadTimeLimitRate() {
        return threadTimeLimitRate;
    }

    public String getThreadTranCount() {
        return threadTranCount;
    }

    public String getThreadTransRate() {
        return threadTransRate;
    }

    public void setFids(String fids) {
        this.fids = fids;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setThreadAllCount(String threadAllCount) {
        this.threadAllCount = threadAllCount;
    }

    public void setThreadsatisRate(String threadsatisRate) {
        this.threadsatisRate = threadsatisRate;
    }

    public void setThreadTimeLimitRate(String threadTimeLimitRate) {
        this.threadTimeLimitRate = threadTimeLimitRate;
    }

    public void setThreadTranCount(String threadTranCount) {
        this.threadTranCount = threadTranCount;
    }

    public void setThreadTransRate(String threadTransRate) {
        this.threadTransRate = threadTransRate;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Prints every field except num, and quotes each string, so a null value appears as 'null'.
     */
    @Override
    public String toString() {
        return "MsgRankContent{" +
                "no=" + no +
                ", fname='" + fname + '\'' +
                ", fids='" + fids + '\'' +
                ", threadAllCount='" + threadAllCount + '\'' +
                ", threadTranCount='" + threadTranCount + '\'' +
                ", threadTransRate='" + threadTransRate + '\'' +
                ", threadsatisRate='" + threadsatisRate + '\'' +
                ", threadTimeLimitRate='" + threadTimeLimitRate + '\'' +
                '}';
    }
}
