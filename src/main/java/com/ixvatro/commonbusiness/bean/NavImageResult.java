/*
 * Response envelope whose data is a NavImageData, on top of the common BaseResult fields.
 */
package com.ixvatro.commonbusiness.bean;

public class NavImageResult extends BaseResult {

    private NavImageData data;

    public NavImageData getData() {
        return data;
    }

    public void setData(NavImageData data) {
        this.data = data;
    }
}
