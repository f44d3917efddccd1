/*
 * Draws a row of consecutive sign-in days for a points screen. Each position is day position+1.
 * Days up to current show a "signed" background with no text. Later days show that day's points
 * from dailyList. Both setters only store values, so the caller must notify the adapter to redraw.
 */
package com.ixvatro.mine.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.mine.R;

import java.util.List;

public class JIfenAdapter extends RecyclerView.Adapter<JIfenAdapter.JIfenViewHolder> {
    private Context mContext;
    private List<Integer> dailyList;
    private int current;

    public JIfenAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDailyList(List<Integer> dailyList) {
        this.dailyList = dailyList;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    @NonNull
    @Override
    public JIfenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        JIfenViewHolder holder = new JIfenViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mine_jifen_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull JIfenViewHolder holder, int position) {
        // For example with current 3, positions 0-2 (days 1-3) are signed and position 3 shows
        // dailyList.get(3).
        int realPosition = (position + 1);
        if (realPosition <= current) {
            holder.dayLabel.setTextColor(Color.parseColor("#E9220F"));
            holder.jifen.setBackgroundResource(R.drawable.jifen_select_bg);
            holder.jifen.setText("");
        } else {
            holder.dayLabel.setTextColor(Color.parseColor("#80000000"));
            holder.jifen.setBackgroundResource(R.drawable.mine_jifen_single_bg);
            // Any failure reading or formatting the point value leaves the text from the view's
            // previous binding.
            try {
                holder.jifen.setText("" + String.valueOf(dailyList.get(position)));
            } catch (Exception e) {
            }
        }
        // Day 1 gets its own label; every later day shows its number followed by the streak
        // suffix.
        if (realPosition == 1) {
            holder.dayLabel.setText("首签");
        } else {
            holder.dayLabel.setText(realPosition + "连签");
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no items rather than an error.
        return dailyList != null ? dailyList.size() : 0;
    }

    class JIfenViewHolder extends RecyclerView.ViewHolder {
        private TextView jifen;
        private TextView dayLabel;

        public JIfenViewHolder(@NonNull View itemView) {
            super(itemView);
            jifen = itemView.findViewById(R.id.qiandao0);
            dayLabel = itemView.findViewById(R.id.txt);
        }
    }
}
