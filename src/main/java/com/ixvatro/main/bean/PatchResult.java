/*
 * Response for the patch fetch; Gson binds the JSON field item to the patch string.
 */
package com.ixvatro.main.bean;

import com.google.gson.annotations.SerializedName;
import com.ixvatro.commonbusiness.bean.BaseResult;

public class PatchResult extends BaseResult {

    @SerializedName("item")
    private String patch;

    public String getPatch() {
        return patch;
    }
}
