/*
 * Binds one message-list row from a MsgMessageListContent, choosing which texts, badges and icons
 * to show from a display-type constant. renderView is the entry point for a generic adapter: it
 * parses a JSON string into the content bean and binds the row as a collection row. A bind fills
 * the title, content, state badge or stamp, date and category texts. It then sets a click listener
 * that may record read history and open the detail route. Collection rows also get long-press and
 * swipe delete, which call the delete-favourite endpoint and remove the row from the adapter. The
 * addDrawable helpers append image or video icons sized to the text line, and a static list shared
 * by every holder lets opening one swipe row close the others.
 */
package com.ralrobex.msglib.adapter.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.ralrobex.msglib.R;
import com.ralrobex.msglib.adapter.MessageListAdapter;
import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.pojo.OperateRequestParams;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.manager.HistoryMessageManager;
import com.ralrobex.msglib.utils.MsgConvertUtils;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StringUtils;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance looks up its row's child views once in the constructor, so each bind only updates
 * the held references.
 */
public class MsgItemMessageViewHolder extends BaseViewHolder {

    // item整体布局
    private RelativeLayout mItemLayout;

    private final RelativeLayout mTitleLayout;
    private final TextView mTitle;//标题
    private final TextView mState;//动态标签（这个需要区分）
    /**
     * Shown only when the company description is non-empty, and hidden otherwise on every non-null
     * bind.
     */
    private View enterpriseFlagIv;
    /**
     * Stamp image that replaces the text badge for the states "已办理" and "待回复".
     */
    private ImageView mReplayStatus;//动态标签（这个需要区分）

    private final TextView mContent;//内容
    private final RelativeLayout mAssignLayout;//交办状态更新布局
    private final TextView mAssignDes;//交办状态描述
    private final TextView mAssign;//交办状态（已交办）

    private final TextView mSort;//类型（部门信箱、语音、上级交办）
    private  View mSortSeparate;
    private final TextView mField;//栏目
    /**
     * Date text; which time field and which format fill it depends on the display type.
     */
    private final TextView mData;

    //交办，提交审核按钮
    private final TextView mSubmit;
    //列表条目
    RecyclerView.Adapter adapter;

    /**
     * Static, so one list is shared by all holders: rows are added in onOpen and removed in
     * onClose, letting any row that starts opening close every other open row.
     */
    private static List<SwipeLayout> mOpenedSilList = new ArrayList<>();
    SwipeLayout swipeLayout;
    TextView deleteView;
    //**************  在线留言  *****************

    /**
     * 主题咨询
     */
    public static final int TYPE_TOPIC = 0;
    /**
     * 批示信息
     */
    public static final int TYPE_INSTRUCTION = 1;
    /**
     * 已经处理
     */
    public static final int TYPE_HANDLE = 2;
    /**
     * 已经交办
     */
    public static final int TYPE_ASSIGNED = 3;
    /**
     * 已经转办
     */
    public static final int TYPE_ASSIGN = 4;
    /**
     * 已经复核
     */
    public static final int TYPE_RECHECK = 5;
    /**
     * 我的留言样式
     */
    public static final int TYPE_BOARD = 6;

    /*
     * 搜素列表
     */
    public static final int TYPE_SEARCH = 7;
    /**
     * 普通样式，没有状态信息
     */
    public static final int TYPE_ORDINARY = 8;
    /*
     * 我的收藏
     */
    public static final int TYPE_COLLECTION = 9;
    /*
     * 征集调查
     */
    public static final int TYPE_SOLICITATION = 10;
    //**************  在线留言  *****************

