/*
 * Renders one row of the user's own message list: renderView parses a JSON string into
 * MsgMessageListContent and passes it to onBindViewHolder, which fills the date, classification,
 * subject, ID and state badges, then sets a click handler that records history and routes to a
 * detail screen. The state string drives badge text, color, background and description through
 * three checks in a row, and later checks can overwrite what earlier ones set. Subjects with a
 * non-zero attachment flag get trailing icon spans from addDrawableInEnd. A static list of swipe
 * layouts is shared by every instance and emptied by closeOpenedSwipeItemLayoutWithAnim.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.ralrobex.msglib.R;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.manager.HistoryMessageManager;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 */

public class MsgItemMineMessageViewHolder extends BaseViewHolder {
    /**
     * Passed as msgType when renderView binds, and forwarded to MsgConvertUtils.showSortFiledText
     * to choose how the sort and field labels are shown.
     */
    public static final int TYPE_ORDINARY = 8;
    private final TextView mIdtxt;
    private final TextView mStateDesc;
    private final TextView mState1;
    private final TextView mState2;
    private final TextView mDate;
    private final TextView mSort;
    private final TextView mStatusDescription;
    private final TextView mField;
    private RelativeLayout mItemLayout;
    private final TextView mContent;
    private View mSortSeparate;
    /**
     * Adapter given at construction; renderView receives its own adapter argument separately.
     */
    RecyclerView.Adapter adapter;//记录

