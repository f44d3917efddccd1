/*
 * Wraps a list of InfomationData; the list stays null until it is set.
 */
package com.ixvatro.mine.bean;

import java.util.List;

public class InfomationList {
  private List<InfomationData> list;

  public List<InfomationData> getList() {
    return list;
  }

  public void setList(List<InfomationData> list) {
    this.list = list;
  }
}
