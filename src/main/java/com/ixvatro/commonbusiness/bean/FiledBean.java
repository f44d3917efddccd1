/*
 * One name/value pair of strings, with plain getters and setters and no validation, so either
 * value may be null.
 */
package com.ixvatro.commonbusiness.bean;

/**
 * 扩展字段（metas）中的一项：字段名和字段值
 */
public class FiledBean {

    private String fieldName;
    private String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
