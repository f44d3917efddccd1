/*
 * Carries a type code and the channel it concerns; both are set once in the constructor and have
 * no setters.
 */
package com.ixvatro.news.bean;

/**
 * 频道变化事件: type 1 重新加载, 2 重新加载并跳到该频道, 3 只跳到该频道
 */
public class TopChannelEvent {

    private int type;
    private TopChannelData topChannelData;

    public TopChannelEvent(int type, TopChannelData topChannelData) {
        this.type = type;
        this.topChannelData = topChannelData;
    }

    public int getType() {
        return type;
    }

    public TopChannelData getTopChannelData() {
        return topChannelData;
    }
}
