/*
 * A forum node that links upward through parent and downward through two separate lists,
 * childForums and childs. Setting one list leaves the other unchanged. The class is Serializable,
 * so serializing any node also serializes every node it references.
 */
package com.ralrobex.msglib.bean.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 版块（领导）：fid、名称、首字母（城市列表的索引）、上级与下级版块。childs 是 childForums 写入缓存时的副本。
 */
public class MsgForumContent implements Serializable {
    private static final long serialVersionUID = -3015962517346238471L;

    private int fid;
    private String name;
    private String letter;
    private String parentName;
    /**
     * Serializing a node whose parent is set also serializes that parent and everything the parent
     * references. Java serialization tracks objects it has already written, so a parent-child
     * cycle does not loop.
     */
    private MsgForumContent parent;
    private ArrayList<MsgForumContent> childForums;
    private ArrayList<MsgForumContent> childs;
    /**
     * A stored flag, not computed from childForums or childs, so it can disagree with those lists
     * if only one of them is set.
     */
    private boolean hasChildren;
    private boolean first;

    public MsgForumContent() {
    }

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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public MsgForumContent getParent() {
        return parent;
    }

    public void setParent(MsgForumContent parent) {
        this.parent = parent;
    }

    public ArrayList<MsgForumContent> getChildForums() {
        return childForums;
    }

    public void setChildForums(ArrayList<MsgForumContent> childForums) {
        this.childForums = childForums;
    }

    public ArrayList<MsgForumContent> getChilds() {
        return childs;
    }

    public void setChilds(ArrayList<MsgForumContent> childs) {
        this.childs = childs;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    @Override
    public String toString() {
        // Recurses into childForums but leaves out parent, so a parent-child link does not make it
        // recurse endlessly; letter, childs and both flags are not printed.
        return "MsgForumContent{" +
                "fid=" + fid +
                ", name='" + name + '\'' +
                ", parentName='" + parentName + '\'' +
                ", childForums=" + childForums +
                '}';
    }
}