    public static MsgItemMessageViewHolder newInstance(RecyclerView.Adapter adapter, Context context, ViewGroup viewGroup, String layoutId) {
        // Inflates the row without attaching it to the parent, because RecyclerView attaches
        // holder views itself.
        return new MsgItemMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.msglib_item_message_list, viewGroup, false), adapter, layoutId);
    }

    public MsgItemMessageViewHolder(View itemView, RecyclerView.Adapter adapter, String layoutId) {
        super(itemView);
        this.adapter = adapter;

        mItemLayout = itemView.findViewById(R.id.msglib_item_message_list_layout);
        mTitleLayout = itemView.findViewById(R.id.msglib_item_msg_title_layout);
        mTitle = itemView.findViewById(R.id.msglib_item_msg_title_tv);
        mState = itemView.findViewById(R.id.msglib_item_message_list_state_tv);
        enterpriseFlagIv = itemView.findViewById(R.id.msglib_item_message_list_enterprise_flag_iv);
        mContent = itemView.findViewById(R.id.msglib_item_message_list_content_tv);
        mAssignLayout = itemView.findViewById(R.id.msglib_item_message_list_assign_state_rl);
        mAssignDes = itemView.findViewById(R.id.msglib_item_message_list_assign_state_des_tv);
        mAssign = itemView.findViewById(R.id.msglib_item_message_list_assign_state_tv);

        mSort = itemView.findViewById(R.id.msglib_item_message_list_sort_tv);
        mSortSeparate = itemView.findViewById(R.id.msglib_item_message_list_sort_separate_tv);
        mField = itemView.findViewById(R.id.msglib_item_message_list_field_tv);
        mData = itemView.findViewById(R.id.msglib_item_message_list_date_tv);
        mSubmit = itemView.findViewById(R.id.msglib_item_message_list_submit_tv);
        mReplayStatus = itemView.findViewById(R.id.msglib_item_message_list_state_replay);

        swipeLayout = itemView.findViewById(R.id.collection_item_layout);
        deleteView = itemView.findViewById(R.id.collection_item_delete);

        // LayDown keeps the bottom view lying under the surface while the surface slides off it.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        // Registers the bottom wrapper as the view revealed by a drag from the left edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Left, itemView.findViewById(R.id.collection_item_bottom_wrapper));
        // Swipe starts disabled, so the listener below only acts once swiping is enabled on this
        // layout.
        swipeLayout.setSwipeEnabled(false);
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            // Closing every recorded row before this one opens leaves at most one row open, since
            // the shared list is emptied and this row is added in onOpen.
            @Override
            public void onStartOpen(SwipeLayout layout) {
                //当另外一个item至于屏幕底层的时候，要把其他打开的item隐藏
                closeOpenedSwipeItemLayoutWithAnim();
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                mOpenedSilList.add(layout);
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }


            @Override
            public void onClose(SwipeLayout layout) {
                // Dropping the row on close keeps the shared list limited to rows that are
                // actually open.
                mOpenedSilList.remove(layout);
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

    }

    @Override
    public void renderView(Context activity, RecyclerView.Adapter adapter, String layoutId, int position) {
        // A null JSON string returns without binding, so the views keep whatever the previous bind
        // put in them.
        if (layoutId == null) return;
        // The adapter passed on this bind replaces the stored one, so deletion and keyword lookup
        // use the current adapter.
        this.adapter = adapter;
        // The layoutId parameter carries the row data as JSON, not a layout name.
        MsgMessageListContent item = new Gson().fromJson(layoutId, MsgMessageListContent.class);
        // Always binds with TYPE_COLLECTION, so rows built this way get the delete listeners and
        // the list-style layout.
        onBindViewHolder(item, position, activity, TYPE_COLLECTION);
    }

    public void onBindViewHolder(MsgMessageListContent data, int position, Context activity, int type) {
        // fromTrash and fromMine default to 0 and recheckAction to an empty string; these values
        // only reach the detail bundle on click.
        onBindViewHolder(data, position, activity, type, 0, 0, "");
    }

    /**
     * 更新View
     *
     * @param data          数据
     * @param activity      上下文
     * @param type          显示类型
     * @param recheckAction 复核界面的action
     */
    public void onBindViewHolder(MsgMessageListContent data, int position, Context activity, int type,
                                 int fromTrash, int fromMine, String recheckAction) {
        // The delete listeners are set before the null check below, using the tid and position
        // captured at this bind.
        if (TYPE_COLLECTION == type) {
            mItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The long press asks for confirmation: the positive button deletes and the
                    // negative one only dismisses.
                    new AlertDialog.Builder(activity).setTitle("删除该条收藏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteCollectionItem(activity, data.getTid(), position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });

            deleteView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // Unlike the long press, the swipe delete view removes the favourite without
                    // asking first.
                    deleteCollectionItem(activity, data.getTid(), position);
                }
            });
        }
        // A null item skips all view filling, but the click listener below is still set.
        if (null != data) {

            String title = data.getForumName();
            // A null forum name becomes an empty string, so the "交办至：" and "来自：" prefixes below
            // never print the word null.
            title = (null == title) ? "" : title;

            // Attachment flag read by the icon helpers: 0 plain text, 1 image, 2 video, 3 both.
            // Other non-zero values add trailing spaces but no icon.
            int cover = data.getAttachment();
            // Search rows skip history-based title coloring and get keyword highlighting instead.
            if (TYPE_SEARCH != type) {
                HistoryMessageManager.historyTextColor(activity, data, mTitle);
            }

            if (CheckUtils.isNoEmptyStr(data.getCompDesc())) {
                enterpriseFlagIv.setVisibility(View.VISIBLE);
            } else {
                enterpriseFlagIv.setVisibility(View.GONE);
            }
            //标题格式化
            String mainTitle = data.getSubject();
            mainTitle = StringUtils.format(mainTitle);
            //内容格式化
            String contentTitle = data.getContent();
            contentTitle = StringUtils.format(contentTitle);

            // Content is set only when the formatted subject is non-null; otherwise the content
            // view keeps its earlier text.
            if (mainTitle != null) {
                if (TYPE_SEARCH != type) {
                    if (0 == cover) {
                        // Html.fromHtml followed by toString keeps only the plain text and drops
                        // any markup styling.
                        mContent.setText(Html.fromHtml(contentTitle).toString());
                    } else {
                        addDrawableInEnd(mContent, activity, cover, contentTitle);
                    }
                } else {
                    // The keyword lives on MessageListAdapter, so with any other adapter a search
                    // row's content is left unchanged.
                    if (adapter instanceof MessageListAdapter) {
                        if (0 == cover) {
                            mContent.setText(StringUtils.highlight(Html.fromHtml(contentTitle).toString(), ((MessageListAdapter) adapter).getKeyWord(), Color.parseColor("#E50406"), 0, 0));
                        } else {
                            addDrawableHighLight(mContent, activity, cover, contentTitle);
                        }
                    }


                }
            }
            // ORDINARY and SOLICITATION rows format dateline with the message format, BOARD and
            // SEARCH rows format showTime with the mine format, and the rest format dateline with
            // the mine format. A failing parse only prints the trace and leaves the old date.
            try {
                /*
                 * 设置内容列表界面时间
                 */
                if (TYPE_ORDINARY == type || TYPE_SOLICITATION == type) {
                    mData.setText(TimeUtils.getFormatMsgTimeAccurate(data.getDateline()));
                } else if (TYPE_BOARD == type || TYPE_SEARCH == type) {
                    mData.setText(TimeUtils.getFormatMineMsgTimeAccurate(data.getShowTime()));
                } else {
                    mData.setText(TimeUtils.getFormatMineMsgTimeAccurate(data.getDateline()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set for every type; whether the assign layout holding it is visible is decided by
            // the type blocks below.
            mAssign.setText(data.getStateInfo());
            // The helper receives the type and decides the sort, field and separator texts and
            // their visibility.
            MsgConvertUtils.showSortFiledText(type, mSort, mField, mSortSeparate, data.getDomainName(), data.getTypeName());
            // The type blocks are separate ifs, so ORDINARY and SOLICITATION each match two of
            // them. Topic and instruction rows hide the title row, assign line, submit button and
            // stamp, leaving only the history-colored content.
            if (type == TYPE_TOPIC || TYPE_INSTRUCTION == type) {
                mTitleLayout.setVisibility(View.GONE);
                mAssignLayout.setVisibility(View.GONE);
                mAssignLayout.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
                mReplayStatus.setVisibility(View.GONE);
                //字体颜色
                HistoryMessageManager.historyTextColor(activity, data, mContent);
            }
            // Handle and recheck rows leave mAssignLayout untouched, so the state text set above
            // is shown after the "留言状态：" label.
            if (TYPE_HANDLE == type || TYPE_RECHECK == type) {
                //更新数据
                mTitle.setText(Html.fromHtml(mainTitle));
                //留言状态
                mAssignDes.setText("留言状态：");
                //上级交办状态
                mState.setVisibility(View.GONE);
                //提交审核按钮
                mSubmit.setVisibility(View.GONE);
                mReplayStatus.setVisibility(View.GONE);
            }
            if (TYPE_ASSIGN == type) {
                // Assign rows name the forum the message was passed to; assigned rows below name
                // the forum it came from.
                mTitle.setText("交办至：" + title);
                //留言状态
                mAssignDes.setText("交办状态：");
                //上级交办状态
                mState.setVisibility(View.GONE);
                //提交审核按钮
                mSubmit.setVisibility(View.GONE);
                mReplayStatus.setVisibility(View.GONE);
            }
            if (TYPE_ASSIGNED == type) {
                mTitle.setText("来自：" + title);
                //留言状态
                mAssignDes.setText("交办状态：");
                //上级交办状态
                mState.setVisibility(View.GONE);
                //提交审核按钮
                mSubmit.setVisibility(View.GONE);
                mReplayStatus.setVisibility(View.GONE);
            }
            // Ordinary and solicitation rows show no content line, only title, date and category.
            if (TYPE_ORDINARY == type || TYPE_SOLICITATION == type) {
                mContent.setVisibility(View.GONE);
            }

            // List-style rows show the title and a color-coded state badge, and hide the assign
            // line and submit button.
            if (TYPE_BOARD == type || TYPE_SEARCH == type || TYPE_ORDINARY == type || TYPE_COLLECTION == type) {
                if (TYPE_SEARCH != type) {
                    mTitle.setText(Html.fromHtml(mainTitle));
                } else {
                    //在线留言模块：如果是搜索界面，需要加入关键字
                    if (adapter instanceof MessageListAdapter) {
                        // A search row bound under any adapter other than MessageListAdapter keeps
                        // its previous title.
                        mTitle.setText(StringUtils.highlight(Html.fromHtml(mainTitle).toString(), ((MessageListAdapter) adapter).getKeyWord(), Color.parseColor("#E50406"), 0, 0));

                    }

                }
                String state = data.getStateInfo();
                // A null or empty state hides both the badge and the stamp.
                if (state != null && !"".equals(state)) {
                    mState.setVisibility(View.VISIBLE);
                    mState.setText(state);
                    //满意、已回复、已认领、审核通过
                    if ("满意".equals(state) || "已回复".equals(state) || "已认领".equals(state) || "回复审核通过".equals(state) || "审核通过".equals(state)) {
                        mState.setTextColor(Color.parseColor("#52c4a4"));
                        mState.setBackgroundResource(R.drawable.msglib_bg_message_state_pass);
                    } else if ("未通过".equals(state) || "不满意".equals(state) || "被拒绝".equals(state) || "回复审核未通过".equals(state) || "解释审核未通过".equals(state) || "申请退回".equals(state)) {
                        mState.setTextColor(Color.parseColor("#ed3f45"));
                        mState.setBackgroundResource(R.drawable.msglib_bg_message_state_warning);
                    } else if ("未回复".equals(state) || "待回复".equals(state)) {
                        mState.setTextColor(Color.parseColor("#b8b8b8"));
                        mState.setBackgroundResource(R.drawable.msglib_bg_message_state_pass_no);
                    } else if ("未展示".equals(state)) {
                        mState.setTextColor(Color.parseColor("#C54146"));
                        mState.setBackgroundResource(R.drawable.msglib_bg_message_state_show_no);
                    } else {
                        mState.setTextColor(Color.parseColor("#FFCD10"));
                        mState.setBackgroundResource(R.drawable.msglib_bg_message_state_ing);
                    }
                    //如果状态为已办理或待回复，那么需要展示对应的章
                    if ("已办理".equals(state)) {
                        // For example, "待回复" first gets the grey no-pass styling above, and then
                        // this stamp logic hides the badge and shows the unreplied stamp instead.
                        mReplayStatus.setVisibility(View.VISIBLE);
                        mReplayStatus.setImageResource(R.drawable.msglib_ic_stamp_replay);
                        mState.setVisibility(View.GONE);
                    } else if ("待回复".equals(state)) {
                        mReplayStatus.setVisibility(View.VISIBLE);
                        mReplayStatus.setImageResource(R.drawable.msglib_ic_stamp_unreplay);
                        mState.setVisibility(View.GONE);
                    } else {
                        mReplayStatus.setVisibility(View.GONE);
                    }
                } else {
                    mState.setVisibility(View.GONE);
                    mReplayStatus.setVisibility(View.GONE);
                }
                //交办状态
                mAssignLayout.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
            }
            // Solicitation rows skip the list-style block above, so the badge, stamp, assign line
            // and submit button are hidden here.
            if (TYPE_SOLICITATION == type) {
                //交办状态
                mAssignLayout.setVisibility(View.GONE);
                mState.setVisibility(View.GONE);
                mReplayStatus.setVisibility(View.GONE);
                //提交审核按钮
                mSubmit.setVisibility(View.GONE);
                //更新数据
                mTitle.setText(Html.fromHtml(mainTitle));
            }
        }

        // Copied into a final local so the anonymous click listener can read it.
        final int displayType = type;
        // Set on every bind, so a recycled holder's old listener and captured data are replaced.
        mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only types outside the five institution operation types record read history.
                if (!isInstitutionOpPage(displayType)) {
                    HistoryMessageManager.saveHistory(activity, data);
                }

                // 用来判断进入批示还是进入的是复核
                String biaoshi = null;
                // The action sent to the detail page is "assign_from" for assign rows,
                // "assigned_to" for assigned rows, the caller's recheckAction for recheck rows,
                // and null for everything else.
                if (TYPE_ASSIGN == displayType) {
                    biaoshi = "assign_from";
                } else if (TYPE_ASSIGNED == displayType) {
                    biaoshi = "assigned_to";
                } else if (TYPE_RECHECK == displayType) {
                    biaoshi = recheckAction;
                }

                // The bundle carries the ids, action, page title, the fromTrash and fromMine
                // flags, and the domain name.
                Bundle bundle = new Bundle();
                bundle.putInt("tid", data.getTid());
                bundle.putInt("tpid", data.getTpid());
                bundle.putString("action", biaoshi);
                // The page title follows the type, for example "批示" for instruction rows; types
                // not listed fall back to "留言详情".
                if (TYPE_RECHECK == displayType) {
                    bundle.putString("title", "复核");
                } else if (TYPE_INSTRUCTION == displayType) {
                    bundle.putString("title", "批示");
                } else if (TYPE_HANDLE == displayType) {
                    bundle.putString("title", "回复");
                } else if (TYPE_ASSIGN == displayType) {
                    bundle.putString("title", "交办");
                } else if (TYPE_ASSIGNED == displayType) {
                    bundle.putString("title", "上级交办");
                } else {
                    bundle.putString("title", "留言详情");
                }
                bundle.putInt("fromTrash", fromTrash);
                bundle.putInt("fromMine", fromMine);
                bundle.putString("fieldName", data.getDomainName());

                // Handle, assigned, assign and recheck rows open no route here, while instruction
                // rows do open the ordinary detail route with the title "批示".
                if (TYPE_HANDLE != displayType && TYPE_ASSIGNED != displayType && TYPE_ASSIGN != displayType && TYPE_RECHECK != displayType) {
                    RouterHelper.open(activity, "/message/detail_ordinary_act", bundle);
                }
            }
        });
    }

    /**
     * 添加合适大小的视频图标
     *
     * @param textView
     * @param activity
     * @param cover    1.表示图片，2.视频，3.视频和图片
     * @param value    填充的内容
     */
    public void addDrawableInEnd(TextView textView, Context activity, int cover, String value) {
        // The HTML is reduced to plain text, so only the icon spans style the result.
        String content = Html.fromHtml(value).toString();
        Drawable mDrawable = activity.getResources().getDrawable(R.drawable.ic_message_image);
        Drawable mDrawableV = activity.getResources().getDrawable(R.drawable.ic_message_video);

        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();


        // The icon height is 70% of the text line height. For example, ascent -30 and descent 8
        // give 38, and 38 × 0.7 = 26.6, which becomes 26 px. The width keeps the image icon's
        // aspect ratio, so a 48×48 icon becomes 26×26. The video icon keeps its own ratio.
        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent) * 0.7D);
        int drawHeight = mDrawable.getIntrinsicHeight();
        int drawWidth = mDrawable.getIntrinsicWidth();
        int mTarH = textHeight;
        // Width follows the image icon's aspect ratio; the video icon on the next line gets its
        // own ratio at the same height.
        int mTarW = mTarH * drawWidth / drawHeight;
        mDrawable.setBounds(0, 0, mTarW, mTarH);
        mDrawableV.setBounds(0, 0, mTarH * mDrawableV.getIntrinsicWidth() / mDrawableV.getIntrinsicHeight(), mTarH);

        ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpanV = new ImageSpan(mDrawableV, ImageSpan.ALIGN_BASELINE);

        // Four spaces give the icons fixed slots counted from the end. For example, "Hi" becomes
        // "Hi    " with length 6: the first icon covers index 3 and, for cover 3, the image covers
        // index 5, with spaces on either side.
        value = content + "    ";
        int mPostion = value.length();
        SpannableString spannableString = new SpannableString(value);
        if (1 == cover) {
            // Each span replaces exactly one space character with its drawable, aligned to the
            // text baseline.
            spannableString.setSpan(imageSpan, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (2 == cover) {
            spannableString.setSpan(imageSpanV, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (3 == cover) {
            spannableString.setSpan(imageSpanV, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(imageSpan, mPostion - 1, mPostion, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The subsequence runs from 0 to the full length, so all of the text and every icon span
        // are kept.
        textView.setText(spannableString.subSequence(0, mPostion));
    }

    /**
     * 添加合适大小的视频图标
     *
     * @param textView
     * @param activity
     * @param cover    1.表示图片，2.视频，3.视频和图片
     * @param value    填充的内容
     */
    public void addDrawableHighLight(TextView textView, Context activity, int cover, String value) {
        // Same icon layout as addDrawableInEnd, with keyword highlighting applied over it
        // afterwards.
        String content = Html.fromHtml(value).toString();
        Drawable mDrawable = activity.getResources().getDrawable(R.drawable.ic_message_image);
        Drawable mDrawableV = activity.getResources().getDrawable(R.drawable.ic_message_video);

        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();


        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent) * 0.7D);
        int drawHeight = mDrawable.getIntrinsicHeight();
        int drawWidth = mDrawable.getIntrinsicWidth();
        int mTarH = textHeight;
        int mTarW = mTarH * drawWidth / drawHeight;
        mDrawable.setBounds(0, 0, mTarW, mTarH);
        mDrawableV.setBounds(0, 0, mTarH * mDrawableV.getIntrinsicWidth() / mDrawableV.getIntrinsicHeight(), mTarH);

        ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpanV = new ImageSpan(mDrawableV, ImageSpan.ALIGN_BASELINE);

        value = content + "    ";
        int mPostion = value.length();
        SpannableString spannableString = new SpannableString(value);
        if (1 == cover) {
            spannableString.setSpan(imageSpan, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (2 == cover) {
            spannableString.setSpan(imageSpanV, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (3 == cover) {
            spannableString.setSpan(imageSpanV, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(imageSpan, mPostion - 1, mPostion, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The icon spans are already on the spannable when the keyword is highlighted in it. The
        // cast relies on the adapter being a MessageListAdapter, which the only call site above
        // checks first.
        CharSequence mContent = StringUtils.highlight(spannableString, value, ((MessageListAdapter) adapter).getKeyWord(), Color.parseColor("#E50406"), 0, 0);
        textView.setText(mContent.subSequence(0, mPostion));
    }

    /**
     * 添加合适大小的视频图标
     *
     * @param textView 关键字高亮字体 textview
     * @param activity
     * @param cover    1.表示图片，2.视频，3.视频和图片
     * @param value    填充的内容
     */
    public void addDrawableHighLight2(TextView textView, Context activity, int cover, String value) {
        // Entities are used instead of plain spaces because Html.fromHtml collapses ordinary
        // whitespace. Each &nbsp; becomes one character, so the same length-3 and length-1 slots
        // apply. Any markup spans in the value are kept, unlike the plain-text variants.
        value = value + "&nbsp;&nbsp;&nbsp;&nbsp;";
        Spanned spanned = Html.fromHtml(value);
        Drawable mDrawable = activity.getResources().getDrawable(R.drawable.ic_message_image);
        Drawable mDrawableV = activity.getResources().getDrawable(R.drawable.ic_message_video);

        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();


        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent) * 0.7D);
        int drawHeight = mDrawable.getIntrinsicHeight();
        int drawWidth = mDrawable.getIntrinsicWidth();
        int mTarH = textHeight;
        int mTarW = mTarH * drawWidth / drawHeight;
        mDrawable.setBounds(0, 0, mTarW, mTarH);
        mDrawableV.setBounds(0, 0, mTarH * mDrawableV.getIntrinsicWidth() / mDrawableV.getIntrinsicHeight(), mTarH);

        ImageSpan imageSpan = new ImageSpan(mDrawable, ImageSpan.ALIGN_BASELINE);
        ImageSpan imageSpanV = new ImageSpan(mDrawableV, ImageSpan.ALIGN_BASELINE);

        // Length is measured after parsing. For example, "<b>Hi</b>" plus the entities parses to 6
        // characters with bold on 0 to 2, and the icons land at indexes 3 and 5.
        int mPostion = spanned.length();
        SpannableString spannableString = new SpannableString(spanned);
        if (1 == cover) {
            spannableString.setSpan(imageSpan, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (2 == cover) {
            spannableString.setSpan(imageSpanV, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (3 == cover) {
            spannableString.setSpan(imageSpanV, mPostion - 3, mPostion - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(imageSpan, mPostion - 1, mPostion, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }


        textView.setText(spannableString.subSequence(0, mPostion));
    }


    /**
     * 根据末尾的标志来决定是否添加小图片标识
     *
     * @param activity 上下文
     * @param flag     末尾的标志
     * @param content  需要设置的内容
     * @param itemTag  一致性检查
     */
    private void dealEndFlag(final Context activity, final int flag, final String content, final int itemTag) {
        // Tagging the view with the item marks which bind a posted runnable belongs to, so a
        // runnable from an earlier bind exits once the holder is rebound with another tag.
        mContent.setTag(itemTag);
        // A zero flag still updates the tag but posts no work.
        if (0 == flag) {
            return;
        }
        // Posting defers the work until after layout, when getLayout and the line widths are
        // available.
        mContent.post(new Runnable() {
            @Override
            public void run() {
                if (null == mContent.getTag() || !mContent.getTag().equals(itemTag)) {
                    return;
                }
                if (null == mContent) {
                    return;
                }
                if (null == mContent.getLayout()) {
                    return;
                }
                // Estimates how many characters fit. If the first line is 300 px wide and ends at
                // 29, each character is about 10 px, and a 320 px view gives 32; a second line
                // adds its own estimate.
                float mFirstWidth = mContent.getLayout().getLineWidth(0);
                int mFirstEnd = mContent.getLayout().getLineEnd(0);
                float mFirstPer = mFirstWidth / (mFirstEnd + 1);
                int mWidth = (int) (Math.floor((mContent.getWidth() / mFirstPer)));

                if (mContent.getLayout().getLineCount() > 1) {
                    float mSecondWidth = mContent.getLayout().getLineWidth(1);
                    int mSecondEnd = mContent.getLayout().getLineEnd(1);
                    float mSecondPer = mSecondWidth / (mSecondEnd - mFirstEnd + 1);
                    mWidth = mWidth + (int) (Math.floor((mContent.getWidth() / mSecondPer)));
                }

                String replaceTitle = content;
                // For example, an estimate of 64 and 100 characters of content keep the first 58
                // characters plus "...", leaving room for the icon. Estimates of 6 or less never
                // truncate.
                if (content.length() > mWidth && mWidth > 6) {
                    replaceTitle = content.substring(0, mWidth - 6) + "...";
                }

                StringBuilder replaceBuilder = new StringBuilder(replaceTitle);
                replaceBuilder.insert(replaceTitle.length(), " ");
                // Two trailing spaces follow the text, and the icon span below covers only the
                // last one.
                SpannableString spannableString = new SpannableString(replaceBuilder.toString() + " ");
                //添加图片或视频图标
                int type = 1 == flag ? R.drawable.ic_message_image : R.drawable.ic_message_video;
                Drawable drawable = activity.getResources().getDrawable(type);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mContent.setText(spannableString);
            }
        });
    }

    // 留言投诉我的收藏   删除
    private void deleteCollectionItem(Context mActivity, int tid, int position) {
        // String concatenation turns the router result into the token string sent with the
        // request.
        String token = RouterDataManager.doUserMethod(mActivity, "getAccessToken", null) + "";
        // The request body carries the endpoint, the tid to delete and the token; the observer
        // runs through the shared io-to-main scheduler transformer.
        Api.getDefault(MsgCommonApiService.class)
                .deleteMessageCollection(new MsgRequestBody("https://msgapi.example//v1/user/delFav",
                        new OperateRequestParams(tid), token))
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<BaseMsgResult>() {
                    @Override
                    public void onNext(BaseMsgResult data) {
                        // The row is removed by the position captured at bind time. Adapters of
                        // other types are not touched, but the success toast still shows.
                        if (adapter != null) {
                            if (adapter instanceof MessageListAdapter) {
                                ((MessageListAdapter) adapter).removeData(position);
                            } else if (adapter instanceof BaseQuickAdapter) {
                                ((BaseQuickAdapter) adapter).remove(position);
                            }
                        }
                        ToastUtils.showShort(mActivity, "删除成功");
                    }

                    @Override
                    public void onError(int errorCode) {
                        // The error code is not shown; only a generic failure toast appears and
                        // the row stays.
                        ToastUtils.showShort(mActivity, "删除失败");
                    }
                });
    }


    /**
     * 关闭已打开的item
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Closes every row recorded in the shared list, whichever holder opened it.
        for (SwipeLayout layout : mOpenedSilList) {
            layout.close();
        }
        // Clearing after the loop leaves the shared list empty for all holders.
        mOpenedSilList.clear();
    }

    /**
     * 判断类型是否是机构回复详情操作界面
     *
     * @param type
     * @return
     */
    private boolean isInstitutionOpPage(int type) {
        // These five types are the institution operation pages; rows of these types skip
        // read-history saving on click.
        return TYPE_RECHECK == type || TYPE_INSTRUCTION == type || TYPE_HANDLE == type || TYPE_ASSIGN == type || TYPE_ASSIGNED == type;
    }
}
