/*
 * Binds a live-stream card: a cover image scaled to the screen width, the anchor's avatar and
 * name, a title and a formatted start time. The live button first runs the router's "login" method
 * with a callback in its argument map. Only when that callback succeeds does it run "goLvbCamera"
 * with the article id and anchor name; a failure shows a short toast instead.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.RoundImageView;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

/**
 * 我的直播卡片
 */

public class BaseTypeMyLvbViewHolder extends BaseViewHolder<NewsData> {

    public static final int LAYOUT_ID = R.layout.news_item_my_lvb;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvTime;
    private TextView mLvb;
    private RoundImageView mLiveAvatar;

    private BaseTypeMyLvbViewHolder(View view) {
        super(view);
    }

    public static BaseTypeMyLvbViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeMyLvbViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }


    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        mLvb = (TextView) findViewById(R.id.lvb);
        tvName = (TextView) findViewById(R.id.leader_name);
        tvTime = (TextView) findViewById(R.id.time);
        mLiveAvatar = (RoundImageView) findViewById(R.id.live_avatar);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        String img1 = newsData.getImageUrl();
        String title = newsData.getListTitle();
        // The cover spans the screen minus 40dp and keeps a 5:3 ratio; at 1080px wide and density
        // 3 that gives 1080 - 120 = 960 wide and 960 * 3 / 5 = 576 high.
        int width = DeviceParameter.getScreenWidth(context) - DeviceParameter.dip2px(context, 40);
        int height = (int) (width * 3.0F / 5.0F);
        // Changes the existing layout params in place, so the new height applies at the next
        // layout pass.
        img.getLayoutParams().height = height;
        ImageUtils.loadImage(context, img, img1, R.drawable.pic_default, newsData.isOnlyWifi());
        ImageUtils.loadImage(context, mLiveAvatar, newsData.getAnchorAvatar(), R.drawable.mine_avatar, newsData.isOnlyWifi());
        tvTitle.setText(title);
        tvName.setText(newsData.getAnchorName());
        // The UTC live time is converted to local "MM-dd HH:mm" and a fixed suffix is appended.
        tvTime.setText(TimeUtils.utc2Local(newsData.getLiveTime(), "MM-dd HH:mm")  + "开播");
        // Runs after setText, so whatever it writes to tvTitle takes precedence over the plain
        // title set above.
        AdapterUtils.setTitle(context, tvTitle, newsData);

        mLvb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                HashMap<String, Object> map = new HashMap<>();
                // The router receives this callback inside the map under "callBack"; the camera
                // step is reached only through onSuccess.
                map.put("callBack", new RouterDataCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A fresh map, separate from the outer one that carries the callback.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("articleId", newsData.getArticleId());
                        map.put("anchorName", newsData.getAnchorName());
                        RouterDataManager.doLvbMethod(context, "goLvbCamera", map);
                    }

                    @Override
                    public void onFailed(String s) {
                        ToastUtils.showShort(context, "进入直播间失败，请稍后再试");
                    }
                });
                RouterDataManager.doLvbMethod(context,"login", map);
            }
        });
    }
}
