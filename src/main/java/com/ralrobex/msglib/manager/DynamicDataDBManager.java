package com.ralrobex.msglib.manager;

/**
 * Desc:动态数据库管理器
 */
public class DynamicDataDBManager {
}
