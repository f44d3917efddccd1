/*
 * Shows list items from a NewsResult in a two-column grid for one category, under a header that
 * can offer distance and type filters depending on the filterType argument. onCreateView reads
 * categoryId, slug, size and filterType from the arguments before the base class builds the view.
 * initView and getHeaderView then shape the grid and header from those values. Every load goes
 * through the presenter's getNewsListData using the shared query fields latitude, longitude,
 * radius and level. The two filter popups and the location event change those fields and then call
 * getRefreshData, and results come back through returnNewsListData and returnLevelData, the latter
 * filling the list the type popup shows.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.ListPopMenuAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.LevelData;
import com.ixvatro.news.bean.LevelResult;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.di.component.DaggerChangXiangListComponent;
import com.ixvatro.news.mvp.contract.ChangXiangListContract;
import com.ixvatro.news.mvp.presenter.ChangXiangListPresenter;
import com.ixvatro.news.mvp.ui.adapter.viewholder.BaseTypeYouZanViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * 常乡列表
 * ================================================
 */

public class ChangXiangListFragment extends BaseNewsFragment<ChangXiangListPresenter> implements ChangXiangListContract.View {

    /**
     * Read once when the fragment object is created and changed again only in locationSuccess, so
     * queries sent before the location event use whatever LocateUtils held at construction.
     */
    String latitude = LocateUtils.getLatitude();//纬度
    String longitude = LocateUtils.getLontitude();//经度
    /**
     * This default equals the value of the first ("全部") entry in the distance popup, so an
     * untouched filter and a reset filter send the same query.
     */
    String radius = "100000";
    /**
     * Empty string is the value of the first entry returnLevelData puts in levelData, so it acts
     * as the no-type-filter value.
     */
    String level = "";
    private View mType;
    private View mDistance;
    private TextView mLocation, mDistanceText, mTypeText;
    private LinearLayout mDistanceLay;
    private ImageView mDistanceArrow, mTypeArrow;
    /**
     * Indexes of the checked rows in the two popups; each popup marks its row when it opens and
     * writes the new index back on a tap.
     */
    private int radiusPos = 0;
    private int levelPos = 0;

    /**
     * Filled by returnLevelData with a leading entry whose value is empty, followed by the
     * server's items; showTypeMenu lists exactly these labels, so before the level list arrives
     * the type popup has no rows.
     */
    private ArrayList<LevelData> levelData = new ArrayList<>();
    private int filterType = 0;//0 无过滤 1 距离和类型过滤 2 仅距离过滤

