/*
 * Reuses the live room tab for chat: it switches the message type to chat, renders rows with
 * ChatLeftViewHolder, and lets a caller put a just-posted comment at the top without reloading.
 */
package com.ixvatro.live.mvp.ui.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixvatro.live.bean.LiveRoomData;
import com.ixvatro.live.mvp.ui.adapter.ChatLeftViewHolder;

/**
 * 聊天室页签：观众留言，新的在前
 */
public class ChatRoomFragment extends LiveRoomFragment {

    @Override
    protected String getType() {
        // The inherited loadData sends this as the type query.
        return "chat";
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<ChatLeftViewHolder>() {
            @NonNull
            @Override
            public ChatLeftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return ChatLeftViewHolder.newInstance(parent.getContext());
            }

            @Override
            public void onBindViewHolder(@NonNull ChatLeftViewHolder holder, int position) {
                holder.setView(holder.itemView.getContext(), mList.get(position), false);
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
    }

    /**
     * 刚发表的评论先显示在最前（审核前只有本地可见）。data 为评论编辑页返回的评论 JSON，
     * 其中的发言人、头像、时间、内容和图片与聊天室留言同名。
     */
    public void appendTmpData(String data) {
        // Before onCreateView runs, mRecyclerView is null, so an early call is dropped, not
        // queued.
        if (TextUtils.isEmpty(data) || mRecyclerView == null) {
            return;
        }
        // Malformed JSON makes Gson throw; a later full reload clears this local entry.
        mList.add(0, new Gson().fromJson(data, LiveRoomData.class));
        // Inserting at 0 shifts the existing rows without rebinding them all.
        mRecyclerView.getAdapter().notifyItemInserted(0);
        mRecyclerView.scrollToPosition(0);
    }
}
