/*
 * Runs the search screen. A keyword comes from the edit box, its hint, a history row or a voice
 * callback, and search() handles it the same way each time. It adds the keyword to an in-memory
 * history that keeps the newest first and holds at most five entries. It then posts the keyword on
 * the event bus under "TAG_SEARCH" and shows progress until a "TAG_SEARCH_RESULT" event swaps the
 * history list for the results container. The history is read from FileCache in initView under a
 * key that carries the search type, and it is written back in back(). History rows reuse
 * SearchAdapter: each string is wrapped as a NewsData title under a header that clears all
 * entries.
 */
package com.ixvatro.news.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.CommonUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.StatisticsUtil;
import com.ixvatro.commonsdk.utils.recommend.RecommendAnalysisUtils;
import com.ixvatro.commonview.base.BaseToolBarActivity;
import com.ixvatro.commonview.base.ToolBarDelegate;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerConfig;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerMode;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.mvp.ui.adapter.SearchAdapter;
import com.ixvatro.news.mvp.ui.fragment.SearchFragment;
import com.ixvatro.news.mvp.ui.fragment.SearchSmallVideoFragment;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.Subscriber;

@Route(path = "/news/search")
public class SearchActivity extends BaseToolBarActivity {

  /**
   * Not a constant: onCreate appends searchNewsType to it, so with the default type 1 the key
   * becomes "search_history1". This gives each search type its own stored history.
   */
  public String HISTORY_KEY = "search_history";
  private TextView mCancel;
  private SimpleRecyclerView mHistoryLay;
  private EditText mEditText;
  /**
   * Kept newest-first with no duplicates and at most five entries by search(). The delete listener
   * removes entries by adapter position.
   */
  private ArrayList<String> currentSearchHistory = new ArrayList<>();
  private SearchAdapter mAdapter;
  private View mHeadView;
  private ImageView mDeleteIcon;
  private View mContentLay;
  private String mCurrentKeyword;
  private View mNewsTips;
  /**
   * Set only when the type is 1 and the intent carried a "keyword" that became the hint. It lets
   * an empty submit search that hint.
   */
  private boolean hasHotKey = false;
  /**
   * Defaults to 1 when the extra is missing. Type 1 turns on the hint keyword and news tips; any
   * other value hides tipsLay.
   */
  private int searchNewsType = 1;
  private String searchType;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The extras and the key suffix are set before super.onCreate, so they are ready for any setup
    // the base class runs from there.
    searchType = getIntent().getStringExtra("key_search_type");
    searchNewsType = getIntent().getIntExtra("search_news_type", 1);
    HISTORY_KEY = HISTORY_KEY + searchNewsType;
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  public void initToolbar(@Nullable ToolBarDelegate delegate) {

  }

