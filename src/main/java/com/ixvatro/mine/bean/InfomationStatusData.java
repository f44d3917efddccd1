/*
 * A LitePal record that holds a read flag for one pair of interactiveId and openId.
 */
package com.ixvatro.mine.bean;

import org.litepal.crud.DataSupport;

public class InfomationStatusData extends DataSupport {
  /**
   * false until setReaded(true) is called.
   */
  private boolean isReaded;
  private String interactiveId;
  private String openId;

  public String getInteractiveId() {
    return interactiveId;
  }

  public String getOpenId() {
    return openId;
  }

  public boolean isReaded() {
    return isReaded;
  }

  public void setReaded(boolean readed) {
    isReaded = readed;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setInteractiveId(String interactiveId) {
    this.interactiveId = interactiveId;
  }
}
