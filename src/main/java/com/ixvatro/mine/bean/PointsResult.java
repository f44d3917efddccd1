package com.ixvatro.mine.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 签到积分 (api/score/mySign); 目前只用到公共字段
 */
public class PointsResult extends BaseResult {
}
