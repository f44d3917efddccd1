/*
 * Server reply carrying a list of audience entries alongside BaseResult's status fields.
 */
package com.ixvatro.lvb.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.List;

public class AudienceInfoResult extends BaseResult {
    private List<AudienceInfo> list;

    public List<AudienceInfo> getList() {
        return list;
    }
}
