/*
 * Binds the header of a topic page: an image scaled to the screen width, an introduction line with
 * a colored label, a thread count, and a button that opens the page for posting to the topic. The
 * instance bind reads MsgTopicData from the list item and passes its own views to the static
 * helpers. Other callers can use those helpers with their own views and pass null for any view
 * they lack. Nothing is bound when the item or its topic data is null.
 */
package com.ralrobex.message.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.message.R;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.data.MsgTopicData;
import com.ralrobex.msglib.manager.MsgAppManager;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

/**
 * Unlike the video row, it has a getLayout accessor that returns the inflated root view.
 */
public class MsgItemTopicTopViewHolder extends BaseViewHolder {

    private final ImageView mImg;
    private final TextView mIntroduction;
    private final TextView mWantedMsg;
    private final TextView mMsgCount;

    public static MsgItemTopicTopViewHolder newInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_item_topic_top, null);
        return new MsgItemTopicTopViewHolder(view);
    }

    public View getLayout() {
        return itemView;
    }

    public MsgItemTopicTopViewHolder(View view) {
        super(view);
        mImg = view.findViewById(R.id.msg_item_topic_top_img);
        mIntroduction = view.findViewById(R.id.msg_item_topic_top_introduction);
        mWantedMsg = view.findViewById(R.id.msg_item_topic_top_want);
        mMsgCount = view.findViewById(R.id.msg_item_topic_top_msg_count);
    }

    public void onBindViewHolder(MsgMessageListContent msgMessageListContent, Context context) {
        if (msgMessageListContent == null) {
            return;
        }
        MsgTopicData topicData = msgMessageListContent.getTopicData();
        // setTopicData already returns on null topic data, but setTopicWantMessage reads it
        // without a check, so that call needs the guard below.
        setTopicData(topicData, context, mImg, mIntroduction, mMsgCount);
        //设置我要发声按钮
        if (topicData != null) {
            setTopicWantMessage(context, topicData, mWantedMsg);
        }
    }

    /**
     * Only the disabled background is ever set here: it applies when the state is null, -1 or 0.
     * Any other state leaves the background as the layout or an earlier bind set it. The click
     * listener is attached in every case, so a button that looks disabled still hands off to
     * MsgAppManager when tapped.
     */
    public static void setTopicWantMessage(Context context, MsgTopicData topicData, TextView wantedMsg) {
        if (topicData.getTopicState() == null) {
            wantedMsg.setBackgroundResource(R.drawable.msglib_bg_topic_submit_disable);
        } else {
            switch (topicData.getTopicState()) {
                case -1:
                    wantedMsg.setBackgroundResource(R.drawable.msglib_bg_topic_submit_disable);
                    break;
                case 0:
                    wantedMsg.setBackgroundResource(R.drawable.msglib_bg_topic_submit_disable);
                    break;
                default:
                    break;
            }
        }
        wantedMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgAppManager.topicJumpToWantMessagePage(context, topicData);
            }
        });
    }

    /**
     * 话题数据
     */

    public static void setTopicData(MsgTopicData topicData,
                                    Context activity,
                                    ImageView mImg,
                                    TextView mIntroduction,
                                    TextView mMsgCount) {
        if (topicData == null) {
            return;
        }
        // Each view is checked separately, so a caller may pass null for any of them and still
        // have the rest filled.
        if (mImg != null) {
            //调整话题图片大小
            ImageUtils.setViewSize(mImg, DeviceParameter.getIntScreenWidth(activity), 0.5625f, 0);
            // DiskCacheStrategy.NONE keeps Glide from writing the image to disk, so once it leaves
            // the memory cache it is downloaded again. The placeholder and error states both show
            // the default picture.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(activity)
                    .load(topicData.getPicPath())
                    .apply(options)
                    .into(mImg);
        }
        if (mIntroduction != null) {
            setDifText(activity, mIntroduction, topicData.getDescription(), "导读");
        }
        if (mMsgCount != null) {
            // The count is inserted as-is between the brackets; for example, 42 threads shows
            // "(42条)".
            mMsgCount.setText("(" + topicData.getThreadsCount() + "条)");
        }
    }

    /**
     * 处理导读内容
     * 颜色的不同
     */
    public static void setDifText(Context context, TextView textView, String addText, String type) {
        // The text is built as type, a full-width colon, then addText. The span offsets are fixed
        // at 3, which covers exactly a two-character type plus its colon, as with the one caller
        // here. Example: "导读：Hello" colors characters 0 to 3 with #D6303F and characters 3 to the
        // end with title_light_color.
        if (textView == null) {
            return;
        }
        if (!CheckUtils.isEmptyStr(addText)) {
            String str = type + "：" + addText;
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#D6303F"));
            ForegroundColorSpan color2 = new ForegroundColorSpan(context.getResources().getColor(R.color.title_light_color));
            // SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at index 3 take the first color;
            // since the text is set only once here, this only matters for later edits.
            style.setSpan(color1, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(color2, 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(style);
        } else {
            // Empty or null text hides the view. The other branch never changes visibility, so it
            // keeps whatever state the view already has.
            textView.setVisibility(View.GONE);
        }
    }
}
