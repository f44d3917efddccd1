/*
 * Renders one collected news article in the editable collection list and handles its open and
 * delete gestures. setView fills in the image frame, media badge, source and date, then builds the
 * title through setTagAndTitle. When a tag exists, setTagAndTitle shows it in a separate view and
 * indents the title's first line by the tag's measured width, so the tag sits in front of the
 * title text. A tap opens the article through DispatchContentHelper; a long press asks for
 * confirmation, after which deleteOp deletes the item through CollectionManager and removes its
 * row from the adapter on success.
 */
package com.ixvatro.usercenter.mvp.ui.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.editable.IEditableItemViewHolder;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.usercenter.R;
import com.ixvatro.usercenter.bean.MyCollectionItem;
import com.ixvatro.usercenter.manager.CollectionManager;

import java.util.ArrayList;
import java.util.List;

public class CollectNewsViewHolder extends BaseViewHolder implements IEditableItemViewHolder {

    Context context;
    FrameLayout pic;
    ImageView img, ivMedia, ivVideo;
    TextView tvTitle, tvDate, tvTag, tvSource, tvTagSpecial;
    CheckBox checkBox;


    public static CollectNewsViewHolder newsViewHolder(Context context, ViewGroup parent) {
        return new CollectNewsViewHolder(LayoutInflater.from(context).inflate(R.layout.collection_item_news, parent, false));
    }

