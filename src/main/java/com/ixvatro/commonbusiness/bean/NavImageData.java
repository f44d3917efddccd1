/*
 * Two-level holder for one image URL under loadingImgsBottom. Either level may be null, so callers
 * check loadingImgsBottom before reading imgUrl.
 */
package com.ixvatro.commonbusiness.bean;

/**
 * 启动页底部图片
 */
public class NavImageData {

    private LoadingImgsBottom loadingImgsBottom;

    public LoadingImgsBottom getLoadingImgsBottom() {
        return loadingImgsBottom;
    }

    public void setLoadingImgsBottom(LoadingImgsBottom loadingImgsBottom) {
        this.loadingImgsBottom = loadingImgsBottom;
    }

    public static class LoadingImgsBottom {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
