/*
 * One dictionary entry that pairs an int value with its display label; value defaults to 0 until
 * set, and a fixed serialVersionUID guards serialization.
 */
package com.ralrobex.msglib.bean.data;

import java.io.Serializable;

/**
 * 字典码表的一项：value 为取值，label 为显示名
 */
public class MsgDistData implements Serializable {
    private static final long serialVersionUID = 2468315940376120415L;

    private int value;
    private String label;

    public MsgDistData() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
