/*
 * Response carrying a list of LiveRoomData on top of BaseResult's shared fields.
 */
package com.ixvatro.live.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

public class LiveRoomResult extends BaseResult {
    private List<LiveRoomData> data;

    public List<LiveRoomData> getData() {
        return data;
    }
}
