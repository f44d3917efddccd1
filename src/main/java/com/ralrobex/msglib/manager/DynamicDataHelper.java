package com.ralrobex.msglib.manager;

/**
 * Desc: 动态配置
 */
public class DynamicDataHelper {
}