  @Override
  public boolean useToolBar() {
    return false;
  }

  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    mCancel = findViewById(R.id.cancel);
    mEditText = findViewById(R.id.editText);
    mContentLay = findViewById(R.id.contentLay);
    mDeleteIcon = findViewById(R.id.iv_delete);
    mHistoryLay = findViewById(R.id.simpleRecyclerView);
    mNewsTips = findViewById(R.id.newsTips);
    mAdapter = new SearchAdapter(mContext, null);
    mAdapter.setHeaderAndEmpty(true);
    // Deletes only change the in-memory list and redraw it. The stored copy changes only when
    // back() saves it.
    mAdapter.setClickListener(new SearchClicklistener() {
      @Override
      public void onClickNews(NewsData newsData) {
        SearchActivity.this.onClickNews(newsData);
      }

      @Override
      public void onClickDelete(int position) {
        currentSearchHistory.remove(position);
        showHistoryAndKeyWord();
      }

      @Override
      public void onClickHistory(String history) {
        SearchActivity.this.onClickHistory(history);
      }
    });
    SimpleRecyclerConfig config = new SimpleRecyclerConfig.Builder()
        .listener(null)
        .adapter(mAdapter)
        .mode(SimpleRecyclerMode.DISABLED)
        .build();
    mHistoryLay.setConfig(config);
    //history head view
    mHeadView = LayoutInflater.from(mContext).inflate(R.layout.footer_search, null, false);
    mHeadView.findViewById(R.id.history_delete_all).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        currentSearchHistory.clear();
        showHistoryAndKeyWord();
      }

    });
    // mCurrentKeyword is still null here, because no search has run yet.
    loadRootFragment(R.id.contentLay, SearchFragment.newInstance(mCurrentKeyword));
    mCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        back();
      }
    });

    mDeleteIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mEditText.setText("");
      }
    });

    // Only gaining focus reacts. It shows the history and hides the results, so clearFocus in
    // search() triggers nothing.
    mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          showHistoryAndKeyWord();
        }
      }
    });

    mEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (mEditText.getText().toString().length() > 0) {
          mDeleteIcon.setVisibility(View.VISIBLE);
        } else {
          // INVISIBLE keeps the icon's space in the layout, so the text box does not shift as text
          // is typed or cleared.
          mDeleteIcon.setVisibility(View.INVISIBLE);
        }
      }
    });

    mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A trimmed, non-empty text is searched. An empty box falls back to the hint only when
        // hasHotKey is set, so a layout-supplied hint is never searched. True is returned for
        // every search action, even when nothing was searched.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String keyword = mEditText.getText().toString().trim();
          if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
          } else {
            String hintWord = mEditText.getHint().toString();
            if (!TextUtils.isEmpty(hintWord) && hasHotKey) {
              search(hintWord);
            }
          }
          return true;
        }
        return false;
      }
    });
    // Loaded before the first requestFocus below, so the focus listener has history to show. The
    // cast expects the ArrayList that back() stores.
    ArrayList<String> historyCache = (ArrayList<String>) FileCache.getCache(HISTORY_KEY);
    if (CheckUtils.isNoEmptyList(historyCache)) {
      currentSearchHistory.addAll(historyCache);
    }
    mEditText.requestFocus();
    String keyword = getIntent().getStringExtra("keyword");
    if (searchNewsType == 1 && !TextUtils.isEmpty(keyword)) {
      hasHotKey = true;
      mEditText.setHint(keyword);
    }
    if (searchNewsType == 1) {
      mNewsTips.setVisibility(View.VISIBLE);
    }
    mEditText.requestFocus();
    // Voice mode does not open the soft keyboard. The prepared callback would fill the box with
    // the result and search it.
    if (searchType != null && searchType.equals("value_search_type_voice")) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("callBack", new RouterDataCallBack() {
        @Override
        public void onSuccess(Object o) {
          mEditText.setText(o.toString());
          search(o.toString());
        }

        @Override
        public void onFailed(String message) {

        }
      });
    } else {
      mEditText.setFocusable(true);
      mEditText.setFocusableInTouchMode(true);
      mEditText.requestFocus();
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(mEditText, 0);
    }
    if (searchNewsType != 1) {
      findViewById(R.id.tipsLay).setVisibility(
          View.GONE);
    }
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  /**
   * An empty history clears the adapter and hides the list, leaving the content view as it was.
   * Otherwise each string becomes a row; for example, ["b","a"] gives rows "b" then "a" under the
   * header, and the results container is hidden.
   */
  private void showHistoryAndKeyWord() {
    if (currentSearchHistory.size() == 0) {
      mAdapter.setNewData(null);
      mHistoryLay.setVisibility(View.GONE);
      return;
    }
    mHistoryLay.setVisibility(View.VISIBLE);
    ArrayList<NewsData> newsDataList = new ArrayList<>();
    for (String item : currentSearchHistory) {
      NewsData newsData = new NewsData();
      newsData.setListTitle(item);
      newsDataList.add(newsData);
    }
    MLog.s("showHistory1=" + currentSearchHistory.toString());
    mAdapter.setHeaderView(mHeadView);
    mAdapter.setNewData(newsDataList);
    mContentLay.setVisibility(View.GONE);
  }

  /**
   * The payload is ignored. This undoes the list-hiding and progress state that search() set up.
   */
  @Subscriber(tag = "TAG_SEARCH_RESULT")
  public void showResult(Object result) {
    mHistoryLay.setVisibility(View.GONE);
    mContentLay.setVisibility(View.VISIBLE);
    hideProgressBar();
  }

  /**
   * History update, traced: from [a,b,c,d,e], searching "c" removes it and inserts it at 0, giving
   * [c,a,b,d,e]. Searching "f" gives [f,a,b,c,d,e], and then index 5 ("e") is dropped.
   * remove(mCurrentKeyword) takes a String, so it removes by value, not by index.
   */
  private void search(String keywrod) {
    HashMap<String, String> map = new HashMap<>();
    map.put("search_key", keywrod);
    StatisticsUtil.onEvent(this, "search", map);
    mCurrentKeyword = keywrod;
    mEditText.clearFocus();
    if (currentSearchHistory.contains(mCurrentKeyword)) {
      currentSearchHistory.remove(mCurrentKeyword);
    }
    currentSearchHistory.add(0, mCurrentKeyword);
    if (currentSearchHistory.size() > 5) {
      currentSearchHistory.remove(5);
    }
    // The search itself is delegated to whoever subscribes to this tag. The progress shown below
    // stays up until showResult receives the result event.
    EventBusUtils.sendMessage(mCurrentKeyword, "TAG_SEARCH");
    CommonUtils.hideSoftInput(this);
    mHistoryLay.setVisibility(View.GONE);
    mContentLay.setVisibility(View.VISIBLE);
    showProgressBar();
    RecommendAnalysisUtils.eventSearch(this, keywrod, "", "");
  }

  /**
   * search() runs before setText. The text watcher then only toggles the delete icon, and the
   * focus has already been cleared.
   */
  public void onClickHistory(String history) {
    search(history);
    mEditText.setText(history);
  }

  /**
   * Logs the click by article id, then opens the detail page from the row's fields with a fixed
   * source label.
   */
  public void onClickNews(NewsData newsData) {
    RecommendAnalysisUtils.eventSearchClick(mContext, newsData.getArticleId());
    DispatchContentHelper
        .openDetail(mContext, newsData.getArticleId(), newsData.getType(), newsData.getSysCode(),
            newsData.getCategoryId(), newsData.getLink(), newsData.getTitle(), null, "搜索");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * The history is saved here under the type-specific key before the base class handles leaving.
   */
  @Override
  public void back() {
    FileCache.putCache(HISTORY_KEY, currentSearchHistory);
    super.back();
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  /**
   * Builds one page per title. The index picks a type: 0 "", 1 "video", 2 "smallVideo", 3 "image",
   * 4 "theme". Index 2 alone uses SearchSmallVideoFragment. Each page receives the current
   * keyword.
   */
  class SearchPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The order must match the index branches in getItem, and getCount uses this array's length.
     */
    private String[] titles = new String[]{"综合", "视频", "小视频", "图集", "话题"};

    public SearchPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      Bundle bundle = new Bundle();
      String type = "";
      if (position == 0) {
        type = "";
      } else if (position == 1) {
        type = "video";
      } else if (position == 2) {
        type = "smallVideo";
      } else if (position == 3) {
        type = "image";
      } else if (position == 4) {
        type = "theme";
      }
      bundle.putString("type", type);
      bundle.putString("keyWord", mCurrentKeyword);
      Fragment fragment;
      if (position == 2) {
        fragment = new SearchSmallVideoFragment();
      } else {
        fragment = new SearchFragment();
      }
      fragment.setArguments(bundle);
      return fragment;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override
    public int getCount() {
      return titles.length;
    }

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so new pages pick
     * up the latest mCurrentKeyword.
     */
    @Override
    public int getItemPosition(Object object) {
      return PagerAdapter.POSITION_NONE;
    }

  }
}
