/*
 * Renders a row of government offices as a four-column grid of logos and names. initView builds
 * the grid and its OfficeAdapter once. setView hands the bound item's office list to the adapter,
 * and setData triggers the refresh itself. Tapping an office opens the /gov/list route with that
 * office's id.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonbusiness.bean.GovInfo;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;

public class BaseTypeTopOfficeViewHolder extends BaseViewHolder<NewsData> {

    public static final int LAYOUT_ID = R.layout.news_item_topoffice;
    private RecyclerView recyclerView;
    /**
     * Created once in initView and reused across binds.
     */
    private OfficeAdapter mAdapter;

    public BaseTypeTopOfficeViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeTopOfficeViewHolder newInstance(Context context) {
        return new BaseTypeTopOfficeViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View rootView) {
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns, matching the quarter-screen cell width set in onBindViewHolder.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rootView.getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new OfficeAdapter(rootView.getContext());
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setView(NewsData newsData, int position, Context context) {
        // The list is passed straight through, and setData calls notifyDataSetChanged, so no
        // further refresh is needed here.
        mAdapter.setData(newsData.getOfficeList());
    }

    class OfficeViewHolder extends RecyclerView.ViewHolder {

        private TextView mName;
        private ImageView mImage;


        public OfficeViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.img);
            mName = itemView.findViewById(R.id.name);
        }


    }

    /**
     * Binds GovInfo entries to grid cells and routes a tap on a cell to that office's list.
     */
    class OfficeAdapter extends RecyclerView.Adapter<OfficeViewHolder> {

        /**
         * May be null before the first setData or when the item has no office list; getItemCount
         * then returns 0.
         */
        private ArrayList<GovInfo> data;
        private Context context;

        public OfficeAdapter(Context context) {
            this.context = context;
        }

        /**
         * Unlike the subject adapters, this refreshes itself, so callers only pass the list.
         */
        public void setData(ArrayList<GovInfo> list) {
            this.data = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public OfficeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new OfficeViewHolder(LayoutInflater.from(context).inflate(R.layout.news_topoffice_single, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OfficeViewHolder officeViewHolder, int i) {
            GovInfo bean = data.get(i);
            // Each cell's width is set to a quarter of the screen, so on a 1080 px wide screen
            // each cell is 270 px and four cells fill a row.
            officeViewHolder.itemView.getLayoutParams().width = DeviceParameter.getIntScreenWidth(context) / 4;
            officeViewHolder.mName.setText(bean.getName());
            // default_gov is the placeholder for the logo, and false is passed for the flag that
            // the news holders take from isOnlyWifi().
            ImageUtils.loadImage(context, officeViewHolder.mImage, bean.getLogo(), R.drawable.default_gov, false);
            officeViewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Bundle bundle = new Bundle();
                    // The id is turned into a String by concatenating it with an empty string
                    // before it goes into the bundle.
                    bundle.putString("id", bean.getId() + "");
                    RouterHelper.open(context, "/gov/list", bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields 0 cells, so onBindViewHolder never reads from it.
            return data != null ? data.size() : 0;
        }
    }

}
