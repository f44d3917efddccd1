/*
 * Shows the chosen local pictures or videos as a RecyclerView grid, followed by one add tile while
 * fewer than selectMax items are held. Positions 0 to size-1 bind list entries and position size
 * binds the add tile; both kinds of tile use the same layout and differ only in which child views
 * are shown. Clicks go to onPicClickListener: the add tile calls onAddPicClick, and the delete
 * icon calls onDelPicClick and then, when allowed, deleteImg, which removes the item and calls
 * onDelPicComplete. The public toggle writes isPublic straight into the LocalMedia objects of the
 * list shared with setList and getList callers.
 */
package com.ralrobex.msglib.view.gridview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrobex.msglib.R;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.LocalImageUtils;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * TYPE_CAMERA marks the add tile and TYPE_PICTURE marks a media tile; both are inflated from
     * the same layout.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Once the list holds this many items, getItemCount stops adding the add tile.
     */
    private int selectMax = 5;

    /**
     * 是否需要显示公开按钮
     */
    private boolean showPublic = true;
    /**
     * Called without a null check, so it must be non-null before any add or delete icon is
     * clicked.
     */
    private onPicClickListener mOnPicClickListener;
    /**
     * When false, a delete click only reports onDelPicClick and leaves removal to the listener.
     */
    private Boolean isAllowDeleteImage = true;
    /**
     * When true, the add tile always shows the msglib_ic_select_picture_add icon, whatever the
     * list holds.
     */
    private boolean onlyShowPic = false;
    private Context mContext;
    private String TAG = "GridImageAdapter";


    public GridImageAdapter(Context context, onPicClickListener onPicClickListener) {
        this(context, onPicClickListener, false);
    }

    public GridImageAdapter(Context context, onPicClickListener onPicClickListener, boolean onlyShowPic) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnPicClickListener = onPicClickListener;
        this.onlyShowPic = onlyShowPic;
        mContext = context;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setShowPublic(boolean showPublic) {
        this.showPublic = showPublic;
    }

    /**
     * Keeps the caller's list itself, so deletions and isPublic toggles made here are seen by the
     * caller; no notify call is made here, so the caller must refresh the view.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: selectMax 5 and 3 items gives 4 positions, the last being the add tile; 5 items
        // gives 5 positions and no add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }


    @Override
    public int getItemViewType(int position) {

        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public GridImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.msglib_view_select_picture, viewGroup, false);
        GridImageAdapter.ViewHolder viewHolder = new GridImageAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * 创建ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mImgDelete;
        ImageView mVideoFlag;
        TextView mPublic;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mImgDelete = view.findViewById(R.id.iv_del);
            mPublic = view.findViewById(R.id.public_tv);
            mVideoFlag = view.findViewById(R.id.video_flag);
        }
    }

    /**
     * True only for the slot just past the last item, which exists only when getItemCount added
     * it.
     */
    private boolean isShowAddItem(int i) {
        int size = list.size() == 0 ? 0 : list.size();
        return i == size;
    }

    @Override
    public void onBindViewHolder(GridImageAdapter.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            if (onlyShowPic) {
                viewHolder.mImg.setImageResource(R.mipmap.msglib_ic_select_picture_add);
            } else {
                // The add icon follows the first item: isPictureType returning 2 gives
                // msglib_ic_select_picture_add; any other value, or an empty list, gives
                // msglib_ic_select_picture_video_add.
                if (CheckUtils.isNoEmptyList(list)) {
                    if (PictureMimeType.isPictureType(list.get(0).getPictureType()) == 2) {
                        viewHolder.mImg.setImageResource(R.mipmap.msglib_ic_select_picture_add);
                    } else {
                        viewHolder.mImg.setImageResource(R.mipmap.msglib_ic_select_picture_video_add);
                    }
                } else {
                    viewHolder.mImg.setImageResource(R.mipmap.msglib_ic_select_picture_video_add);
                }
            }


            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnPicClickListener.onAddPicClick();
                }
            });

            // The holder may be recycled from a media tile, so the delete icon, public toggle and
            // video flag are hidden again here.
            viewHolder.mImgDelete.setVisibility(View.GONE);
            viewHolder.mPublic.setVisibility(View.INVISIBLE);
            viewHolder.mVideoFlag.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImgDelete.setVisibility(View.VISIBLE);
            // A hidden toggle uses GONE here, but the add tile uses INVISIBLE, so only media tiles
            // can give up that space.
            if (showPublic) {
                viewHolder.mPublic.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mPublic.setVisibility(View.GONE);
            }
            viewHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time, because earlier deletions shift items
                    // after binding; NO_POSITION means the holder is being removed, so the click
                    // is ignored.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION){
                        // The listener is told before removal, so it still sees the item in the
                        // list.
                        mOnPicClickListener.onDelPicClick(adapterPosition, list);
                        if (!isAllowDeleteImage) {
                            return;
                        }
                        deleteImg(adapterPosition);
                    }
                }
            });

            LocalMedia media = list.get(position);
            if (CheckUtils.isEmptyList(list)) {
                return;
            }
            String mediaPath = LocalImageUtils.getMediaPath(media);
            // When isPictureType returns 2, the video flag overlay is shown on the tile.
            if (PictureMimeType.isPictureType(media.getPictureType()) == 2) {
                viewHolder.mVideoFlag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mVideoFlag.setVisibility(View.INVISIBLE);
            }
            // Crops to fill the tile and shows pic_default while loading or on failure; disk
            // caching is off, so the file is read again on each bind.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(viewHolder.itemView.getContext())
                    .load(mediaPath)
                    .apply(options)
                    .into(viewHolder.mImg);

            // Selected state and icon mirror isPublic, where 0 means public.
            if (media.getIsPublic() == 0) {//公开
                viewHolder.mPublic.setSelected(true);
                viewHolder.mPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_public_select_y, 0, 0, 0);
            } else {
                viewHolder.mPublic.setSelected(false);
                viewHolder.mPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_public_select_n_w, 0, 0, 0);
            }
            // Flips both the view state and the LocalMedia value in place; no notify is needed,
            // since this holder redraws itself.
            viewHolder.mPublic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewHolder.mPublic.isSelected()) {//公开-->转为非公开
                        viewHolder.mPublic.setSelected(false);
                        media.setIsPublic(1);
                        viewHolder.mPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_public_select_n_w, 0, 0, 0);
                    } else {//非公开-->公开
                        viewHolder.mPublic.setSelected(true);
                        viewHolder.mPublic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_public_select_y, 0, 0, 0);
                        media.setIsPublic(0);
                    }
                    MLog.i(TAG, list.toString());
                }
            });

            //点击子条目的事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Read at click time, so it may be RecyclerView.NO_POSITION (-1) while the
                        // item is being removed.
                        int position = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(position, v);
                    }
                });
            }
        }
    }

    public List<LocalMedia> getList() {
        return list;
    }

    /**
     * 点击添加图片跳转
     */
    public interface onPicClickListener {
        void onAddPicClick();

        void onDelPicClick(int position, List<LocalMedia> list);

        void onDelPicComplete(List<LocalMedia> list);
    }

    /**
     * 设置子条目的点击事件
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 设置子条目的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 设置是否可以删除图片，默认可以，自有控制
     */
    public void setAllowDeleteImage(Boolean allowDelete) {
        isAllowDeleteImage = allowDelete;
    }

    /**
     * 更新adapter,删除图片位置
     *
     * @param position 删除图片的位置
     */
    public void deleteImg(int position) {
        // position must be a valid list index. Example: 3 items, deleting index 1 leaves 2, so
        // items from index 1 are rebound with their new positions before onDelPicComplete gets the
        // shortened list.
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
        mOnPicClickListener.onDelPicComplete(list);
    }
}
