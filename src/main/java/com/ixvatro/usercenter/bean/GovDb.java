/*
 * A LitePal table row that records one subscribed government body by id. The no-argument
 * constructor lets the library create rows when it reads them.
 */
package com.ixvatro.usercenter.bean;

import org.litepal.crud.DataSupport;

/**
 * 功能：已订阅的政务机构，本地数据库表
 */
public class GovDb extends DataSupport {
    private String govId;

    public GovDb() {
    }

    public GovDb(String govId) {
        this.govId = govId;
    }

    public String getGovId() {
        return govId;
    }

    public void setGovId(String govId) {
        this.govId = govId;
    }
}
