/*
 * Details of one message, parsed by Gson and storable through LitePal. Every field is a String,
 * including the time and flag values, which are not parsed here.
 */
package com.ixvatro.mine.bean;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class InfomationItem extends DataSupport {
  /**
   * The JSON key "id" is mapped to itemId.
   */
  @SerializedName(value = "id")
  private String itemId;
  /**
   * interactiveId and openId are also the two key fields of InfomationStatusData, next to its read
   * flag.
   */
  private String interactiveId;
  private String messageId;
  private String delFlag;
  private String liveType;
  private String openId;
  private String title;
  private String liveTime;
  private String description;
  private String imageUrl;


  public String getItemId() {
    return itemId;
  }

  public String getInteractiveId() {
    return interactiveId;
  }

  public String getDelFlag() {
    return delFlag;
  }

  public String getMessageId() {
    return messageId;
  }

  public String getLiveType() {
    return liveType;
  }

  public String getOpenId() {
    return openId;
  }

  public String getTitle() {
    return title;
  }

  public String getLiveTime() {
    return liveTime;
  }

  public String getDescription() {
    return description;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public void setInteractiveId(String interactiveId) {
    this.interactiveId = interactiveId;
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  public void setDelFlag(String delFlag) {
    this.delFlag = delFlag;
  }

  public void setLiveType(String liveType) {
    this.liveType = liveType;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setLiveTime(String liveTime) {
    this.liveTime = liveTime;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }
}
