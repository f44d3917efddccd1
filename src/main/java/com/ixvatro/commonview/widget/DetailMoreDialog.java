/*
 * Shows a full-screen "more" menu as a three-column grid whose entries depend on the page type.
 * setType builds a list of maps keyed by drawable and string resource ids, then strips the
 * social-share entries. onCreate hands that list to DetailItemAdapter, and show looks up the
 * collect state and refreshes the icons. Each tap dismisses the dialog and dispatches on the
 * entry's string id to ShareManager, a CommonUtils helper or the OnDetailDialogListener. Call
 * setType, setParams and the listener setter before the first show, because onCreate gives the
 * adapter whichever list exists at that moment.
 */
package com.ixvatro.commonview.widget;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.commonview.R;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.share.IShare;
import com.ixvatro.share.ShareCallBack;
import com.ixvatro.share.ShareManager;
import com.ixvatro.share.ShareParams;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailMoreDialog extends Dialog  {

    /**
     * Each map holds "ItemImage" (a drawable id) and "ItemText" (a string id). setType replaces
     * this reference, so the adapter keeps whichever list onCreate gave it.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView close;
    private DetailItemAdapter adapter;

    /**
     * Page type, one of the VIEW_TYPE constants; it selects the entries and decides how show reads
     * the collect state.
     */
    private int type;
    public static final int VIEW_TYPE_NOMRAL = 0;//文章详情页面
    public static final int VIEW_TYPE_PIC = 1;//图片浏览页面
    public static final int VIEW_TYPE_LINK = 2;//内链活动详情页面外链、话题详情页面
    public static final int VIEW_TYPE_SUBJECT = 3; //专题正文页
    public static final int VIEW_TYPE_ASK = 4; //问答正文页
    public static final int VIEW_TYPE_RMRB = 5;//人民日报文章详情页面
    public static final int VIEW_TYPE_MESSAGE = 6;//短消息详情页面
    private ShareParams params;
    private String articleId;
    /**
     * Set in show; onBindViewHolder uses it to pick the filled or empty collect icon, and it is
     * passed to onClickCollect.
     */
    private boolean isCollect = false;
    private String from;

    public void setFrom(String from) {
        this.from = from;
    }

    public DetailMoreDialog(@NonNull Context context) {
        super(context, R.style.detailMoreDialogTheme);
    }

    public DetailMoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DetailMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_more_dialog);
        recyclerView = findViewById(R.id.reyclerview);
        close = findViewById(R.id.close);
        // Three columns, so up to three entries per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
        recyclerView.addItemDecoration(new Divider(this.getContext()));
        adapter = new DetailItemAdapter(this.getContext());
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // MATCH_PARENT in both directions plus zero decor padding make the window cover the whole
        // screen instead of the theme's default size.
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(attributes);

        //隐藏状态栏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // TYPE_APPLICATION_PANEL makes the dialog a panel window attached to its owning
        // application window.
        this.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

    }

    /**
     * 配置参数
     */
    public void setType(int type, String articleId) {
        this.type = type;
        this.articleId = articleId;
        // Entry count before filtering: 9 for VIEW_TYPE_LINK and any unlisted type, 8 for normal
        // and picture pages, 7 for subject, ask and VIEW_TYPE_RMRB pages, and 6 for messages.
        // Indexes 0 to 4 are the five share entries for every type.
        int size = 9;
        if (type == VIEW_TYPE_NOMRAL || type == VIEW_TYPE_PIC) {
            size = 8;
        }
        if (type == VIEW_TYPE_SUBJECT || type == VIEW_TYPE_ASK || type == VIEW_TYPE_RMRB) {
            size = 7;
        }
        if (type == VIEW_TYPE_MESSAGE) {
            size = 6;
        }
        // Starting from an empty list means a repeated setType call does not append duplicates.
        list.clear();
        for (int i = 0; i < size; ++i) {
            HashMap<String, Object> hashMap = new HashMap<>();
            int image = 0;
            int title = 0;
            if (i == 0) {
                image = R.drawable.share_icon_wechat;
                title = R.string.more_wechat;
            } else if (i == 1) {
                image = R.drawable.share_icon_wechat_moments;
                title = R.string.more_wechatmoments;
            } else if (i == 2) {
                image = R.drawable.share_icon_weibo;
                title = R.string.more_weibo;
            } else if (i == 3) {
                image = R.drawable.share_icon_qq;
                title = R.string.more_qq;
            } else if (i == 4) {
                image = R.drawable.share_icon_qzone;
                title = R.string.more_qzone;
            } else if (i == 5) {
                // Message pages stop at index 5, so their collect entry goes here; every other
                // type gets copy.
                if (type == VIEW_TYPE_MESSAGE) {
                    image = R.drawable.btn_more_collection;
                    title = R.string.more_collect;
                } else {
                    image = R.drawable.share_icon_copy;
                    title = R.string.more_copy;
                }
            } else if (i == 6) {
                // Ask and VIEW_TYPE_RMRB pages use index 6 for font size; the rest, including
                // subject pages, get collect.
                if (type == VIEW_TYPE_ASK || type == VIEW_TYPE_RMRB) {
                    image = R.drawable.btn_more_font;
                    title = R.string.more_fontsize;
                } else{
                    image = R.drawable.btn_more_collection;
                    title = R.string.more_collect;
                }
            } else if (i == 7) {
                // An unlisted type also has size 9, so it reaches index 7 without matching any
                // branch and keeps image and title 0.
                if (type == VIEW_TYPE_LINK) {
                    image = R.drawable.btn_more_int;
                    title = R.string.more_openbrowser;
                } else if (type == VIEW_TYPE_NOMRAL) {
                    image = R.drawable.btn_more_font;
                    title = R.string.more_fontsize;
                } else if (type == VIEW_TYPE_PIC) {
                    image = R.drawable.btn_more_download;
                    title = R.string.more_download;
                }
            } else if (i == 8) {
                image = R.drawable.btn_more_refresh;
                title = R.string.more_refresh;
            }

            hashMap.put("ItemImage", image);
            hashMap.put("ItemText", title);
            list.add(hashMap);
        }
        // After filtering, the entries are: normal pages copy, collect, font size; picture pages
        // copy, collect, download; link pages copy, collect, open browser, refresh; subject pages
        // copy, collect; ask and VIEW_TYPE_RMRB pages copy, font size; messages collect only.
        list = removeShareData();
    }

    /**
     * 移除微信、朋友圈、QQ、QQ空间和微博分享
     */
    private ArrayList<HashMap<String, Object>> removeShareData() {
        // Builds a new list instead of removing in place; matching is by drawable id, so any entry
        // using one of these five icons is dropped.
        ArrayList<HashMap<String, Object>> tempList = new ArrayList<>();
        for (HashMap<String, Object> item : list) {
            int image = (int) item.get("ItemImage");
            if (R.drawable.share_icon_wechat != image
                    && R.drawable.share_icon_wechat_moments != image
                    && R.drawable.share_icon_qq != image
                    && R.drawable.share_icon_qzone != image
                    && R.drawable.share_icon_weibo != image) {
                tempList.add(item);
            }
        }

        return tempList;
    }

    public void setParams(ShareParams params) {
        this.params = params;
    }

    /**
     * Most entry handlers null-check it, but show calls it directly for message pages, so it must
     * be set before showing one.
     */
    private OnDetailDialogListener onDetailDialogListener;

    public void setOnDetailDialogListener(OnDetailDialogListener listener) {
        this.onDetailDialogListener = listener;
    }

    public interface OnDetailDialogListener {
        void onClickDownload();

        void onClickRefresh();

        void onClickFontSize();

        void onClickCollect(boolean isCollect);

        /**
         * show asks this only for message pages; other types query the router instead.
         */
        boolean isCollect();
    }

    /**
     * 默认的实现
     */
    public abstract class DetailDialogListenerAdapter implements OnDetailDialogListener {

        /**
         * Empty defaults let callers override only the actions they need, while isCollect stays
         * abstract. As a non-static inner class, it can only be instantiated through a dialog
         * instance.
         */
        @Override
        public void onClickDownload() {
        }

        @Override
        public void onClickRefresh() {
        }

        @Override
        public void onClickFontSize() {
        }

        @Override
        public void onClickCollect(boolean isCollect) {
        }
    }

    private class Divider extends RecyclerView.ItemDecoration {
        private Context context;

        public Divider(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // 50 dp is converted to pixels, truncated, then halved, and placed above and below
            // each cell. At density 2 that is 100 / 2 = 50 px on each side, so neighbouring rows
            // sit 50 dp apart.
            outRect.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics()) / 2;
            outRect.bottom = outRect.top;
        }
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgae;
        private TextView name;

        public DetailViewHolder(View itemView) {
            super(itemView);
            imgae = itemView.findViewById(R.id.ItemImage);
            name = itemView.findViewById(R.id.ItemText);
        }


    }

    class DetailItemAdapter extends RecyclerView.Adapter<DetailViewHolder> {
        private Context mContext;
        private ArrayList<HashMap<String, Object>> data;

        public DetailItemAdapter(Context context) {
            mContext = context;
        }

        public void setData(ArrayList<HashMap<String, Object>> data) {
            this.data = data;
        }


        @NonNull
        @Override
        public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the XML root's layout params are not applied and the
            // RecyclerView assigns its default params.
            return new DetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.detail_dialog_item, null, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final DetailViewHolder holder, final int position) {
            // Both values are resource ids stored by setType; the string id also decides the
            // action on click.
            final Integer item = (Integer) data.get(position).get("ItemImage");
            final Integer name = (Integer) data.get(position).get("ItemText");
            holder.imgae.setImageResource(item);
            holder.name.setText(name);
            //收藏状态图标的显示
            if (R.string.more_collect == name) {
                if (isCollect) {
                    holder.imgae.setImageResource(R.drawable.btn_more_collectioned);

                } else {
                    holder.imgae.setImageResource(R.drawable.btn_more_collection);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareManager shareManager = new ShareManager();
                    // The dialog closes before the action runs, so every entry, including collect
                    // and font size, is a one-shot action.
                    dismiss();
                    // Share taps log a "share" event with the article id and title from params,
                    // which must have been set through setParams.
                    if (R.string.more_wechat == name || R.string.more_wechatmoments == name || R.string.more_weibo == name || R.string.more_qq == name || R.string.more_qzone == name) {//统计用户分享的文章（微信、朋友圈、微博、QQ和QQ空间）
                        HashMap<String, String> value = new HashMap<>();
                        value.put("article_id", params.getArticleId());
                        value.put("title", params.getTitle());
                        value.put("author", "");
                        StatisticsUtil.onEvent(mContext, "share", value);
                    }
                    // Stays 0 when no branch below matches.
                    int classifyName = 0;//统计用的文章分类名称

                    if (R.string.more_wechat == name) {
                        classifyName = R.string.more_wechat;
                        shareManager.share(mContext, "wechat", params, shareCallBack);
                    } else if (R.string.more_wechatmoments == name) {
                        classifyName = R.string.more_wechatmoments;
                        shareManager.share(mContext, "wechat_moments", params, shareCallBack);
                    } else if (R.string.more_weibo == name) {
                        classifyName = R.string.more_weibo;
                        shareManager.share(mContext, "sina", params, shareCallBack);
                    } else if (R.string.more_qq == name) {
                        classifyName = R.string.more_qq;
                        shareManager.share(mContext, "qq", params, shareCallBack);
                    } else if (R.string.more_qzone == name) {
                        classifyName = R.string.more_qzone;
                        shareManager.share(mContext, "qzone", params, shareCallBack);
                    } else if (R.string.more_copy == name) {
                        classifyName = R.string.more_copy;
                        // Copy and open-browser also read the URL from params.
                        CommonUtils.copy(mContext, params.getUrl());
                    } else if (R.string.more_fontsize == name) {
                        classifyName = R.string.more_fontsize;
                        if (onDetailDialogListener != null) {
                            onDetailDialogListener.onClickFontSize();
                        }
                    } else if (R.string.more_openbrowser == name) {
                        classifyName = R.string.more_openbrowser;
                        CommonUtils.startBrowser(mContext, params.getUrl());
                    } else if (R.string.more_download == name) {
                        classifyName = R.string.more_download;
                        if (onDetailDialogListener != null) {
                            onDetailDialogListener.onClickDownload();
                        }
                    } else if (R.string.more_refresh == name) {
                        classifyName = R.string.more_refresh;
                        if (onDetailDialogListener != null) {
                            onDetailDialogListener.onClickRefresh();
                        }
                    } else if (R.string.more_collect == name) {
                        classifyName = R.string.more_collect;
                        if (onDetailDialogListener != null) {
                            onDetailDialogListener.onClickCollect(isCollect);
                        }
                    }
                    // When classifyName stayed 0, getString throws and the empty catch absorbs the
                    // exception.
                    try {//统计用的代码
                        new HashMap<String, String>().put("\u8bbe\u7f6e\u5185\u5bb9", getContext().getResources().getString(classifyName));
                    } catch (Exception e) {

                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // data is null before setData, which gives an empty grid.
            return null != data ? data.size() : 0;
        }
    }

    /**
     * Passed to every ShareManager.share call made from the grid.
     */
    ShareCallBack shareCallBack = new ShareCallBack() {
        @Override
        public void onSuccess(String channel, IShare share) {
            // Shares without an article id are not reported to RecommendAnalysisUtils.
            if (TextUtils.isEmpty(share.getArticleId())) {
                return;
            }

            RecommendAnalysisUtils.eventShare(getContext(), share.getArticleId(), share.getRecReuestId());
        }

        @Override
        public void onError(String channel, String error, IShare share) {

        }

        @Override
        public void onCancel(String channel, IShare share) {

        }

        @Override
        public void onCopySuccess(String content) {

        }
    };

    public interface CallBack {
        void callBack(boolean isCollect);
    }

    /**
     * 调用远端数据的方法判断此文章是否被收藏
     * @param articleId
     */
    private void isCollect(String articleId) {
        // A null or empty id returns early and leaves isCollect at its previous value.
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("articleId", articleId);
        // Looked up through RouterDataManager under the method name "isCollected" with the article
        // id; a null result counts as not collected, and any other result is cast to boolean.
        Object collected = RouterDataManager.doUserMethod(getContext(), "isCollected", hashMap);
        isCollect = collected != null ? (boolean) collected : false;
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first call, which creates the adapter used below.
        super.show();
        if (VIEW_TYPE_MESSAGE == type) {
            // Message pages take the state from the listener, so it must be set for this type.
            isCollect = onDetailDialogListener.isCollect();
        } else {//调用远端数据是否被收藏的方法
            isCollect(articleId);
        }
        //刷新列表以更新收藏状态图标
        adapter.notifyDataSetChanged();

    }
}
