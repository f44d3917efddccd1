/*
 * Binds a list of maps to share-panel cells. Each map supplies an icon and a label as resource
 * ids, each cell is inflated from share_item, and a tap goes to one optional listener along with
 * the item's current position.
 */
package com.ixvatro.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享面板的格子：每项的 "ItemImage" 为图标资源 id，"ItemText" 为名称字符串资源 id
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private ArrayList<HashMap<String, Object>> data;
    private OnItemClickListener onItemClickListener;

    public ShareAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_item, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ShareViewHolder holder, int position) {
        HashMap<String, Object> item = data.get(position);
        // Each map must hold Integer values under both keys, because a missing key fails when the
        // null is unboxed. The label is set through the string-resource overload, not as literal
        // text.
        holder.image.setImageResource((Integer) item.get("ItemImage"));
        holder.text.setText((Integer) item.get("ItemText"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The position is read when the click happens, not when the cell is bound, so
                    // it follows later insertions and removals. It can be NO_POSITION (-1) while
                    // the item is being removed.
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty panel instead of failing.
        return data != null ? data.size() : 0;
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        ShareViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.share_item_image);
            text = itemView.findViewById(R.id.share_item_text);
        }
    }
}
