/*
 * A response that extends BaseResult and reads its InfomationList from the JSON key "item", which
 * it exposes as data.
 */
package com.ixvatro.mine.bean;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.BaseResult;

public class InfomationResult extends BaseResult {
  @SerializedName(value = "item")
  private InfomationList data;

  public InfomationList getData() {
    return data;
  }

  public void setData(InfomationList data) {
    this.data = data;
  }
}
