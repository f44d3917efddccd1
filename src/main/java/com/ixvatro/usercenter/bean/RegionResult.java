package com.ixvatro.usercenter.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 功能：地区列表返回数据类
 */
public class RegionResult extends BaseResult {
}
