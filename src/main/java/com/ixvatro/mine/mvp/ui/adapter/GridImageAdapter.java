/*
 * Shows picked images in a RecyclerView grid: the caller edits the list from getList, getItemCount
 * and getItemViewType decide whether one add cell trails the images, and each image cell's delete
 * button removes its own path from that same list.
 */
package com.ixvatro.mine.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.mine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 爆料选择的图片 (本地路径) 加上末尾的添加按钮; 满 selectMax 张后不再显示添加按钮
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private Context mContext;
    private List<String> list = new ArrayList<>();
    /**
     * With 9, a list of 8 paths gives 9 items (8 images plus the add cell) and a list of 9 gives 9
     * images and no add cell.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.mContext = context;
        this.mOnAddPicClickListener = listener;
    }

    /**
     * 返回的就是适配器持有的列表, 调用方添加后需自己 notify
     */
    public List<String> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at index list.size(), which exists only while getItemCount adds the
        // extra slot, that is while the list is below selectMax.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.mImg.setImageResource(R.drawable.mine_ic_add_image);
            holder.mDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            String path = list.get(position);
            ImageUtils.loadImage(mContext, holder.mImg, new File(path).toURI().toString(), R.drawable.pic_default, false);
            holder.mDelete.setVisibility(View.VISIBLE);
            // Clears a click listener left by an add cell on this recycled holder, so tapping an
            // image does nothing.
            holder.itemView.setOnClickListener(null);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the holder's position at click time, not the bound one, because
                    // earlier deletions move items; an unset position or one at the add cell is
                    // ignored.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        list.remove(index);
                        // A full refresh is used because one removal shifts every later position
                        // and can bring back the add cell.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mDelete;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mDelete = view.findViewById(R.id.iv_del);
        }
    }
}
