/*
 * A plain label/value pair with getters and setters and no checks, so either string may be null.
 */
package com.ixvatro.news.bean;

/**
 * 城市频道的一项: label 显示名, value 城市 id (本地频道按它取文章)
 */
public class LocalData {

    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
