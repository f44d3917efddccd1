/*
 * Declares three Retrofit POST calls for requesting a verification code, checking the thread-count
 * limit and adding a thread. Each call sends a MsgRequestBody as the JSON body and returns an
 * RxJava Observable of its result type. Every URL is absolute, built from HOST_MSG, so Retrofit
 * uses it in place of any base URL.
 */
package com.ralrobex.wantmsg.base;

import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.wantmsg.bean.result.CheckMessageLimitResult;
import com.ralrobex.wantmsg.bean.result.MsgVerifyCodeResult;
import com.ralrobex.wantmsg.bean.result.SubmitMessageResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IWantedMessageService {

    String HOST_MSG = "https://bbsapi.example/";


    /**wantmessage*/
    String MESSAGE_VERIFY_CODE_REGISTER = HOST_MSG + "/v1/threads/verifyCode";
    @POST(MESSAGE_VERIFY_CODE_REGISTER)
    Observable<MsgVerifyCodeResult> getVerifyCodeForRegister(@Body MsgRequestBody msgVerify);

    String WANTED_MESSAGE_CHECK_LIMIT = HOST_MSG + "/v1/user/checkThreadsCount";
    @POST(WANTED_MESSAGE_CHECK_LIMIT)
    Observable<CheckMessageLimitResult> checkMessageLimit(@Body MsgRequestBody msgVerify);

    String WANTED_MESSAGE_SUBMIT = HOST_MSG + "/v1/threads/addThread";
    @POST(WANTED_MESSAGE_SUBMIT)
    Observable<SubmitMessageResult> submitMessage(@Body MsgRequestBody msgVerify);

}
