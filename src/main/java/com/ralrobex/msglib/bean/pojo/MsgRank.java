/*
 * Carries the leaderboard ranking type as one int. The no-arg constructor leaves it 0, which is
 * outside the listed values.
 */
package com.ralrobex.msglib.bean.pojo;

/**
 * 排行榜请求参数：1 转办量、2 办理量、3 办复率
 */
public class MsgRank {
    private int rankType;

    public MsgRank() {
    }

    public MsgRank(int rankType) {
        this.rankType = rankType;
    }

    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
}
