/*
 * Presents a full-screen dialog with a three-column grid of six share targets and routes a tapped
 * cell to ShareManager or the clipboard. Content comes from setParams and must be set before a
 * tap; the outer listener comes from setShareCallBack. ShareManager reports to the inner
 * shareCallBack, which records a share event for articles on success and forwards every outcome to
 * the outer listener when one is set. The dialog dismisses itself after any cell tap or the close
 * button.
 */
package com.ixvatro.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener, ShareAdapter.OnItemClickListener {

    private Context mContext;


    private RecyclerView mShareGv;
    private ImageView mCancelBtn;

    private ShareParams params;

    /**
     * Listener given by setShareCallBack; it may stay null, so each forward below checks it first.
     */
    private ShareCallBack mShareCallBack;


    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * Uses the share_dialog style; mContext keeps the caller's context, while getContext() returns
     * the dialog's themed context.
     */
    public ShareDialog(@NonNull Context context) {
        this(context, R.style.share_dialog);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        mShareGv = findViewById(R.id.reyclerview);
        mCancelBtn = findViewById(R.id.close);
        mShareGv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mShareGv.addItemDecoration(new Divider(getContext()));
        ArrayList<HashMap<String, Object>> meumList = new ArrayList<>();
        // The loop index is the grid position: 0 WeChat, 1 Moments, 2 Weibo, 3 QQ, 4 Qzone, 5 copy
        // link. onItemClick relies on this same order, so reordering cells here means reordering
        // the branches there.
        for (int i = 0; i < 6; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            int icon = 0;
            int name = 0;
            if (i == 0) {
                icon = R.drawable.share_icon_wechat;
                name = R.string.more_wechat;
            } else if (i == 1) {
                icon = R.drawable.share_icon_wechat_moments;
                name = R.string.more_wechatmoments;
            } else if (i == 2) {
                icon = R.drawable.share_icon_weibo;
                name = R.string.more_weibo;
            } else if (i == 3) {
                icon = R.drawable.share_icon_qq;
                name = R.string.more_qq;
            } else if (i == 4) {
                icon = R.drawable.share_icon_qzone;
                name = R.string.more_qzone;
            } else if (i == 5) {
                icon = R.drawable.share_icon_copy;
                name = R.string.more_copy;
            }
            // Each map holds a drawable id under ItemImage and a string id under ItemText, and the
            // whole list goes to ShareAdapter.
            map.put("ItemImage", icon);
            map.put("ItemText", name);
            meumList.add(map);
        }
        ShareAdapter shareAdapter = new ShareAdapter(getContext(), meumList);
        mShareGv.setAdapter(shareAdapter);

        mCancelBtn.setOnClickListener(this);
        shareAdapter.setOnItemClickListener(this);

        // Stretch the window over the whole screen with no decor padding and hide the status bar,
        // so the layout covers the display.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * Positions 0 to 4 call ShareManager.share with the matching platform constant and the inner
     * shareCallBack; params may still be null here, in which case ShareManager reports an error
     * through that callback. Position 5 copies the URL. Every path ends in dismiss.
     */
    @Override
    public void onItemClick(View view, int position) {
        ShareManager shareManager = new ShareManager();
        if (position >= 0 && position <= 4) {
            if (params != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("article_id", params.getArticleId());//文章id
                map.put("title", params.getTitle());//标题
                map.put("author", "");//发布者
            }
        }
        int textid = 0;
        if(position == 0) {
            textid = R.string.more_wechat;
            shareManager.share(this.getContext(), ShareManager.PLATFORM_WECHAT, params, shareCallBack);
        } else if (position == 1) {
            textid = R.string.more_wechatmoments;
            shareManager.share(this.getContext(), ShareManager.PLATFORM_WECHAT_MOMENTS, params, shareCallBack);
        } else if (position == 2) {
            textid = R.string.more_weibo;
            shareManager.share(this.getContext(), ShareManager.PLATFORM_SINA_WEIBO, params, shareCallBack);
        } else if (position == 3) {
            textid = R.string.more_qq;
            shareManager.share(this.getContext(), ShareManager.PLATFORM_QQ, params, shareCallBack);
        } else if (position == 4) {
            textid = R.string.more_qzone;
            shareManager.share(this.getContext(), ShareManager.PLATFORM_QZONE, params, shareCallBack);
        } else if (position == 5) {
            textid = R.string.more_copy;
            // Copies only when setParams has been called first; otherwise the tap just
            // dismisses.
            if (params != null) {
                ShareUtils.copy(getContext(),params.getUrl());
                // The copied URL goes through the inner wrapper, which passes it on to the outer
                // listener if there is one.
                shareCallBack.onCopySuccess(params.getUrl());
            }
        }
        try {
            HashMap<String, String> shareMap = new HashMap<>();
            shareMap.put("分享渠道", getContext().getResources().getString(textid));
        }catch (Exception e){}
        dismiss();
    }

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.mShareCallBack = shareCallBack;
    }

    /**
     * Same as the one-argument constructor, styled with share_dialog.
     */
    public static ShareDialog newInstance(Context context) {
        return new ShareDialog(context);
    }


    /**
     * Returns this so it can be chained after newInstance; params is read only when a cell is
     * tapped, so it can be replaced while the dialog is showing.
     */
    public ShareDialog setParams(ShareParams params) {
        this.params = params;
        return this;
    }

    /**
     * Callback handed to ShareManager for positions 0 to 4; it wraps the outer listener so the
     * share event is recorded whether or not a listener is set.
     */
    ShareCallBack shareCallBack = new ShareCallBack() {
        @Override
        public void onSuccess(String platform, IShare shareParams) {
            // Only content with a non-empty article id is counted. Example: article "42" with
            // request id "r1" logs eventShare(mContext, "42", "r1") before forwarding.
            if(!TextUtils.isEmpty(shareParams.getArticleId())){
                RecommendAnalysisUtils.eventShare(mContext,shareParams.getArticleId(),shareParams.getRecReuestId());
            }
            if (mShareCallBack != null) {
                mShareCallBack.onSuccess(platform, shareParams);
            }
        }

        @Override
        public void onCancel(String platform, IShare shareParams) {
            if (mShareCallBack != null) {
                mShareCallBack.onCancel(platform, shareParams);
            }
        }

        @Override
        public void onError(String platform, String description, IShare shareParams) {
            if (mShareCallBack != null) {
                mShareCallBack.onError(platform, description, shareParams);
            }
        }

        @Override
        public void onCopySuccess(String description) {
            if (mShareCallBack != null) {
                mShareCallBack.onCopySuccess(description);
            }
        }
    };

    /**
     * Gives each grid cell equal top and bottom offsets of half of 50dp, so neighbouring rows end
     * up 50dp apart.
     */
    private class Divider extends RecyclerView.ItemDecoration {
        private Context context;

        public Divider(Context context) {
            this.context = context;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // At a density of 2.0, 50dp becomes 100px, so top and bottom are each 50px.
            float typedValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
            outRect.top = ((int) typedValue) / 2;
            outRect.bottom = outRect.top;
        }
    }

    /**
     * Skips super.show when already visible, so a second call while showing has no effect.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }
}
