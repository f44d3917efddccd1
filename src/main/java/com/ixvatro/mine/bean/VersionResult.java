/*
 * Update check response with a nested VersionData. Every field is a String, so the type code must
 * be compared as a string, for example "2".equals(type), and data may be null when the response
 * has none.
 */
package com.ixvatro.mine.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

/**
 * 检查更新: data.type 1 可选更新, 2 强制更新, 其它为已是最新版; download_url 为安装包地址
 */
public class VersionResult extends BaseResult {
  private VersionData data;

  public VersionData getData() {
    return data;
  }

  public void setData(VersionData data) {
    this.data = data;
  }

  public static class VersionData {
    private String type;
    private String download_url;
    private String description;

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getDownload_url() {
      return download_url;
    }

    public void setDownload_url(String download_url) {
      this.download_url = download_url;
    }

    public String getDescription() {
      return description;
    }

    public void setDescription(String description) {
      this.description = description;
    }
  }
}
