/*
 * Plain holder for a followed entry: a forum id, a name, a type code, a position, and department
 * and duty names. All int fields default to 0, so an unset type reads as 0, not as 1.
 */
package com.ralrobex.msglib.bean.data;

/**
 * 关注的领导：type 1 为已关注的留言板栏目
 */
public class MsgConcernData {
    private int fid;
    private String name;
    private int type;
    private int position;
    private String departmentName;
    private String dutiesName;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDutiesName() {
        return dutiesName;
    }

    public void setDutiesName(String dutiesName) {
        this.dutiesName = dutiesName;
    }
}
