/*
 * Turns a data list into RecyclerView rows and adds up to three fixed rows, each backed by one
 * container view. A LinearLayout holds all header views, another holds all footer views, and a
 * FrameLayout holds the empty view. getItemCount, getItemViewType and the header and footer
 * position helpers must agree on the row order, so data changes notify at the data index plus the
 * header row. They fall back to a full refresh when the empty row appears or disappears. Fixed
 * rows get a holder built by reflection, take the full span in grid and staggered layouts, and are
 * never bound or animated.
 */
package com.ixvatro.commonview.widget.recycler.basequick;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器：数据列表加上头部、尾部和空布局
 * <p>
 * Adapter positions are: header (one row holding every header view), then the data items, then
 * the footer row. With no data the empty view takes the data's place (with the header / footer
 * only when setHeaderAndEmpty / setHeaderFooterEmpty allow it). Subclasses create and bind the
 * item holders; the positions they receive are indexes into mData.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Reserved view types for the fixed rows; onCreateViewHolder, onBindViewHolder,
     * isFixedViewType and the grid span lookup all test against these values.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Never null, because the constructor and setNewData turn null into a new list. A non-null
     * list is kept as given, not copied.
     */
    protected List<T> mData;
    /**
     * Only a nonzero id is stored; otherwise the field keeps its default of 0.
     */
    protected int mLayoutResId;
    /**
     * Refreshed from the parent's context on every onCreateViewHolder call.
     */
    protected LayoutInflater mLayoutInflater;

    /**
     * Created on the first addHeaderView call. Every header view is a child of it, so all of them
     * share one adapter position.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    /**
     * Created once by setEmptyView. Later calls only swap its child, so the row size set the first
     * time stays.
     */
    private FrameLayout mEmptyLayout;
    /**
     * Starts true and is set to true again by every setEmptyView call.
     */
    private boolean mIsUseEmpty = true;
    /**
     * Whether the header row (and, for the next flag, the footer row) still shows while the empty
     * view is up; both are false by default.
     */
    private boolean mHeadAndEmptyEnable;
    private boolean mFootAndEmptyEnable;
    private boolean mLoadMoreEnable = false;

    /**
     * Set by bindToRecyclerView or on the first attach; setEmptyView(int) needs it.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Optional per-item span sizes; without it, each data item takes one span.
     */
    private SpanSizeLookup mSpanSizeLookup;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    //<editor-fold desc="子类实现">

    /**
     * View type of the data item at position (index into mData). Must not use the reserved
     * HEADER_VIEW / LOADING_VIEW / FOOTER_VIEW / EMPTY_VIEW values.
     */
    protected abstract int getDefItemViewType(int position);

    /**
     * Only data rows come from here; the adapter then attaches the item click listeners to the
     * holder.
     */
    protected abstract K onCreateDefViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds item, which sits at position in mData.
     */
    protected abstract void onBindDefViewHolder(K helper, T item, int position);
    //</editor-fold>

    //<editor-fold desc="RecyclerView">

    /**
     * Sets this adapter on recyclerView (once; binding a second one throws).
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // onAttachedToRecyclerView also records the first RecyclerView, so binding a different one
        // after a plain setAdapter throws as well.
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            throw new RuntimeException("Don't bind twice");
        }
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the first RecyclerView, so bindToRecyclerView's check also covers adapters set
        // with setAdapter.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only here, so the GridLayoutManager must be set before the
        // adapter; the lookup replaces any one already on the manager.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (isFixedViewType(type)) {
                        return gridManager.getSpanCount();
                    }
                    if (mSpanSizeLookup == null) {
                        return 1;
                    }
                    // Data items ask mSpanSizeLookup with a data index, e.g. with a header row,
                    // adapter position 4 becomes index 3.
                    return mSpanSizeLookup.getSpanSize(gridManager, position - getHeaderLayoutCount());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // With the empty view up, the count is the empty row plus whichever header and footer rows
        // are both allowed and present; e.g. a present, allowed header and a disallowed footer
        // give 2. Otherwise the count is header row + data + footer row, e.g. 1 + 10 + 1 = 12.
        if (getEmptyViewCount() == 1) {
            count = 1;
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                count++;
            }
            if (mFootAndEmptyEnable && getFooterLayoutCount() != 0) {
                count++;
            }
        } else {
            count = getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() != 0;
            // Rows in the empty state: with both header and footer shown they are HEADER, EMPTY,
            // FOOTER; with no header they are EMPTY, FOOTER. The header test matches the one in
            // getItemCount.
            switch (position) {
                case 0:
                    return header ? HEADER_VIEW : EMPTY_VIEW;
                case 1:
                    return header ? EMPTY_VIEW : FOOTER_VIEW;
                case 2:
                    return FOOTER_VIEW;
                default:
                    return EMPTY_VIEW;
            }
        }
        int numHeaders = getHeaderLayoutCount();
        if (position < numHeaders) {
            return HEADER_VIEW;
        }
        // The data index, e.g. position 3 with a header row is item 2.
        int adjPosition = position - numHeaders;
        if (adjPosition < mData.size()) {
            return getDefItemViewType(adjPosition);
        }
        // Past the data lies only the footer row.
        return FOOTER_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        mLayoutInflater = LayoutInflater.from(context);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The same container backs every holder of its type, and addView throws
                // IllegalStateException for a view that already has a parent. detach therefore
                // takes the container out of any earlier holder first.
                holder = createBaseViewHolder(detach(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detach(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detach(mEmptyLayout));
                break;
            default:
                // Only data holders get item click listeners.
                holder = onCreateDefViewHolder(parent, viewType);
                bindViewClickListener(holder);
                break;
        }
        if (holder != null) {
            holder.setAdapter(this);
        }
        return holder;
    }

    /**
     * A fixed layout may still sit in a holder the RecyclerView dropped; it is freed for the new one.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Holder for a header, footer or empty row, of the adapter's holder class K when it can be
     * built from the view alone, so subclasses typed on K also accept these rows.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The holder class is read from the subclass's generic arguments, because K itself is
        // erased at run time.
        Class<?> z = getHolderClass(getClass());
        if (z != null && z != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                // A non-static inner class constructor takes the enclosing instance first. This
                // adapter is passed as that instance, so a holder nested in another class fails
                // here and falls back below.
                if (z.isMemberClass() && !Modifier.isStatic(z.getModifiers())) {
                    constructor = z.getDeclaredConstructor(z.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = z.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Throwable ignored) {
                // no usable (View) constructor: fall back to the plain holder
            }
        }
        return (K) new BaseViewHolder(view);
    }

    /**
     * Walks from the concrete adapter class up to BaseQuickAdapter and returns the first type
     * argument that is a BaseViewHolder class. For MyAdapter extends BaseQuickAdapter<String,
     * MyHolder>, String is skipped and MyHolder is returned. A type variable is neither Class nor
     * ParameterizedType, so it is skipped, and null comes back when no level names a holder class.
     */
    private static Class<?> getHolderClass(Class<?> z) {
        while (z != null && z != BaseQuickAdapter.class) {
            Type type = z.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    Class<?> c = null;
                    if (arg instanceof Class) {
                        c = (Class<?>) arg;
                    } else if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        c = (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                    if (c != null && BaseViewHolder.class.isAssignableFrom(c)) {
                        return c;
                    }
                }
            }
            // Moves up one level to the superclass.
            z = z.getSuperclass();
        }
        return null;
    }

    /**
     * The listener fields are checked once, when the holder is created, so item listeners should
     * be set before rows are first made; holders created earlier keep whatever they got.
     */
    private void bindViewClickListener(final BaseViewHolder holder) {
        if (holder == null) {
            return;
        }
        final View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position minus the header row gives the data index, e.g. 5
                    // becomes 4 with a header; a negative result is dropped.
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    if (mOnItemClickListener != null && position >= 0) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                    // Returns false when nothing handles the press, so it is not consumed.
                    return mOnItemLongClickListener != null && position >= 0
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        // Fixed rows have nothing to bind, because their content lives in the shared container.
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        // getItem returns null for an index outside mData, so the subclass may receive a null
        // item.
        onBindDefViewHolder(holder, getItem(dataPosition), dataPosition);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (isFixedViewType(type)) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Grid layouts get the full span from the span lookup instead; only staggered layouts
            // are set here.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            // Data rows start their animation on attach and stop it on detach, in
            // onViewDetachedFromWindow.
            addAnimation(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull K holder) {
        super.onViewDetachedFromWindow(holder);
        if (!isFixedViewType(holder.getItemViewType())) {
            removeAnimation(holder);
        }
    }

    /**
     * Called when an item view is attached; subclasses start per-item animations here.
     */
    public void addAnimation(RecyclerView.ViewHolder holder) {
    }

    /**
     * Called when an item view is detached; subclasses stop what addAnimation started.
     */
    public void removeAnimation(RecyclerView.ViewHolder holder) {
    }

    /**
     * Used by the span lookup and the attach and detach hooks; onBindViewHolder tests the four
     * types directly instead of calling this method.
     */
    protected boolean isFixedViewType(int type) {
        return type == EMPTY_VIEW || type == HEADER_VIEW || type == FOOTER_VIEW || type == LOADING_VIEW;
    }
    //</editor-fold>

    //<editor-fold desc="数据">
    @NonNull
    public List<T> getData() {
        // The live list; changing it directly needs a notify call afterwards.
        return mData;
    }

    /**
     * Item at position in mData, or null when out of range.
     */
    @Nullable
    public T getItem(@IntRange(from = 0) int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Replaces the list (null means empty) and redraws everything.
     */
    public void setNewData(@Nullable List<T> data) {
        // The list is kept as given, so later changes to it by the caller show after a notify.
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        // Skipping the copy when mData itself is passed in avoids clearing the source before
        // addAll reads it.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(@IntRange(from = 0) int position, @NonNull T data) {
        mData.add(position, data);
        // The data index plus the header row, e.g. inserting at 0 with a header notifies position
        // 1.
        notifyItemInserted(position + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        // The appended item's index is size - 1, with the header row added as above.
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        compatibilityDataSizeChanged(1);
    }

    public void addData(@IntRange(from = 0) int position, @NonNull Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        // The first new index is the old size, e.g. 3 items plus 2 gives a start of 3, or 4 with a
        // header.
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    public void setData(@IntRange(from = 0) int index, @NonNull T data) {
        mData.set(index, data);
        // The size does not change, so the empty row cannot appear or vanish and no full refresh
        // is needed.
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    /**
     * Removes the item at position in mData.
     */
    public void remove(@IntRange(from = 0) int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        // Passing 0 makes a full refresh happen exactly when the list has just become empty.
        compatibilityDataSizeChanged(0);
        // Rebinds the items that moved up, e.g. removing index 1 of 5 leaves 4 items and rebinds
        // the 3 rows from that position on.
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    /**
     * When the list changes between empty and one item the empty view row comes or goes, so the
     * whole list is redrawn.
     */
    private void compatibilityDataSizeChanged(int size) {
        // size is the number of items just added (0 after a remove). dataSize == size means the
        // list was empty before, so the empty row has gone; dataSize == 0 means the list is empty
        // now. Example: adding 2 to an empty list gives 2 == 2 and a full refresh, while adding 2
        // to 3 items gives 5 and no extra work.
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size || dataSize == 0) {
            notifyDataSetChanged();
        }
    }
    //</editor-fold>

    //<editor-fold desc="头部 / 尾部">
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        return addHeaderView(header, index, LinearLayout.VERTICAL);
    }

    public int addHeaderView(View header, int index, int orientation) {
        if (mHeaderLayout == null) {
            // The orientation argument matters only here, when the container is created; later
            // calls keep the first orientation.
            mHeaderLayout = new LinearLayout(header.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
                mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                mHeaderLayout.setOrientation(LinearLayout.HORIZONTAL);
                mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        final int childCount = mHeaderLayout.getChildCount();
        // A negative or out-of-range index appends the view, and the index actually used is
        // returned.
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        // Frees a view that still has a parent, so addView does not throw.
        detach(header);
        mHeaderLayout.addView(header, index);
        // Only the first header view adds a row; later ones grow the existing row.
        if (mHeaderLayout.getChildCount() == 1) {
            int position = getHeaderViewPosition();
            // -1 means the empty view is up without a header row, so the whole list is redrawn.
            if (position != -1) {
                notifyItemInserted(position);
            } else {
                notifyDataSetChanged();
            }
        }
        return index;
    }

    public int setHeaderView(View header) {
        return setHeaderView(header, 0);
    }

    /**
     * Replaces the header view at index, or adds it when there is none there.
     */
    public int setHeaderView(View header, int index) {
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() <= index) {
            return addHeaderView(header, index);
        }
        // Replacing keeps the row count, so no adapter notify is needed; the container lays itself
        // out again.
        mHeaderLayout.removeViewAt(index);
        detach(header);
        mHeaderLayout.addView(header, index);
        return index;
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1);
    }

    public int addFooterView(View footer, int index) {
        if (mFooterLayout == null) {
            // Footers are always stacked vertically across the full width.
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final int childCount = mFooterLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        detach(footer);
        mFooterLayout.addView(footer, index);
        if (mFooterLayout.getChildCount() == 1) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            } else {
                notifyDataSetChanged();
            }
        }
        return index;
    }

    public void removeHeaderView(View header) {
        // This guard also ensures mHeaderLayout is not null below.
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeView(header);
        // The row disappears only when its last view is removed.
        if (mHeaderLayout.getChildCount() == 0) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    /**
     * 1 when the header row is shown, else 0.
     */
    public int getHeaderLayoutCount() {
        // An emptied container counts as 0, so positions never include a blank header row.
        if (mHeaderLayout == null || mHeaderLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    public int getFooterLayoutCount() {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return 0;
        }
        return 1;
    }

    private int getHeaderViewPosition() {
        // The header row is always at 0 when present; -1 means the empty view is up without it.
        if (getEmptyViewCount() == 1) {
            if (mHeadAndEmptyEnable) {
                return 0;
            }
        } else {
            return 0;
        }
        return -1;
    }

    private int getFooterViewPosition() {
        if (getEmptyViewCount() == 1) {
            // In the empty state the footer follows the empty row and any header row shown, e.g.
            // position 2 with a header. With data it follows the header and the data, e.g. 1 + 10
            // = 11.
            int position = 1;
            if (mHeadAndEmptyEnable && getHeaderLayoutCount() != 0) {
                position++;
            }
            if (mFootAndEmptyEnable) {
                return position;
            }
        } else {
            return getHeaderLayoutCount() + mData.size();
        }
        return -1;
    }
    //</editor-fold>

    //<editor-fold desc="空布局">

    /**
     * 1 when the empty view is shown: there is one, it is in use and the data is empty.
     */
    public int getEmptyViewCount() {
        // Because this depends on mData, adding the first item or removing the last switches
        // between the empty-state and data row layouts.
        if (mEmptyLayout == null || mEmptyLayout.getChildCount() == 0) {
            return 0;
        }
        if (!mIsUseEmpty) {
            return 0;
        }
        if (mData.size() != 0) {
            return 0;
        }
        return 1;
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        // The parent supplies layout params for the inflated view without the view being attached
        // to it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        setEmptyView(view);
    }

    public void setEmptyView(int layoutResId) {
        if (mRecyclerView == null) {
            // An unbound adapter has no parent to inflate into.
            throw new IllegalStateException("please bind recyclerView first!");
        }
        setEmptyView(layoutResId, mRecyclerView);
    }

    public void setEmptyView(View emptyView) {
        boolean insert = false;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            // The row takes the empty view's own width and height when it has params, e.g.
            // MATCH_PARENT by 300 px; otherwise it fills the list both ways. This size is fixed
            // the first time.
            final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            final ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                layoutParams.width = lp.width;
                layoutParams.height = lp.height;
            }
            mEmptyLayout.setLayoutParams(layoutParams);
            insert = true;
        }
        // Only one empty view is kept.
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        // Only the first call adds a row; later calls reuse the container already in the list.
        if (insert && getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    /**
     * Nothing is notified here; the change shows on the next notify or setNewData.
     */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mFootAndEmptyEnable = isFootAndEmpty;
    }

    /**
     * Likewise, this takes effect on the next notify.
     */
    public void isUseEmpty(boolean isUseEmpty) {
        mIsUseEmpty = isUseEmpty;
    }
    //</editor-fold>

    //<editor-fold desc="加载更多">

    /**
     * The adapter's own load more; lists here load more through SmartRefreshLayout and keep it off.
     */
    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }
    //</editor-fold>

    //<editor-fold desc="监听">
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        // Only holders created after this call get a click listener; a later null is checked at
        // click time.
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.mSpanSizeLookup = spanSizeLookup;
    }

    /**
     * position is the index in the adapter's data.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The returned value becomes the long-click result; true consumes the press.
         */
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Span size for the data item at position in a GridLayoutManager; header, footer and empty
     * rows always take the full row.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }
    //</editor-fold>
}