    public static ChangXiangListFragment newInstance() {
        ChangXiangListFragment fragment = new ChangXiangListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the fields keep their defaults and filterType stays 0, so the header
        // shows no filters.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            slug = getArguments().getString("slug");
            filterType = getArguments().getInt("filterType", 0);
            MLog.i("ChangXiangList categoryId=" + categoryId + " slug=" + slug + " filterType=" + filterType);
            // Only the "zh_travel" slug gets "2" as the size argument; any other slug, including
            // null, gets "10000". These are set before super.onCreateView, so they are in place
            // when the base class builds the view.
            if ("zh_travel".equals(slug)) {
                size = "2";
            } else {
                size = "10000";
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerChangXiangListComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // filterType 2 gets a white background; any other mode gets a light grey one.
        if (filterType == 2) {
            mRecyclerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            mRecyclerView.setBackgroundColor(Color.parseColor("#FAFAFB"));
        }
        // Adds 5dp of horizontal padding on both sides while keeping the existing top and bottom
        // padding.
        int spacing = DeviceParameter.dip2px(mContext, 5f);
        mRecyclerView.setPadding(spacing, mRecyclerView.getPaddingTop(), spacing, mRecyclerView.getPaddingBottom());
        // The grid has two spans (see getLayoutManager), so the two view types that return 2 fill
        // a whole row and any other item takes half. Because returnNewsListData marks every item
        // VIEW_TYPE_YOU_ZAN_BIG when filterType is 2, that mode lays items out one per row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                String type = adapter.getItem(position).getViewType();
                if ("VIEW_TYPE_YOU_MORE".equals(type) || "VIEW_TYPE_YOU_ZAN_BIG".equals(type)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        adapter.setHeaderAndEmpty(true);
    }

    @Override
    public View getHeaderView() {
        // Inflated with a null parent; this view holds the buttons the popups anchor to
        // (mDistance, mType) and the labels they rewrite (mDistanceText, mTypeText).
        View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_location, null, false);
        mDistance = headView.findViewById(R.id.distance);
        mType = headView.findViewById(R.id.type);
        mDistanceLay = headView.findViewById(R.id.distanceLay);
        mDistanceArrow = headView.findViewById(R.id.distanceArrow);
        mTypeArrow = headView.findViewById(R.id.typeArrow);
        View locationLay = headView.findViewById(R.id.locationLay);
        View line = headView.findViewById(R.id.line);
        mLocation = headView.findViewById(R.id.location);
        mDistanceText = headView.findViewById(R.id.distanceTex);
        mTypeText = headView.findViewById(R.id.typeText);
        // Each header button opens its own popup; both listeners are set even when the filterType
        // branch below hides a button.
        mDistance.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showDistanceMenu();
            }
        });
        mType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showTypeMenu();
            }
        });
        // filterType 0 hides both filters and 1 shows both. 2 shows only distance, right-aligned,
        // and hides the location row and divider line. Any other value leaves the layout's own
        // visibility.
        if (filterType == 0) {
            mDistance.setVisibility(View.GONE);
            mType.setVisibility(View.GONE);
        } else if (filterType == 1) {
            mDistance.setVisibility(View.VISIBLE);
            mType.setVisibility(View.VISIBLE);
        } else if (filterType == 2) {
            mType.setVisibility(View.GONE);
            mDistance.setVisibility(View.VISIBLE);
            mDistanceLay.setGravity(Gravity.RIGHT | Gravity.CENTER);
            line.setVisibility(View.GONE);
            locationLay.setVisibility(View.GONE);
        }
        return headView;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two spans, which both the span lookup in initView and the column arithmetic in
        // ItemOffsetDecoration depend on.
        return new GridLayoutManager(mContext, 2);
    }

    @Nullable
    @Override
    public RecyclerView.ItemDecoration getDivider() {
        // No divider is added; side spacing comes from the padding set in initView.
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs when an event with this tag is posted. It shows the new place name if the header
     * exists, copies fresh coordinates into the query fields, then reloads from the network so the
     * list matches the new position.
     */
    @Subscriber(tag = "TAG_CHANGXIANG_LOCATION")
    public void locationSuccess(Object object) {
        if (mLocation != null) {
            mLocation.setText("" + LocateUtils.getPoiName());
        }
        latitude = LocateUtils.getLatitude();//纬度
        longitude = LocateUtils.getLontitude();//经度
        getRefreshData();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Reads the first page from cache only and also requests the level list that returnLevelData
     * turns into the type popup's entries. Neither call happens while mPresenter is null.
     */
    @Override
    public void getCacheData() {
        if (mPresenter != null) {
            mPresenter.getNewsListData(RxCacheUtil.ONLY_CACHE, categoryId, "", size, slug, latitude, longitude, radius, level);
            mPresenter.getLevelList(categoryId);
        }
    }

    /**
     * Network-only reload from the start (empty last id), using whatever radius, level and
     * coordinates are currently set.
     */
    @Override
    public void getRefreshData() {
        if (mPresenter != null) {
            mPresenter.getNewsListData(RxCacheUtil.ONLY_NET, categoryId, "", size, slug, latitude, longitude, radius, level);
        }
    }

    /**
     * Same query as a refresh, but passes lastId so the presenter fetches the page after that
     * item.
     */
    @Override
    public void getMoreData(String lastId) {
        if (mPresenter != null) {
            mPresenter.getNewsListData(RxCacheUtil.ONLY_NET, categoryId, lastId, size, slug, latitude, longitude, radius, level);
        }
    }

    @Override
    public void returnNewsListData(NewsResult newsResult) {
        // In distance-only mode every returned item is forced to the big view type, overriding its
        // own type. A null result, data or list skips this step and is passed on unchanged.
        if (filterType == 2 && newsResult != null && newsResult.getData() != null && newsResult.getData().getList() != null) {
            for (NewsData data : newsResult.getData().getList()) {
                data.setViewType("VIEW_TYPE_YOU_ZAN_BIG");
            }
        }
        // A null result reaches notifyNewsData as null data plus a null result.
        notifyNewsData(newsResult != null ? newsResult.getData() : null, newsResult);
    }

    @Override
    public void returnLevelData(LevelResult levelResult) {
        // Nothing is added when the result is not OK, leaving levelData as it was.
        if (ResultUtil.isOK(levelResult)) {
            // This synthetic entry with an empty value sits at position 0; choosing it in
            // showTypeMenu clears the type filter.
            LevelData data = new LevelData();
            data.setLabel("全部");
            data.setValue("");
            levelData.add(data);
            if (levelResult.getItem() != null) {
                levelData.addAll(levelResult.getItem());
            }
        }
    }

    /**
     * 显示距离选择框
     */
    public void showDistanceMenu() {
        // Attaches the popup under the distance button with a vertical offset of 1 and no shaded
        // backdrop.
        XPopup.Builder builder = new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .hasShadowBg(false)
                .atView(mDistance)
                .offsetY(1);
        try {
            // Writes 1 into XPopup's animationDuration field by reflection. Field.set with a null
            // target only works for a static field, and any exception is printed and ignored so
            // the popup still opens.
            Field animationDurationField = Class.forName("com.lxj.xpopup.XPopup").getDeclaredField("animationDuration");
            animationDurationField.setAccessible(true);
            animationDurationField.set(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.asCustom(new AttachPopupView(mContext) {
            @Override
            protected int getImplLayoutId() {
                return R.layout.pop_menu_view_list;
            }

            @Override
            protected void initPopupContent() {
                super.initPopupContent();
                // strs and vals are parallel: the label at an index sends the value at the same
                // index as radius. For example, tapping "<10km" (position 2) sets radius to "10",
                // and position 0 sends 100000, the same as the default.
                String[] strs = new String[]{"全部", "<1km", "<10km", "<20km"};
                int[] vals = new int[]{100000, 1, 10, 20};
                ListPopMenuAdapter listPopMenuAdapter = new ListPopMenuAdapter(getContext(), Arrays.asList(strs));
                ListView listView = findViewById(R.id.list_view);
                listView.setDividerHeight(0);
                listView.setAdapter(listPopMenuAdapter);
                // Highlights the row chosen last time, kept in radiusPos.
                listPopMenuAdapter.setCheckItem(radiusPos);
                //监听item点击,刷新列表
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        radiusPos = position;
                        radius = vals[position] + "";
                        // Position 0 restores the header's default label; any other position shows
                        // the chosen option's label.
                        if (radiusPos == 0) {
                            mDistanceText.setText("位置距离");
                        } else {
                            mDistanceText.setText(strs[position]);
                        }
                        // The popup closes first, then the list reloads with the new radius.
                        dismiss();
                        getRefreshData();
                    }
                });
            }

            @Override
            protected void doAfterDismiss() {
                super.doAfterDismiss();
            }

            @Override
            protected void onDismiss() {
                super.onDismiss();
                // Turned back to 0 on dismiss and flipped to 180 in onShow, so the arrow tracks
                // whether the popup is open.
                mDistanceArrow.setRotation(0f);
            }

            @Override
            protected void onShow() {
                super.onShow();
                mDistanceArrow.setRotation(180f);
            }

            @Override
            public int getAnimationDuration() {
                return 1;
            }
        }).show();

    }

    /**
     * 显示类型选择框
     */
    public void showTypeMenu() {
        XPopup.Builder builder = new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .hasShadowBg(false)
                .atView(mType)
                .offsetY(1);
        try {
            Field animationDurationField = Class.forName("com.lxj.xpopup.XPopup").getDeclaredField("animationDuration");
            animationDurationField.setAccessible(true);
            animationDurationField.set(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.asCustom(new AttachPopupView(mContext) {
            @Override
            protected int getImplLayoutId() {
                return R.layout.pop_menu_view_list;
            }

            @Override
            protected void initPopupContent() {
                super.initPopupContent();
                // Labels are built from levelData each time the popup opens, so it shows whatever
                // returnLevelData has added so far.
                ArrayList<String> strs = new ArrayList<>();
                for (LevelData data : levelData) {
                    strs.add(data.getLabel());
                }
                ListPopMenuAdapter listPopMenuAdapter = new ListPopMenuAdapter(getContext(), strs);
                ListView listView = findViewById(R.id.list_view);
                listView.setDividerHeight(0);
                listView.setAdapter(listPopMenuAdapter);
                listPopMenuAdapter.setCheckItem(levelPos);
                //监听item点击,刷新列表
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        levelPos = position;
                        // Sends the chosen entry's value as level. Position 0 sends the empty
                        // value, which clears the type filter, and resets the header to its
                        // default label.
                        level = levelData.get(position).getValue();
                        if (levelPos == 0) {
                            mTypeText.setText("类型");
                        } else {
                            mTypeText.setText(levelData.get(position).getLabel());
                        }
                        dismiss();
                        getRefreshData();
                    }
                });
            }

            @Override
            protected void doAfterDismiss() {
                super.doAfterDismiss();
            }

            @Override
            protected void onShow() {
                super.onShow();
                // Same arrow handling as the distance popup: 180 while shown, back to 0 on
                // dismiss.
                mTypeArrow.setRotation(180f);
            }

            @Override
            protected void onDismiss() {
                super.onDismiss();
                mTypeArrow.setRotation(0f);
            }

            @Override
            public int getAnimationDuration() {
                return 1;
            }
        }).show();

    }

    //RecycleView左右及底部间距
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public ItemOffsetDecoration(int space) {
            this.spacing = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only items whose view type equals BaseTypeYouZanViewHolder.LAYOUT_ID get offsets;
            // the variable adapterPosition holds that view type, not a position.
            int itemPosition = parent.getChildAdapterPosition(view);
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = gridLayoutManager.getSpanCount();
            // The column comes from position plus one. With 2 spans, position 0 gives 1, the last
            // column (right = spacing, left = spacing/2), and position 1 gives 0 (left = spacing,
            // right = spacing/2); spacing 10 yields 10 and 5. The middle branch only applies with
            // more than two spans.
            int column = (itemPosition + 1) % spanCount;
            int totalCount = parent.getAdapter().getItemCount();
            int adapterPosition = parent.getAdapter().getItemViewType(itemPosition);
            if (adapterPosition != BaseTypeYouZanViewHolder.LAYOUT_ID)
                return;

            if (column == 0) {
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else if (column == spanCount - 1) {
                outRect.right = spacing;
                outRect.left = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }

            // Every matched item gets the full spacing below it.
            outRect.bottom = spacing;
        }
    }
}
