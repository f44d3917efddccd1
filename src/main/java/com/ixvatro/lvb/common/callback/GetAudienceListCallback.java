/*
 * Receives a fetched audience list, or an error code with message.
 */
package com.ixvatro.lvb.common.callback;

import com.ixvatro.lvb.bean.AudienceInfo;

import java.util.List;

public interface GetAudienceListCallback {
    void onSuccess(List<AudienceInfo> audienceList);

    void onFailed(int code, String msg);
}
