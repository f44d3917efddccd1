/*
 * Shows a three-column grid of service cards fetched from the news API; each card shows an icon
 * and a title and opens its redirect target when tapped. initView sizes the header, sets up the
 * grid with its spacing decoration and attaches an adapter that starts empty. initData requests
 * the list on the IO scheduler and hands it to that adapter on the main thread. The response
 * callback uses mAdapter, so it depends on initView having created the adapter first.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.StatusBarUtil;
import com.ixvatro.commonview.base.BaseSwipeBackActivity;
import com.ixvatro.commonview.widget.ShadowDrawable;
import com.ixvatro.commonview.widget.pdweb.SchemeRouter;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsListResult;
import com.ixvatro.news.common.NewsApiService;

import java.util.List;

@Route(path = "/news/NEWS_LIFE_SERVICE")
public class LifeServiceActivity extends BaseSwipeBackActivity {

    private ImageView mTopImage;
    private View mLable;
    private RecyclerView mRecyclerView;
    private View mStatusBar;
    private LifeServiceAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setForSWipeImage(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignores the requested color: the status bar is made transparent over the top image and
     * switched to dark mode instead.
     */
    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setDarkMode(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_service;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTopImage = (ImageView) findViewById(R.id.topImage);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mStatusBar = findViewById(R.id.statusBar);
        mLable = findViewById(R.id.label);


        // Sets the label's top margin to 58% of the screen width while keeping its other margins.
        // For example, 1080 px gives 1080 * 0.58 = 626.4, which is truncated to 626 px.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLable.getLayoutParams();
        int screenWidth = DeviceParameter.getIntScreenWidth(mContext);
        int top = (int) (screenWidth * 0.58);
        params.setMargins(params.leftMargin, top, params.rightMargin, params.bottomMargin);


        findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // Gives the spacer view the real status bar height so content below it clears the
        // transparent status bar.
        mStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);


        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        mRecyclerView.setLayoutManager(layoutManager);

        // A 5 dp gap, converted to pixels for this device, is split between neighbouring columns
        // by ItemOffsetDecoration.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(DeviceParameter.dip2px(mContext, 5)));
        mAdapter = new LifeServiceAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The "2" argument is passed as is. When the call fails, onError does nothing, so the grid
        // stays empty.
        Api.getDefault(NewsApiService.class).getOperativeList("2")
                .compose(RxSchedulers.<NewsListResult>io_Main())
                .subscribe(new RxObserver<NewsListResult>() {
                    @Override
                    public void onNext(NewsListResult newsListResult) {
                        // Only an OK result replaces the list. setList does not notify the adapter
                        // itself, so the full refresh below is required.
                        if (ResultUtil.isOK(newsListResult)) {
                            mAdapter.setList(newsListResult.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int errorCode) {

                    }
                });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Keeps the outer edges of the grid flush and leaves a full gap between columns. The first
     * column gets spacing/2 on the right only, the last column gets spacing/2 on the left only,
     * middle columns get half on each side, and every cell gets the full spacing below. With 3
     * columns and spacing 10, the left/right offsets are (0,5), (5,5) and (5,0). An odd spacing
     * loses a pixel to integer division.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemOffsetDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A view being removed can report NO_POSITION (-1). In Java, -1 % 3 is -1, which
            // matches neither edge branch, so the middle branch is used.
            int position = parent.getChildAdapterPosition(view);
            // The cast assumes the RecyclerView uses a GridLayoutManager, as set in initView.
            int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int columnPos = position % columnCount;
            parent.getAdapter().getItemCount();
            if (columnPos == 0) {
                outRect.left = 0;
                outRect.right = spacing / 2;
            } else if (columnPos == columnCount - 1) {
                outRect.right = 0;
                outRect.left = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
            outRect.bottom = spacing;
        }

    }

    class LifeServiceViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIcon;
        private TextView mName;

        public LifeServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Holds the list reference passed to setList. The list is null until the first OK response,
     * and getItemCount reports 0 until then.
     */
    class LifeServiceAdapter extends RecyclerView.Adapter<LifeServiceViewHolder> {

        private Context mContext;
        private List<NewsData> list;


        public LifeServiceAdapter(Context context) {
            mContext = context;
        }

        public void setList(List<NewsData> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public LifeServiceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new LifeServiceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_life_service, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LifeServiceViewHolder lifeServiceViewHolder, int i) {
            final NewsData newsData = list.get(i);
            lifeServiceViewHolder.mName.setText(newsData.getTitle());
            ImageUtils.loadImage(mContext, lifeServiceViewHolder.mIcon, newsData.getImgUrl(), 0, false);
            // A new listener is set on every bind so that a recycled holder opens the redirect URL
            // of the item it currently shows.
            lifeServiceViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    SchemeRouter.router(mContext, newsData.getRedirectUrl(), true, true, "");
                }
            });
            // Gives each card a white background with a faint translucent black shadow. The 8 dp
            // and 2 dp sizes are converted to pixels on every bind.
            ShadowDrawable.setShadowDrawable(lifeServiceViewHolder.itemView, Color.parseColor("#ffffff"), DeviceParameter.dip2px(mContext, 8),
                    Color.parseColor("#0d000000"), DeviceParameter.dip2px(mContext, 2), 3, 6);
        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }
    }
}
