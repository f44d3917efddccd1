/*
 * A message record parsed by Gson and storable through LitePal, with a title, a description, a
 * nested InfomationItem, a server id and a local read flag.
 */
package com.ixvatro.mine.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class InfomationData extends DataSupport {
  private String title;
  private String description;
  private InfomationItem data;
  /**
   * The JSON key "id" is mapped to itemId.
   */
  @SerializedName(value = "id")
  private String itemId;
  /**
   * Read flag kept with the record; it stays false unless setReaded is called or the parsed data
   * sets it.
   */
  private boolean isReaded;

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public InfomationItem getData() {
    return data;
  }

  public String getItemId() {
    return itemId;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setData(InfomationItem data) {
    this.data = data;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public boolean isReaded() {
    return isReaded;
  }

  public void setReaded(boolean readed) {
    isReaded = readed;
  }
}
