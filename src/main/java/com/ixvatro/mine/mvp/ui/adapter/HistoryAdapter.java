/*
 * Shows reading history as a list mixing date header rows and article rows, both taken from the
 * list returned by ReadHistoryManager.convert. A row with a positive count becomes a header and
 * the rest become article rows. In edit mode, article rows show checkboxes, and the selected
 * article ids are kept in one shared set that OnSelectListener hears about. Outside edit mode, a
 * tap opens the article or card.
 */
package com.ixvatro.mine.mvp.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.mine.R;
import com.ixvatro.mine.bean.ReadData;
import com.ixvatro.mine.manager.ReadHistoryManager;
import com.ixvatro.router.RouterHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<ReadData, BaseViewHolder> {
    private Context mContext;
    /**
     * Article ids ticked in edit mode; cleared on each edit toggle and handed out live through
     * getHashSet.
     */
    private HashSet<String> hashSet;
    private OnSelectListener onSelectListener;
    /**
     * Edit flag read by every article row during binding, so changes need a full rebind.
     */
    private boolean isEdit;

    public HistoryAdapter(Context context, @Nullable List<ReadData> data) {
        super(data);
        this.mContext = context;
        hashSet = new HashSet<>();

    }

    @Override
    public void setNewData(@Nullable List<ReadData> data) {
        // Every list passes through ReadHistoryManager.convert first, so mData holds the converted
        // rows, headers included.
        data = ReadHistoryManager.convert(data);
        super.setNewData(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Type 1 (header) when the row carries a count above zero, type 2 (article) otherwise.
        if (mData.get(position).getCount() > 0) {
            return 1;
        }
        return 2;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ?
                new HistoryDateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history_date, parent, false)) :
                new HistoryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_history, parent, false));
    }

    @Override
    protected void onBindDefViewHolder(BaseViewHolder helper, ReadData item, int position) {
        if (helper instanceof HistoryDateViewHolder) {
            ((HistoryDateViewHolder) helper).setView(item);
        } else if (helper instanceof HistoryViewHolder) {
            ((HistoryViewHolder) helper).setView(item);
        }

    }

    /**
     * Toggling drops the whole selection and reports 0 selected. allCount is mData.size(), which
     * also counts header rows.
     */
    public void setEdit() {
        isEdit = !isEdit;
        hashSet.clear();
        if (onSelectListener != null) {
            onSelectListener.onSelect(0, mData.size());
            onSelectListener.onEdit(isEdit);
        }
        notifyDataSetChanged();

    }

    public boolean isEdit() {
        return isEdit;
    }


    class HistoryDateViewHolder extends BaseViewHolder {
        private TextView date;

        public HistoryDateViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
        }

        /**
         * readTime is taken as epoch milliseconds and formatted as month/day, followed by the
         * number of items read that day.
         */
        public void setView(ReadData readData) {


            Date date = new Date(readData.getReadTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
            String dateStr = simpleDateFormat.format(date);
            this.date.setText(dateStr + "阅读了" + readData.getCount() + "条新闻");
        }
    }

    class HistoryViewHolder extends BaseViewHolder {
        private CheckBox checkBox;
        private TextView title;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check);
            title = itemView.findViewById(R.id.title);
        }

        public void setView(ReadData readData) {

            title.setText(readData.getTitle());
            if (isEdit) {
                checkBox.setVisibility(View.VISIBLE);
                // The tag records which article this recycled checkbox now shows, and the change
                // listener compares against it.
                checkBox.setTag(readData.getArticleId());
                String articleId = readData.getArticleId();
                // Restores the tick from the shared set, because a recycled view still holds the
                // last row's checked state.
                if (hashSet.contains(articleId)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }

            // Set after the setChecked calls above, so those calls reach the previous binding's
            // listener, whose article no longer matches the tag and is ignored.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //因为存在复用,所以判断是不是相同的数据
                    if (readData.getArticleId().equals(buttonView.getTag())) {
                        if (isChecked) {
                            hashSet.add(readData.getArticleId());
                        } else {
                            hashSet.remove(readData.getArticleId());
                        }
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(hashSet.size(), mData.size());
                        }
                    }
                }
            });

            // In edit mode a row tap just flips the checkbox, which runs the listener above and
            // updates the selection.
            if (isEdit) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
            } else {
                itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Cards open the second-level list with their id and title; every other
                        // type goes to DispatchContentHelper.
                        if ("card".equals(readData.getType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("cardId", readData.getArticleId());
                            bundle.putString("cardName", readData.getTitle());
                            RouterHelper.open(mContext, "/news/second_list", bundle);
                        } else {
                            DispatchContentHelper.openDetail(mContext, readData.getArticleId(), readData.getType(),
                                    readData.getSysCode(), "", "", readData.getPaperName(), null);
                        }
                    }
                });
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Returns the live set, so callers see later ticks and any change they make reaches the
     * adapter.
     */
    public HashSet<String> getHashSet() {
        return hashSet;
    }

    public interface OnSelectListener {
        void onEdit(boolean isEdit);

        void onSelect(int selectCount, int allCount);
    }
}
