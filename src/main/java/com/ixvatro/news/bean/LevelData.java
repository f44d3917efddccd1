/*
 * Filter option with a display label, a value and a view type, all strings. It has getters and
 * setters, so unlike the read-only beans it can be built and changed in code.
 */
package com.ixvatro.news.bean;

/**
 * 畅享的等级(类型)筛选项
 */
public class LevelData {

    private String label;
    private String value;
    private String viewType;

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

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