    public CollectNewsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        pic = (FrameLayout) itemView.findViewById(R.id.fl_container);
        img = (ImageView) itemView.findViewById(R.id.img);
        tvTitle = (TextView) itemView.findViewById(R.id.title);
        tvDate = (TextView) itemView.findViewById(R.id.date);
        tvTag = (TextView) itemView.findViewById(R.id.tag);
        tvTagSpecial = (TextView) itemView.findViewById(R.id.special_tag);
        ivMedia = (ImageView) itemView.findViewById(R.id.iv_media);
        ivVideo = (ImageView) itemView.findViewById(R.id.iv_media_video);
        checkBox = (CheckBox) itemView.findViewById(R.id.check);
        tvSource = (TextView) itemView.findViewById(R.id.source);
    }

    public void setView(final Context context, final MyCollectionItem item, final int position) {

        // url holds the list title and is replaced by the "无标题" placeholder further down when
        // empty.
        String url = item.getListTitle();

        String pic_url;
        // With an image the frame is shown and the title reserves two lines beside it; without one
        // the frame is hidden and one line is enough.
        if (CheckUtils.isNoEmptyStr(item.getImages())) {
            pic.setVisibility(View.VISIBLE);
            pic_url = item.getImages();
            tvTitle.setMinLines(2);
        } else {
            pic.setVisibility(View.GONE);
            pic_url = "";
            tvTitle.setMinLines(1);
        }

        ImageUtils.loadImage(context, img, pic_url, R.drawable.pic_default, false);

        String tagUrl = item.getTags();

        String time;
        // getArticletime must be a numeric string; a parse or format failure leaves the date text
        // empty.
        try {
            time = TimeUtils.JustTimeFormat(Long.parseLong(item.getArticletime()));
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }

        String type = item.getType();
        // Each branch sets both badge views because holders are recycled: audio and image use
        // ivMedia with different backgrounds, video uses ivVideo, and any other or null type hides
        // both.
        if ("audio".equals(type)) {
            ivVideo.setVisibility(View.GONE);
            ivMedia.setVisibility(View.VISIBLE);
            ivMedia.setBackgroundResource(R.drawable.news_ic_traffic_audio);
        } else if ("video".equals(type)) {
            ivVideo.setVisibility(View.VISIBLE);
            ivMedia.setVisibility(View.GONE);
            ivVideo.setBackgroundResource(R.drawable.news_ic_traffic_video_round);
        } else if ("image".equals(type)) {
            ivVideo.setVisibility(View.GONE);
            ivMedia.setVisibility(View.VISIBLE);
            ivMedia.setBackgroundResource(R.drawable.news_ic_traffic_img);
        } else {
            ivMedia.setVisibility(View.GONE);
            ivVideo.setVisibility(View.GONE);
        }
        if (CheckUtils.isEmptyStr(url)) {
            url = "无标题";
        }
        // hasHtml is false here, so the title is always set as plain text.
        setTagAndTitle(context, tvTagSpecial, tvTitle, tagUrl, url, false);
        if (CheckUtils.isNoEmptyStr(item.getSource())) {
            tvSource.setText(item.getSource());
            tvSource.setVisibility(View.VISIBLE);
        } else {
            tvSource.setVisibility(View.GONE);
        }
        tvDate.setText(time);
        // Listeners are re-created on every bind so they capture this row's current item and
        // position.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DispatchContentHelper.openDetail(context, item.getArticleId(), item.getType(), item.getSyscode(), "",item.getLink(),null );
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 长按删除
                deleteWithConfirm(context, item, position);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }



    private void deleteWithConfirm(Context context, final MyCollectionItem  item, final int position) {
        new AlertDialog.Builder(context)
                .setTitle("删除该条收藏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on the positive button; the negative button just dismisses the
                        // dialog.
                        deleteOp(item, context, position);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Wraps the single item in a list because deleteMultis takes a batch; on success the row at
     * the bound position is removed from the adapter, and on failure only a toast is shown and the
     * list stays unchanged.
     */
    private void deleteOp(MyCollectionItem item, final Context context, final int position) {
        ArrayList<MyCollectionItem> items = new ArrayList<>();
        items.add(item);
        CollectionManager.getInstance().deleteMultis(context, items, new CollectionManager.CollectListener() {
            @Override
            public void onSuccess(List<MyCollectionItem> response, boolean noMore) {
                ToastUtils.showShort(context,"删除成功");
                getAdapter().remove(position);
            }
            @Override
            public void onFailed(Throwable e) {
                ToastUtils.showShort(context,"删除失败");
            }
        });
    }

    /**
     * Shows tag in view, or hides view when tag is null or empty.
     */
    public static void addTagView(TextView view, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            view.setText(tag);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Without a tag view, or with an empty tag, the title is set directly; otherwise the tag view
     * is shown and measured and the title gets a first-line indent of the tag's width plus 2dp.
     * Any exception is printed, leaving the views as far as they had been updated.
     */
    private static void setTagAndTitle(Context context, TextView tvTagSpecial, TextView tv, String tag, String title, boolean hasHtml) {
        try {
            if (tvTagSpecial == null) {
                tv.setText(hasHtml ? Html.fromHtml(title) : title);
            } else {
                if (TextUtils.isEmpty(tag)) {
                    tvTagSpecial.setVisibility(View.GONE);
                    tv.setText(hasHtml ? Html.fromHtml(title) : title);
                } else {
                    tvTagSpecial.setVisibility(View.VISIBLE);
                    tvTagSpecial.setText(tag);

                    int width;
                    // An UNSPECIFIED spec of size 0 on both axes lets the tag measure its natural
                    // size, so its width is known before layout has run.
                    final int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    tvTagSpecial.measure(specWidth, specWidth);
                    width = tvTagSpecial.getMeasuredWidth();

                    //设置标签上边距
                    ViewGroup.LayoutParams params = tvTagSpecial.getLayoutParams();
                    // The 3dp top margin is applied only for these three parent layout-param
                    // types; any other type is left unchanged.
                    int topX = DeviceParameter.dip2px(context, 3);
                    if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).topMargin = topX;
                    } else if (params instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) params).topMargin = topX;
                    } else if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).topMargin = topX;
                    }

                    // Example: a tag measuring 60px, with dip2px returning 4 for 2dp, gives a 64px
                    // indent.
                    width += DeviceParameter.dip2px(context, 2);

                    SpannableString ss = getSpan(context, tag, title, width, hasHtml);
                    tv.setText(ss);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a space in front of the title and spans the whole text, so the first line starts width
     * pixels in, under the tag, while later lines start at the left edge.
     */
    private static SpannableString getSpan(Context context, String tag, String title, int width, boolean hasHtml) {
        Spanned content = hasHtml ? Html.fromHtml(title) : null;
        String k = " " + (hasHtml ? content : title);
        SpannableString ss = new SpannableString(k);
        ss.setSpan(new LeadingMarginSpan.Standard(width, 0), 0, ss.length(), 18);// 首行缩进标签的宽度
        return ss;
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }
}
