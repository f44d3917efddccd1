/*
 * Lists collected messages in an editable, pull-from-end recycler and fetches and deletes them
 * entirely through router calls by name. refreshDataFromNet and loadMoreDataFromNet both go
 * through fetchData, which sends the paging cursor to "getCollectList", converts the reply from
 * Gson to org.json, stores the next cursor and replaces or appends the data array. Each item stays
 * a raw JSON value: the adapter passes its text to CollectMessageViewHolder, and getId reads its
 * "tid" for both adapter item ids and deletion. deleteFromNet sends an id to "deleteCollect" and
 * reloads from the start on success.
 */
package com.ixvatro.usercenter.mvp.ui.collect;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.commonview.widget.editable.BaseEditableFragment;
import com.ixvatro.commonview.widget.editable.EditableAdapter;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionMessageFragment extends BaseEditableFragment {

    /**
     * Paging cursor: empty for the first page, then the "lastItem" of the latest reply;
     * refreshDataFromNet ignores it and starts again from empty.
     */
    private String lastItem = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTips = "收藏";
    }

    @Override
    protected SimpleRecyclerMode getMode() {
        return SimpleRecyclerMode.PULL_FROM_END;
    }

    public EditableAdapter configAdapter() {
        return new EditableAdapter<Object, CollectMessageViewHolder>(mContext) {
            @Override
            public CollectMessageViewHolder createViewHolder(Context mContext, ViewGroup parent) {
                return CollectMessageViewHolder.newsViewHolder(mContext, parent);
            }

            @Override
            public void bindViewHolder(CollectMessageViewHolder holder, Object collectedMsg, int position, boolean flag) {
                // Items come from fetchData as JSONArray elements, so toString gives their JSON
                // text for the inner message view.
                holder.setView(CollectionMessageFragment.this.mContext, collectedMsg.toString(), position, flag);
            }

            @Override
            public String getItemId(Object obj) {
                String id = CollectionMessageFragment.this.getId(obj);
                // An item without a readable "tid" gets an empty id instead of null.
                return id != null ? id : "";
            }

            @Override
            public boolean checkStatus(String status) {
                return true;
            }
        };
    }

    /**
     * Returns the "tid" value as text, or null when the item cannot be read as a JSON object or
     * has no "tid" (JSONObject.get throws for a missing key). Example: an item holding "tid": 42
     * yields "42".
     */
    private String getId(Object obj) {
        JSONObject jsonObject = null;
        try {
            // Gson would wrap an org.json item in its nameValuePairs field: read its own JSON text
            jsonObject = new JSONObject(obj instanceof JSONObject ? obj.toString() : new Gson().toJson(obj));
            return jsonObject.get("tid").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void deleteFromNet(final List list) {
        HashMap<String, Object> map = new HashMap<>();
        // Only list.get(0) is sent, so list must be non-empty.
        String id = getId(list.get(0));
        map.put("id", id);

        map.put("callback", new RouterDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                ToastUtils.showShort(mContext, "删除成功");
                // After a successful delete the list is reloaded from the first page instead of
                // removing the row locally.
                refreshDataFromNet();
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showShort(mContext, "删除失败");
            }

        });

        RouterDataManager.doMsgMethod(mContext, "deleteCollect", map);
    }

    @Override
    public boolean allowEdit() {
        return false;
    }

    @Override
    public void refreshDataFromNet() {
        fetchData("", false);
    }

    @Override
    public void loadMoreDataFromNet() {
        fetchData(lastItem, true);
    }

    private void fetchData(String id, final boolean isLoadMore) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lastItem", id);
        map.put("callback", new RouterDataCallBack() {

            @Override
            public void onSuccess(Object obj) {

                hideLoading();
                Gson gson = new Gson();
                // The router returns an object of unspecified class; serialising it with Gson and
                // reparsing it as a JSONObject lets the reply be read by key.
                String jsonStr = gson.toJson(obj);
                JSONObject jb = null;
                try {
                    jb = new JSONObject(jsonStr);
                    if (jb != null) {
                        // optString returns an empty string, not null, when "lastItem" is absent,
                        // so a reply without a cursor sends the next load-more back to the first
                        // page.
                        String lastId = jb.optString("lastItem");
                        if (lastId != null) {
                            lastItem = lastId;
                        }
                        JSONArray jsonArr = jb.optJSONArray("data");
                        if (jsonArr != null) {
                            List<Object> list = new ArrayList<>();
                            for (int i = 0; i < jsonArr.length(); i++) {
                                list.add(jsonArr.get(i));
                            }
                            if (CheckUtils.isNoEmptyList(list)) {
                                if (isLoadMore) {
                                    addMoreData(list);
                                } else {
                                    setNewData(list);
                                }
                                // A page of 20 or more items means more may follow, and fewer
                                // marks the end: 20 items keep load-more enabled, while 7 show the
                                // no-more view.
                                setNoMoreView((list.size() >= 20 ? false : true));
                            } else {
                                // An empty page on refresh clears the list; on load-more the rows
                                // already shown are kept.
                                if (!isLoadMore) {
                                    setNewData(null);
                                }
                                setNoMoreView(true);
                            }
                        } else {
                            if (!isLoadMore) {
                                setNewData(null);
                            }
                            setNoMoreView(true);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; loading is already hidden, and the list
                    // and no-more state stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                showMessage("");
            }

        });

        // Dispatched by name; the result comes back only through the callback stored in map.
        RouterDataManager.doMsgMethod(mContext, "getCollectList", map);
    }

    protected boolean noLine() {
        return true;
    }

    protected int getPosition() {
        return 0;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
