/*
 * Shows one paged list of message items whose source and row layout depend on an integer "type"
 * argument. Type 1 loads through getDistillAnswer and binds answer rows; any other value loads
 * through getHotMessage and binds message rows. onCreate reads the argument before the base class
 * sets up, getRequestData fetches a page for the given cursor, and rows go back through
 * onGetRequestDataResult. Every subscription is added to one CompositeDisposable that is cleared
 * when the view is destroyed, which cancels requests still in flight.
 */
package com.ralrobex.message.ui.expand_second;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.pojo.UniversalListBody;
import com.ralrobex.msglib.adapter.viewholder.MsgItemDistillAnswerViewHolder;
import com.ralrobex.msglib.adapter.viewholder.MsgItemMessageViewHolder;
import com.ralrobex.msglib.base.BaseSingleListAdapter;
import com.ralrobex.msglib.base.BaseSingleListFragment;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ExpandSecondFragment extends BaseSingleListFragment {
    /**
     * Defaults to 0 when no arguments are set, which selects the hot-message path; it decides both
     * the request and the holder kind.
     */
    private int type = 0;
    /**
     * Holds each request's subscription; clear, unlike dispose, leaves it able to take new
     * subscriptions if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected BaseSingleListAdapter initRecyclerAdapter() {
        // Starts with a null list; rows arrive later through onGetRequestDataResult.
        return new MyAdapter(null);
    }

    @Override
    public void getRequestData(boolean isPullDown, String maxID) {
        Observable<MsgMessageListContentResult> distillAnswer;
        // Both branches build the same body shape: the first UniversalListBody argument is 2 for
        // the answer list and 1 for the thread list, and maxID is passed through as the paging
        // cursor.
        if (1 == type) {
            MsgRequestBody<UniversalListBody> requestBody = new MsgRequestBody<>(
                    "https://forumapi.example//v1/answer/list/hot",
                    new UniversalListBody(2, maxID),
                    "");
            distillAnswer = Api
                    .getDefault(MessageApiService.class)
                    .getDistillAnswer(requestBody);
        } else {
            MsgRequestBody<UniversalListBody> requestBody = new MsgRequestBody<>(
                    "https://forumapi.example//v1/threads/list/hot",
                    new UniversalListBody(1, maxID),
                    "");
            distillAnswer = Api
                    .getDefault(MessageApiService.class)
                    .getHotMessage(requestBody);
        }
        distillAnswer.compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<MsgMessageListContentResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Calling super first keeps RxObserver's own subscription handling; the
                        // disposable is then registered so onDestroyView can cancel the request.
                        super.onSubscribe(d);
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(MsgMessageListContentResult result) {
                        // Only a successful result ends loading here and hands its rows to the
                        // list; any other result goes to showMessage, which marks the load as
                        // failed and also ends loading.
                        if (MsgResultUtils.isResultOK(result)) {
                            hideLoading();
                            List<MsgMessageListContent> content = result.getResultData().getData();
                            onGetRequestDataResult(true, true, content);
                        } else {
                            showMessage("");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Network failures take the same error path as an unsuccessful result.
                        showMessage("");

                    }
                });
    }

    /**
     * The text is not used: the list is switched into its error state first, then loading is
     * ended.
     */
    public void showMessage(@NonNull String message) {
        loadingError();
        hideLoading();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    protected void initOtherOp() {

    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolbar) {

    }

    @Override
    protected boolean addItemDecoration() {
        // The answer list (type 1) draws no item decoration; every other type keeps it.
        return type != 1;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    public void hideLoading() {
        loadingEnd();
    }

    public void showLoading() {
        loadingStart();
    }

    @Override
    public void onDestroyView() {
        // Clearing before super.onDestroyView cancels pending requests while the view still
        // exists.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that type is already set when the base class runs its own
        // creation steps.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Inner rather than static so it can read the fragment's type when choosing a holder.
     */
    public class MyAdapter extends BaseSingleListAdapter<MsgMessageListContent, BaseViewHolder> {

        public MyAdapter(@Nullable List<MsgMessageListContent> data) {
            super(data);
        }

        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Every row reports view type 0, so a single holder kind is chosen per fragment from
            // type, not per item.
            if (1 == type) {
                return MsgItemDistillAnswerViewHolder.newInstance(mContext, parent);
            } else {
                return MsgItemMessageViewHolder.newInstance(MyAdapter.this, mContext, parent, "");
            }
        }

        @Override
        protected void onBindDefViewHolder(BaseViewHolder holder, MsgMessageListContent item, int position) {
            // Binding checks the holder's class rather than type; the message holder also gets
            // fixed extra arguments that only that holder interprets.
            if (holder instanceof MsgItemMessageViewHolder) {
                ((MsgItemMessageViewHolder) holder).onBindViewHolder(item, position, mContext, 6, 0, 0, "");
            } else if (holder instanceof MsgItemDistillAnswerViewHolder) {
                ((MsgItemDistillAnswerViewHolder) holder).onBindViewHolder(item, position, mContext);
            }
        }

        @Override
        public String getMaxId() {
            // The cursor is the tid of the last loaded item; for example, rows with tids 90, 85
            // and 80 give "80". An empty or missing list gives null.
            if (CheckUtils.isNoEmptyList(getData())) {
                return String.valueOf(getData().get(getData().size() - 1).getTid());
            }
            return null;
        }

        @Override
        protected int getDefItemViewType(int position) {
            return 0;
        }
    }
}