    public static MsgItemMineMessageViewHolder newInstance(RecyclerView.Adapter adapter, Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.msglib_item_mine_message_list, parent, false);
        return new MsgItemMineMessageViewHolder(view, adapter);
    }

    public MsgItemMineMessageViewHolder(View itemView, RecyclerView.Adapter adapter) {
        // Every child view is looked up once here, so binding can reuse the fields.
        super(itemView);
        this.adapter = adapter;
        mItemLayout = itemView.findViewById(R.id.mine_item_message_list_layout);
        mIdtxt = itemView.findViewById(R.id.mine_item_message_id);
        mContent = itemView.findViewById(R.id.mine_item_msg_content_tv);
        mStateDesc = itemView.findViewById(R.id.mine_item_message_state_desc);
        mSort = itemView.findViewById(R.id.mine_item_message_list_sort_tv);
        mSortSeparate = itemView.findViewById(R.id.mine_item_message_list_sort_separate_tv);
        mField = itemView.findViewById(R.id.mine_item_message_list_field_tv);
        mDate=itemView.findViewById(R.id.mine_item_message_list_date_tv);
        mState1=itemView.findViewById(R.id.mine_item_message_list_state1);//状态1
        mState2=itemView.findViewById(R.id.mine_item_message_list_state2);//状态2
        mStatusDescription=itemView.findViewById(R.id.mine_item_message_status_description);

    }

    @Override
    public void renderView(Context mContext, RecyclerView.Adapter adapter, String item, int order) {
        // A null JSON string skips binding, so a recycled row keeps whatever the previous bind put
        // in its views.
        if (item == null){
            return;
        }
        Gson gson = new Gson();
        MsgMessageListContent messageBean = gson.fromJson(item, MsgMessageListContent.class);
        onBindViewHolder(messageBean, order, mContext, TYPE_ORDINARY);
    }
    /*绑定数据*/
    public void onBindViewHolder(MsgMessageListContent message, int pos, Context activity, int msgType) {
        // Defaults fromTrash and fromMine to 0 and isVisitor to empty; the two ints end up in the
        // detail route's bundle.
        onBindViewHolder(message, pos, activity, msgType, 0, 0, "");
    }
    /*绑定数据*/
    public void onBindViewHolder(final MsgMessageListContent message, int pos, final Context activity, int msgType, final int fromTrash, final int fromMine, String isVisitor) {
        // With a null message no view is touched, but the click listener below is still replaced,
        // and it returns at once for null.
        if (message!=null){
            String mDomainName = message.getForumName();
            int attachment=message.getAttachment();
           /*设置历史浏览标题颜色*/
            HistoryMessageManager.historyTextColor(activity,message,mContent);
            /*设置时间*/
            try {
                // If formatting the dateline throws, mDate is cleared.
                mDate.setText(TimeUtils.getFormatMineMsgTimeAccurate(message.getDateline()));
            } catch (Exception e) {
                mDate.setText("");
            }
            /*分类数据*/
            MsgConvertUtils.showSortFiledText(msgType,mSort,mField,mSortSeparate,message.getDomainName(),message.getTypeName());
            /*数据显示*/
            String messageContent = StringUtils.format(message.getSubject());
            // A null formatted subject leaves mContent showing the previous bind's text.
            if (messageContent!=null){
                // Attachment 0 renders the subject as HTML; any other value goes through
                // addDrawableInEnd, which flattens the HTML to plain text before adding icons.
                if (attachment==0){
                    mContent.setText(Html.fromHtml(messageContent));
                }else {
                    addDrawableInEnd(mContent,activity,attachment,messageContent);
                }
            }
            mIdtxt.setText("留言ID:" + message.getTid());
            /*状态文件*/
            final String state = message.getStateInfo();
            // A null or empty state hides both badges and the desc view and clears the
            // description.
            if (CheckUtils.isNoEmptyStr(state)){
                // 显示状态
                mState1.setVisibility(View.VISIBLE);
                mState1.setText(state);
                // First check: picks badge color, background and description by exact state
                // values, except that "已回复" matches as a substring.
                if ("满意".equals(state)||state.contains("已回复")||"已认领".equals(state)||"回复审核通过".equals(state) || "审核通过".equals(state)){
                    mState1.setTextColor(Color.parseColor("#71c486"));
                    mState1.setBackgroundResource(R.drawable.msglib_bg_message_state_pass);
                    mStatusDescription.setText("您的留言已被回复，请您点击查看，感谢您的支持与理解。");
                }else if ("未通过".equals(state)|| "不满意".equals(state)||"被拒绝".equals(state)
                        || "回复审核未通过".equals(state) || "解释审核未通过".equals(state) || "申请退回".equals(state)) {
                    mState1.setTextColor(Color.parseColor("#ed3f45"));
                    mState1.setBackgroundResource(R.drawable.msglib_bg_message_state_warning);
                    mStatusDescription.setText("您的留言审核未通过，感谢您的支持与理解。");
                } else if ("未回复".equals(state) || "待回复".equals(state)) {
                    mState1.setTextColor(Color.parseColor("#b8b8b8"));
                    mState1.setBackgroundResource(R.drawable.msglib_bg_message_state_pass_no);
                    mStatusDescription.setText("您的留言正在办理中，请您耐心等待，感谢您的支持与理解。");
                }
                else if ("未展示".equals(state)) {
                    mState1.setTextColor(Color.parseColor("#C54146"));
                    mState1.setBackgroundResource(R.drawable.msglib_bg_message_state_show_no);
                    mStatusDescription.setText("您的留言审核未通过，感谢您的支持与理解。");
                }
                else {
                    mState1.setTextColor(Color.parseColor("#FF9337"));
                    mState1.setBackgroundResource(R.drawable.msglib_bg_message_state_ing);
                }
                // Runs after the first check and overrides the description for "审核中", "待处理" and
                // "办理中".
                if ("审核中".equals(state)||"待处理".equals(state)){
                    mStatusDescription.setText("您的留言我们已经收到，请您耐心等待审核结果，感谢您的支持与理解。");
                }else  if ("办理中".equals(state)){
                    mStatusDescription.setText("您的留言正在办理中，请您耐心等待，感谢您的支持与理解。");
                }

                // Third check overrides the color and description again for any state containing
                // "已办理" or "已回复".
                if (state.contains("已办理") || state.contains("已回复")) {
                    mStateDesc.setVisibility(View.VISIBLE);
                    //已办理的颜色  绿色
                    mState1.setTextColor(Color.parseColor("#71c486"));
                    mState1.setBackgroundResource(R.drawable.msglib_bg_message_state_pass);
                    // A comma-joined state such as "已办理,待评价" splits into badge 1 "已办理" and badge 2
                    // "待评价"; parts after the second are not shown, and without a comma badge 1
                    // keeps the full string.
                    String[] split = state.split(",");
                    if (split.length > 1) {
                        mState1.setText(split[0]);
                        mState2.setText(split[1]);
                        mState2.setVisibility(View.VISIBLE);
                        /* "待評價";*/
                        if ("待评价".equals(split[1])) {
                            mState2.setTextColor(Color.parseColor("#FF9337"));
                            mState2.setBackgroundResource(R.drawable.msglib_bg_message_state_ing);
                        }else {
                            mState2.setBackgroundResource(R.drawable.msglib_bg_message_state_pass);
                            mState2.setTextColor(Color.parseColor("#71c486"));
                        }
                    }
                    mStatusDescription.setText("您的留言已被回复，请您点击查看，感谢您的支持与理解。");

                }else {
                    // For states not matched by the third check, the second badge and the desc
                    // view are hidden.
                    mStateDesc.setVisibility(View.GONE);
                    mState2.setVisibility(View.GONE);
                }
            } else {
                mState1.setVisibility(View.GONE);
                mState2.setVisibility(View.GONE);
                mStateDesc.setVisibility(View.GONE);
                mStatusDescription.setText("");
            }
        }
        /*item点击*/
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message == null) {
                    return;
                }
                String state = message.getStateInfo();
                // Clicks are ignored for these four states; every other state, including null,
                // opens the detail screen.
                if ("审核中".equals(state) || "待处理".equals(state)|| "未展示".equals(state)||"未通过".equals(state)) {
                    return;
                }
                /*存储历史*/
                HistoryMessageManager.saveHistory(activity, message);
                /*跳转路由*/
                Bundle bundle = new Bundle();
                // These bundle keys are what the "/message/detail_ordinary_act" route receives;
                // fromTrash and fromMine come from the bind arguments.
                bundle.putInt("tid", message.getTid());
                bundle.putInt("tpid", message.getTpid());
                bundle.putString("title", "留言详情");
                bundle.putInt("fromTrash", fromTrash);
                bundle.putInt("fromMine", fromMine);
                bundle.putString("fieldName",message.getDomainName());
                RouterHelper.open(activity, "/message/detail_ordinary_act", bundle);

            }
        });
    }
    /*设置Drawable*/
    public void addDrawableInEnd(TextView textView, Context activity, int attachment,String messageContent) {
        // HTML is stripped, so the row loses markup formatting when an attachment icon is shown.
        String content = Html.fromHtml(messageContent).toString();
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_message_image);
        Drawable drawable1 = activity.getResources().getDrawable(R.drawable.ic_message_video);
        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // Icon height is 70% of the text line height: with ascent -30 and descent 10, ceil(40) *
        // 0.7 gives 28 px.
        int textDrawableSize = (int) (Math.ceil(fm.descent - fm.ascent)*0.7);
        // Width keeps the drawable's aspect ratio at that height, using integer division: a 48x48
        // icon becomes 28x28, and a 60x40 icon becomes 60*28/40 = 42 wide.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * textDrawableSize / drawable.getIntrinsicHeight(),
                textDrawableSize);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth() * textDrawableSize / drawable1.getIntrinsicHeight(),
                textDrawableSize);
       ImageSpan image = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
       ImageSpan image1 = new ImageSpan(drawable1, DynamicDrawableSpan.ALIGN_BASELINE);
        // Four spaces are appended as room for the icons: "abc" becomes "abc    " with length 7,
        // so index 4 (length-3) holds the first icon and index 6 (length-1) the second.
        content+="    ";
        int lenth = content.length();
        SpannableString spanString = new SpannableString(content);
        // 1 puts the image icon at length-3, 2 puts the video icon there, and 3 puts the video
        // icon there plus the image icon at length-1; any other value leaves only the trailing
        // spaces.
        if (1 == attachment) {
           spanString.setSpan(image, lenth - 3, lenth - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (2 == attachment) {
            spanString.setSpan(image1, lenth - 3, lenth - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (3 == attachment) {
            spanString.setSpan(image1, lenth - 3, lenth - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(image, lenth - 1, lenth , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // subSequence over the full length keeps the spans on the text.
        textView.setText(spanString.subSequence(0, lenth));

    }
    /*设置Drawable*/
    private void dealEndFlag(final Context activity, final int attachment, final String messageContent,final int setTag) {
        // The tag marks which bind queued the runnable, so a queued run can tell whether the view
        // has been rebound with a different tag.
        mContent.setTag(setTag);
        if (attachment == 0) {
            return;
        }
        // Posted so the TextView has a Layout to measure before line widths are read.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                if (mContent.getTag()==null){
                    return;
                }
                if (!mContent.getTag().equals(setTag)){
                    return;
                }
                if (mContent == null) {
                    return;
                }
                if (mContent.getLayout() == null) {
                    return;
                }
                float firstLineWidth = mContent.getLayout().getLineWidth(0);
                int firstLineEnd = mContent.getLayout().getLineEnd(0);
                float firstLineCharWidth = firstLineWidth / (firstLineEnd + 1);
                int visibleLineCount = (int) Math.floor(mContent.getWidth() / firstLineCharWidth);
                int visibleLineCount2 = 0;
                // A second line adds its own estimate, using the characters between the two line
                // ends, to the visible count.
                if (mContent.getLayout().getLineCount() > 1) {
                    int secondLineEnd = mContent.getLayout().getLineEnd(1);
                    int size = secondLineEnd - firstLineEnd + 1;
                    float secondLineCharWidth = mContent.getLayout().getLineWidth(1) / size;
                    visibleLineCount2 = (int) Math.floor(mContent.getWidth() / secondLineCharWidth);
                }

                int visibleCount = visibleLineCount + visibleLineCount2;

                String visibleContent = messageContent;
                // Leaves five characters of room for the ellipsis and icon: a visible count of 40
                // keeps the first 35 characters plus "..."; counts of 5 or fewer skip truncation.
                if (messageContent.length() > visibleCount && visibleCount > 5) {
                    visibleContent = messageContent.substring(0, visibleCount - 5) + "...";
                }
                // Two trailing spaces are added, and the last one is covered by the icon span.
                StringBuilder strBuilder = new StringBuilder(visibleContent).insert(visibleContent.length(), " ");
                String lastContent = strBuilder.toString() + " ";
                SpannableString ss = new SpannableString(lastContent);
                int resId = 0;
                // Attachment 1 uses the image icon; any other non-zero value uses the video icon,
                // at full intrinsic size unlike addDrawableInEnd.
                if (1 == attachment) {
                    resId = R.drawable.ic_message_image;
                } else {
                    resId = R.drawable.ic_message_video;
                }
                Drawable drawable = activity.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan image = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
                ss.setSpan(image, ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//获取最后一个字符下标，替换成指定图片
                mContent.setText(ss);
            }
        });
    }
    /**
     * Static, so it is shared by every holder of this class rather than kept per row.
     */
    private static List<SwipeLayout> mOpenedSilList = new ArrayList<>();

    /*关闭正在展开状态的Item*/
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Each listed layout is closed, then the list is cleared, so a second call does nothing
        // until layouts are added again.
        for (SwipeLayout sil : mOpenedSilList) {
            sil.close();
        }
        mOpenedSilList.clear();
    }
}
