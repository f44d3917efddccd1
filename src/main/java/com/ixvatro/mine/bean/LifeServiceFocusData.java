/*
 * One life service entry, with a link, an image URL and a title, each null until set.
 */
package com.ixvatro.mine.bean;

public class LifeServiceFocusData {
  private String link;
  private String imageUrl;
  private String title;

  public String getLink() {
    return link;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
