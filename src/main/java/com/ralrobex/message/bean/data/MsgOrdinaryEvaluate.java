/*
 * Evaluation data for an ordinary message, filled through one of two constructors; only tid can be
 * read or changed afterwards.
 */
package com.ralrobex.message.bean.data;

/**
 * @description: 普通留言评价项实体类
 */
public class MsgOrdinaryEvaluate {

    private String fdContent;
    private String hiddenInfo;
    private Integer satisfaction;
    private Integer tid;

    private Integer groupId;
    private Integer gradeLevel;
    private Integer gradeManner;
    private Integer gradeSpeed;
    private double grade;
    private int auto;

    /**
     * Leaves hiddenInfo and the grade fields unset: the Integer fields stay null, grade is 0.0 and
     * auto is 0.
     */
    public MsgOrdinaryEvaluate(String fdContent, Integer satisfaction, Integer tid) {
        this.fdContent = fdContent;
        this.satisfaction = satisfaction;
        this.tid = tid;
    }

    public MsgOrdinaryEvaluate(String fdContent, String hiddenInfo, Integer satisfaction, Integer tid, Integer groupId, Integer gradeLevel, Integer gradeManner, Integer gradeSpeed, double grade, int auto) {
        this.fdContent = fdContent;
        this.hiddenInfo = hiddenInfo;
        this.satisfaction = satisfaction;
        this.tid = tid;
        this.groupId = groupId;
        this.gradeLevel = gradeLevel;
        this.gradeManner = gradeManner;
        this.gradeSpeed = gradeSpeed;
        this.grade = grade;
        this.auto = auto;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }
}
