/*
 * Common response envelope that API result classes extend: a top-level code and message, a nested
 * business Result, and paging info, with each subclass adding its own data field. isMore uses the
 * Page to decide whether another page exists.
 */
package com.ixvatro.commonbusiness.bean;

import android.text.TextUtils;

/**
 * 接口返回的公共结构：code、msg、result{code, msg, pjCode}、page{next}，
 * 子类各自加上自己的 data。是否成功见 ResultUtil.isOK。
 */
public class BaseResult {

    private int code;
    private String msg;
    private Result result;
    private Page page;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * 是否还有下一页：page 带有 next 时才有
     */
    public boolean isMore() {
        // Example: next "2" gives true; a null page, a null next or an empty next all give false.
        return page != null && !TextUtils.isEmpty(page.getNext());
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                ", page=" + page +
                '}';
    }

    /**
     * 业务结果
     */
    public static class Result {

        /**
         * The nested result has its own code and message, separate from the outer ones; pjCode is
         * only stored and printed here.
         */
        private int code;
        private String msg;
        private String pjCode;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPjCode() {
            return pjCode;
        }

        public void setPjCode(String pjCode) {
            this.pjCode = pjCode;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "code=" + code +
                    ", msg='" + msg + '\'' +
                    ", pjCode='" + pjCode + '\'' +
                    '}';
        }
    }
}
