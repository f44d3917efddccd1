/*
 * Holds string identifiers for tracked user events: channel configuration, the leave-a-message
 * flow, the evaluation entry and its retest records, and the work-reply operations. Each
 * constant's trailing comment names the action it marks. MsgAppManager uses WANT_MESSAGE_ENTRANCE
 * as a map key paired with the app version name.
 */
package com.ralrobex.msglib.manager;

public class MobclickAgentEvent {
    public static final String NEWS_CHANNEL_CHANGE = "news_channel_change";//栏目配置修改
    public static final String WANT_MESSAGE_ENTRANCE = "want_message_entrance";//留言入口
    public static final String WANT_MESSAGE_NEXT_STEP = "want_message_next_step";//留言下一步
    public static final String WANT_MESSAGE_SUBMIT = "want_message_submit";//留言提交

    public static final String ONLY_TEST = "only_test";//评测入口
    public static final String ONLY_TEST_AGAIN = "only_test_again";//参加评测记录
    public static final String ONLY_TEST_AGAIN_AND_AGAIN = "only_test_again_and_again";//再测一次记录

    public static final String OP_EXPLAIN = "op_explain";//工作答复说明
    public static final String OP_ASSIGN = "op_assign";//工作答复分配
    public static final String OP_INSTRUCTION = "op_instruction";//领导批示
    public static final String OP_EVALUATE = "op_evaluate";//工作答复评价
    public static final String OP_REPLY = "op_reply";//网民回复

}
