/*
 * Declares the two sides of the evaluation screen's MVP pair. The Model returns observables for
 * submitting a feedback evaluation and for uploading images or video as multipart data. The View
 * receives one callback per kind of result.
 */
package com.ralrobex.message.ui.evaluate;

import com.ralrobex.message.bean.data.MsgOrdinaryEvaluateAll;
import com.ralrobex.message.bean.result.MsgEvaluateResult;
import com.ralrobex.msglib.bean.result.SubmitAttachResult;
import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EvaluateContract {
  //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
  public interface View extends IView {

    void onGetOrdinaryEvaluateResult(MsgEvaluateResult result);

    void onWantedMessageUploadImagesResult(SubmitAttachResult result);

    void onWantedMessageUploadVideoResult(SubmitAttachResult result);
  }

  //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
  public interface Model extends IModel {

    Observable<MsgEvaluateResult> getMsgOrdinaryEvaluate(MsgOrdinaryEvaluateAll evaluate);

    /**
     * Text parts go in params and file parts in multipartBody. Both upload methods take the same
     * shapes and return the same SubmitAttachResult type.
     */
    Observable<SubmitAttachResult> wantedMessageUploadImages(Map<String, RequestBody> params,
        MultipartBody multipartBody);

    Observable<SubmitAttachResult> wantedMessageUploadVideo(Map<String, RequestBody> params,
        MultipartBody multipartBody);
  }
}
