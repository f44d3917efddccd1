/*
 * Adds checkbox selection and an edit mode to a list adapter. Row ids from getItemId are kept in a
 * set shared with the fragment, and each change is reported through OnSelectListener. Outside edit
 * mode the last tapped row is remembered so that onResume can drop it when checkStatus fails for
 * its id. switchMode and setEdit both clear the selection and redraw.
 */
package com.ixvatro.commonview.widget.editable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import java.util.HashSet;

public abstract class EditableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * Ids of the checked rows; the fragment reads it to build the delete list.
     */
    private HashSet<String> hashSet;
    private Context mContext;

    public abstract VH createViewHolder(Context context, ViewGroup parent);

    @Override
    protected int getDefItemViewType(int position) {
        // Every data row gets view type 0.
        return 0;
    }

    public EditableAdapter(Context context) {
        super(null);
        mContext = context;
        hashSet = new HashSet<>();
    }

    public interface OnSelectListener {
        void onSelect(int size, int count);

        void onEdit(boolean isEdit);
    }

    private OnSelectListener onSelectListener;
    /**
     * -1 means no row has been tapped.
     */
    private int clickIndex = -1;

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        final VH holder = createViewHolder(mContext, parent);
        // The row the user taps outside edit mode is the one onResume checks again.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isEdit() && event.getAction() == MotionEvent.ACTION_UP) {
                    // Subtracts the header count to get a data index. Returning false lets the
                    // row's normal click still run.
                    clickIndex = holder.getAdapterPosition() - getHeaderLayoutCount();
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    protected void onBindDefViewHolder(VH helper, T item, int pos) {
        bindViewHolder(helper, item, pos, isEdit);
        handleCheckBox(helper, getItemId(item));
    }

    public abstract void bindViewHolder(VH helper, T item, int pos, boolean isEdit);

    public abstract boolean checkStatus(String id);

    public abstract String getItemId(T t);

    private void handleCheckBox(BaseViewHolder helper, final String id) {
        if (!(helper instanceof IEditableItemViewHolder)) {
            return;
        }
        final CheckBox checkBox = ((IEditableItemViewHolder) helper).getCheckBox();
        if (checkBox == null) {
            return;
        }
        checkBox.setTag(id);
        // The listener is replaced before setChecked below, so restoring a recycled checkbox adds
        // or removes this row's id rather than the previous row's.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hashSet.add(id);
                } else {
                    hashSet.remove(id);
                }
                if (onSelectListener != null) {
                    onSelectListener.onSelect(hashSet.size(), mData.size());
                }
            }
        });
        if (isEdit()) {
            checkBox.setVisibility(View.VISIBLE);
            // Restoring the state fires the listener, which leaves the set unchanged but reports
            // the count again.
            checkBox.setChecked(hashSet.contains(id));
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (isEdit()) {
            // A holder that sets no row click of its own keeps this one after edit mode ends, so
            // it toggles only while editing.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit()) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                }
            });
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public HashSet<String> getHashSet() {
        return hashSet;
    }

    /**
     * Toggles the mode, so it leaves edit mode only when called while editing.
     */
    public void setEdit() {
        isEdit = !isEdit;
        setEditMode();
    }

    private void setEditMode() {
        // Every mode change drops the selection and reports a count of 0 before the new mode.
        hashSet.clear();
        if (onSelectListener != null) {
            onSelectListener.onSelect(0, mData.size());
            onSelectListener.onEdit(isEdit);
        }
        notifyDataSetChanged();
    }

    public void switchMode(boolean editMode) {
        isEdit = editMode;
        setEditMode();
    }

    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void selectAll() {
        // Compares counts only. For example, with 5 rows and 5 selected ids, nothing changes.
        if (hashSet.size() == mData.size()) {
            return;
        }
        for (T t : mData) {
            hashSet.add(getItemId(t));
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        if (hashSet.size() == 0) {
            return;
        }
        hashSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the last tapped row if checkStatus rejects its id. Indexes outside the data are
     * skipped, and any exception is printed.
     */
    public void onResume() {
        try {
            if (clickIndex >= 0 && clickIndex < mData.size()) {
                if (!checkStatus(getItemId(mData.get(clickIndex)))) {
                    remove(clickIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
