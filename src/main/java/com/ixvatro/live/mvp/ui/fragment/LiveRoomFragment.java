/*
 * Shows one tab of live room messages. onCreateView reads articleId and title from the arguments,
 * installs the adapter from createAdapter, requests page 1 of the messages whose kind getType
 * names, and replaces mList with the answer. Subclasses change getType and createAdapter, and the
 * adapter and the load callback share mList.
 */
package com.ixvatro.live.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.live.R;
import com.ixvatro.live.bean.LiveRoomData;
import com.ixvatro.live.bean.LiveRoomResult;
import com.ixvatro.live.mvp.model.api.LiveApiService;
import com.ixvatro.live.mvp.ui.adapter.BaseLiveViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播页签：主持人和嘉宾的直播内容，置顶在前，新的在前
 */
public class LiveRoomFragment extends Fragment {
    /**
     * Final, so adapters built by createAdapter keep a valid reference; change the contents, then
     * notify.
     */
    protected final List<LiveRoomData> mList = new ArrayList<>();
    /**
     * Null until onCreateView runs.
     */
    protected RecyclerView mRecyclerView;
    protected String mArticleId;
    protected String mTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_room, container, false);
        // Null arguments give "", but arguments that lack the key give null from getString.
        mArticleId = getArguments() == null ? "" : getArguments().getString("articleId");
        mTitle = getArguments() == null ? "" : getArguments().getString("title");
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must come before loadData, because the success callback calls getAdapter().
        mRecyclerView.setAdapter(createAdapter());
        // Runs on every view creation, so each recreation refetches and replaces the list.
        loadData();
        return view;
    }

    /** "host" for the live feed, "chat" for the chat room. */
    protected String getType() {
        return "host";
    }

    protected RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<BaseLiveViewHolder>() {
            @NonNull
            @Override
            public BaseLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BaseLiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BaseLiveViewHolder holder, int position) {
                // Set on every bind because holders are recycled across rows.
                holder.setRecyclerView(mRecyclerView);
                holder.setTitle(mTitle);
                holder.setView(holder.itemView.getContext(), mList.get(position));
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
    }

    protected void loadData() {
        // Only page 1 is requested; no further pages are loaded here.
        Api.getDefault(LiveApiService.class).getLiveMessages(mArticleId, getType(), 1)
                .compose(RxSchedulers.<LiveRoomResult>io_Main())
                .subscribe(new RxObserver<LiveRoomResult>() {
                    @Override
                    public void onNext(LiveRoomResult result) {
                        // isAdded guards a reply that arrives after detach; a failed status or
                        // null data leaves the list as it was.
                        if (ResultUtil.isOK(result) && result.getData() != null && isAdded()) {
                            // Replacing rather than appending means a reload never duplicates
                            // rows; an empty answer clears the view.
                            mList.clear();
                            mList.addAll(result.getData());
                            mRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // The subscription is not bound to the lifecycle, so this check keeps
                        // Toast from getting a null context.
                        if (isAdded()) {
                            Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
