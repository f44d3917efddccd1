/*
 * Holds a style string and a list of untyped entries, so readers must cast each element of
 * group_data themselves.
 */
package com.ralrobex.message.bean.data;

import java.util.List;

public class MsgHomeNewsData {

    private String group_style;
    private List<Object> group_data;

    public String getGroup_style() {
        return group_style;
    }

    public void setGroup_style(String group_style) {
        this.group_style = group_style;
    }

    public List<Object> getGroup_data() {
        return group_data;
    }

    public void setGroup_data(List<Object> group_data) {
        this.group_data = group_data;
    }
}
