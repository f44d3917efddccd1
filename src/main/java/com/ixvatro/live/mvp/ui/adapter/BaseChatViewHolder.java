/*
 * Binds one chat message from LiveRoomData to a row: avatar, name, relative time, role label and
 * pin marker, plus the body and any quoted parent message. setView picks a layout based on whether
 * the message has an image. With an image, the quote goes on its own reply line. Without one,
 * getFinalContent merges the quote into the main text as colored HTML. clickImage attaches
 * listeners that open the picture route for the message image and the quoted image.
 */
package com.ixvatro.live.mvp.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.live.R;
import com.ixvatro.live.bean.LiveRoomData;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;

public class BaseChatViewHolder extends BaseViewHolder {
    /**
     * Compared with data.getUserType() to choose the role label; any other value, including null,
     * clears the label text.
     */
    public static final String USER_TYPE_GUEST = "guest";
    public static final String USER_TYPE_HOST = "host";
    private ImageView mUserIcon;
    public TextView mUserName;
    private TextView mDate;
    private TextView mContent;
    private ImageView mImage;
    private TextView mReplyContent;
    private ImageView mReplyImage;
    private TextView mUserType;
    /**
     * Not every layout has this view, so setView checks it for null before use.
     */
    private View mTopImage;

    public BaseChatViewHolder(View itemView) {
        super(itemView);
        mUserIcon = itemView.findViewById(R.id.userIcon);
        mUserName = itemView.findViewById(R.id.userName);
        mDate = itemView.findViewById(R.id.date);
        mContent = itemView.findViewById(R.id.content);
        mImage = itemView.findViewById(R.id.image);
        mReplyContent = itemView.findViewById(R.id.replyContent);
        mReplyImage = itemView.findViewById(R.id.replyimage);
        mUserType = itemView.findViewById(R.id.userType);
        mTopImage = itemView.findViewById(R.id.topView);
    }

    /**
     * isHost changes only how a quote is merged into a text-only message; messages with an image
     * lay out the same either way.
     */
    public void setView(Context context, LiveRoomData data, boolean isHost) {
        ImageUtils.loadImage(context, mUserIcon, data.getUserIcon(), R.drawable.mine_avatar, false,true);
        mUserName.setText(data.getUsername());
        mDate.setText(TimeUtils.getNewsTime(data.getDate()));
        final LiveRoomData parent = data.getParent();
        // Image message: the body stays plain text, and the quote, if any, goes to the separate
        // reply line and reply image.
        if (CheckUtils.isNoEmptyStr(data.getImage())) {
            mImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, mImage, data.getImage(), 0, false);
            mContent.setText(data.getContent());
            if (parent != null) {
                mReplyContent.setVisibility(View.VISIBLE);
                // The empty content argument leaves only the "回复：" prefix before the quoted name.
                // The four &nbsp; keep a visible gap that plain spaces would collapse in HTML.
                mReplyContent.setText(getFinalContent(context, "", parent.getUsername() + "&nbsp;&nbsp;&nbsp;&nbsp;", parent.getContent()));
                if (CheckUtils.isNoEmptyStr(parent.getImage())) {
                    ImageUtils.loadImage(context, mReplyImage, parent.getImage(), 0, false);
                    mReplyImage.setVisibility(View.VISIBLE);
                } else {
                    mReplyImage.setVisibility(View.GONE);
                }
            } else {
                mReplyContent.setVisibility(View.GONE);
                mReplyImage.setVisibility(View.GONE);
            }
        } else {
            // Text-only message: the reply line is hidden and any quote is rendered inside
            // mContent instead.
            mReplyContent.setVisibility(View.GONE);
            mImage.setVisibility(View.GONE);
            if (parent != null) {
                if (!isHost) {
                    // The non-host view puts the quote on a new line; for example, content "hi"
                    // becomes "hi<br/>", followed by the prefix, the name and the quoted text.
                    mContent.setText(getFinalContent(context, data.getContent() + "<br/>", parent.getUsername() + "&nbsp;&nbsp;&nbsp;&nbsp;", parent.getContent()));
                } else {
                    // The host view keeps the quote on the same line, separated from the body by
                    // eight non-breaking spaces.
                    mContent.setText(getFinalContent(context, data.getContent() + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;", parent.getUsername() + "&nbsp;&nbsp;&nbsp;&nbsp;", parent.getContent()));
                }
                if (CheckUtils.isNoEmptyStr(parent.getImage())) {
                    ImageUtils.loadImage(context, mReplyImage, parent.getImage(), 0, false);
                    mReplyImage.setVisibility(View.VISIBLE);
                } else {
                    mReplyImage.setVisibility(View.GONE);
                }
            } else {
                // No quote: the body is plain text, and a reply image left from an earlier binding
                // of this row is hidden.
                mContent.setText(data.getContent());
                mReplyImage.setVisibility(View.GONE);
            }
        }

        if (USER_TYPE_GUEST.equals(data.getUserType())) {
            mUserType.setText("嘉宾");
        } else if (USER_TYPE_HOST.equals(data.getUserType())) {
            mUserType.setText("主持人");
        } else {
            mUserType.setText("");
        }

        if (mTopImage != null) {
            // Pinned messages show the marker; all others hide it, so a reused row does not keep
            // an old marker.
            if (data.isTop()) {
                mTopImage.setVisibility(View.VISIBLE);
            } else {
                mTopImage.setVisibility(View.GONE);
            }
        }

        // Both calls run on every bind; clickImage returns without setting a listener when the
        // parent is null.
        clickImage(mImage, data, context);
        clickImage(mReplyImage, parent, context);
    }

    /**
     * On tap, opens the picture route with a one-item list holding data.getImage() at index 0; a
     * null data or view sets no listener.
     */
    private void clickImage(ImageView mImage, final LiveRoomData data, final Context context) {
        if (data == null || mImage == null) return;
        mImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ArrayList<String> images = new ArrayList<>();
                images.add(data.getImage());
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("media_list", images);
                bundle.putInt("cur_index", 0);
                RouterHelper.open(context, "/detail/picture", 2, bundle);
            }
        });
    }


    /**
     * Builds four font spans in order: content, the theme-colored "回复：" prefix, the user name and
     * the quoted text. The strings are inserted as HTML, so the &nbsp; and <br/> passed in take
     * effect.
     */
    private Spanned getFinalContent(Context context, String content, String userName, String replyContent) {
        return Html.fromHtml(
                "<font color='#222222'  >" + content + "</font>" +
                        "<font color='" + context.getResources().getColor(R.color.theme_color) + "' >回复：</font>" +
                        "<font color='#858585' >" + userName + "</font>" +
                        "<font color='#9B9B9B' >" + replyContent + "</font>"
        );
    }

}
