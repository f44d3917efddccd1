/*
 * Response holding the life service entries in a nested data object. Either data or its focus list
 * may be null, so callers must check both before taking the first entry.
 */
package com.ixvatro.mine.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

/**
 * 生活服务: data.focus 为服务入口 (第一个的 link 在页面中打开)
 */
public class LifeServiceResult extends BaseResult {
  private LifeServiceData data;

  public LifeServiceData getData() {
    return data;
  }

  public void setData(LifeServiceData data) {
    this.data = data;
  }

  public static class LifeServiceData {
    private List<LifeServiceFocusData> focus;

    public List<LifeServiceFocusData> getFocus() {
      return focus;
    }

    public void setFocus(List<LifeServiceFocusData> focus) {
      this.focus = focus;
    }
  }
}
