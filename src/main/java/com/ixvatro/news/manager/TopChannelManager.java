/*
 * Keeps the app's list of top news channels in a LitePal table of TopChannelData rows, seeding it
 * from a bundled JSON asset when the visible set is empty and merging in a list fetched from the
 * network. fetchTopChannelData reloads the cached rows and notifies the listener, then fetches the
 * server list on an io thread, normalises it, and merges it through updateLastCacheData and
 * saveNewChannelDataToDB. It then reloads and notifies the listener again on the UI thread.
 * reloadData splits the rows into a visible list (non-NORMAL, ordered by mySort) and two hidden
 * groups, "city" (tabType 2) and "class", always leaving out three fixed slugs. The singleton
 * holds these caches, the current tag and channel, and a categoryId-to-name map, while initApp
 * supplies the Application that asset and preference access use.
 */
package com.ixvatro.news.manager;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.PreferenceNoClearUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.LocateUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.news.bean.TopChannelData;
import com.ixvatro.news.bean.TopChannelGroupData;
import com.ixvatro.news.bean.TopChannelResult;
import com.ixvatro.news.common.NewsApiService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TopChannelManager {

  private TopChannelManager() {
  }

  /**
   * Asset read by getTopChannelFromAssets when the table has no visible rows.
   */
  private final static String DEFAULT_TOP_CHANNEL_FILE_NAME = "topchannel.json";
  public final static String SLUG_SPJX = "shipinjingxuan";
  public final static String SLUG_WQJX = "wangqijingxuan";
  /**
   * This slug and the two above and below it are filtered out of every reloadData query and spared
   * by the delete in saveChannelAfterChanged.
   */
  public final static String SLUG_YJZJ = "yijianzhengji";
  public final static String SLUG_HSHY = "hushenghuiying";
  /**
   * Rows with this slug get their name replaced by the selected city name each time
   * getVisibleChannel or getNormalChannelData is read.
   */
  public final static String SLUG_LOCAL = "local";
  /**
   * Set by initApp; getTopChannelFromAssets returns null while it is null.
   */
  private static Application application;
  private static TopChannelManager mInstance;
  /**
   * Defaults to "2"; getCurrentTagId turns a null set by setCurrentTagId into "".
   */
  private String currentTagId = "2";
  private TopChannelData currentTopChannel;
  /**
   * categoryId to name, filled after every saveNewChannelDataToDB; entries are added or
   * overwritten but never removed here.
   */
  public HashMap<String, String> columnKeyValue = new HashMap<>();
  public final static String SLUG_LIVE = "live";

  public final static String SLUG_RECOMMEND = "recommend";
  public final static String SLUG_HELP = "help";
  public final static String SLUG_ZHENGSHENG = "zhengsheng";
  /**
   * 案例库
   */
  public final static String SLUG_ANLIKU = "casebase";
  public final static String SLUG_DANGJIAN = "dangjian";
  public final static String SLUG_ASK = "ask";
  public final static String SLUG_PAPER = "paper";
  /**
   * When true, saveNewChannelDataToDB merges server channels into the stored rows instead of
   * replacing them with the server list.
   */
  public static final String SP_LOCAL_CHANNEL_HAS_CHANGED
      = "sp_local_channel_has_changed";

  public static void initApp(Application app) {
    application = app;
    // One-time wipe: the flag defaults to true, so the first launch deletes all channel rows and
    // stores false, and later launches skip the delete.
    if (PreferenceNoClearUtils.getBoolPreference("needclearv1", true, app)) {
      PreferenceNoClearUtils.saveBoolPreference("needclearv1", false, app);
      DataSupport.deleteAll(TopChannelData.class);
    }
  }

  /**
   * Lazily creates the single instance, taking the class lock only while it is still null.
   */
  public static TopChannelManager getInstance() {
    if (mInstance == null) {
      synchronized (TopChannelManager.class) {
        if (mInstance == null) {
          mInstance = new TopChannelManager();
        }
      }
    }
    return mInstance;
  }

  /**
   * Returns null when there is no Application, when reading the asset throws (jsonStr stays
   * empty), or when the parsed result is not OK; otherwise the asset's channels come back in
   * fixed/top/other order.
   */
  private List<TopChannelData> getTopChannelFromAssets() {
    List<TopChannelData> tempList = null;
    String jsonStr = "";
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    try {
      if (application != null && application.getAssets() != null) {
        inputStream = application.getAssets().open(DEFAULT_TOP_CHANNEL_FILE_NAME);
        outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
          outputStream.write(buffer, 0, len);
        }
        // Decodes the bytes with the platform default charset.
        jsonStr = outputStream.toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (Exception e) {
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
        }
      }
    }

    if (!TextUtils.isEmpty(jsonStr)) {
      TopChannelResult topChannelResult = new Gson().fromJson(jsonStr, TopChannelResult.class);
      if (ResultUtil.isOK(topChannelResult)) {
        tempList = getSortChannelListData(topChannelResult.getData());
      }
    }
    return tempList;
  }

  /**
   * 固定频道(按sort排序)在前, 其次是置顶频道, 最后是其他频道, 并按新顺序重新编号mySort
   */
  private List<TopChannelData> getSortChannelListData(List<TopChannelData> originList) {
    // Three buckets: FIX, ONE_TOP or ALWAYS_TOP, and everything else, including a null position.
    List<TopChannelData> tempFixList = new ArrayList<>();
    List<TopChannelData> tempAlwayList = new ArrayList<>();
    List<TopChannelData> tempOtherList = new ArrayList<>();
    for (TopChannelData channelData : originList) {
      if ("FIX".equals(channelData.getPosition())) {
        tempFixList.add(channelData);
        // The FIX bucket is re-sorted after each add, by sort value descending, so sorts 1, 5, 3
        // end up as 5, 3, 1.
        sortFixList(tempFixList);
      } else if ("ONE_TOP".equals(channelData.getPosition()) || "ALWAYS_TOP"
          .equals(channelData.getPosition())) {
        tempAlwayList.add(channelData);
      } else {
        tempOtherList.add(channelData);
      }
    }
    // Example: [NORMAL a, FIX b, ALWAYS_TOP c] becomes [b, c, a] with mySort 0, 1, 2.
    tempAlwayList.addAll(0, tempFixList);
    tempOtherList.addAll(0, tempAlwayList);
    for (int i = 0; i < tempOtherList.size(); i++) {
      tempOtherList.get(i).setMySort(i);
    }

    // The caller's list is emptied; only the returned list holds the channels.
    originList.clear();
    return tempOtherList;
  }

  private void sortFixList(List<TopChannelData> tempFixList) {
    if (tempFixList == null) {
      return;
    }
    Collections.sort(tempFixList, new Comparator<TopChannelData>() {
      @Override
      public int compare(TopChannelData o1, TopChannelData o2) {
        try {
          // Higher sort values come first.
          return o2.getSort() - o1.getSort();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Reached only if a getter throws.
        return 1;
      }
    });
  }


  /**
   * 合并新的数据源  如果本地频道没有被修改过，则直接使用新的数据
   *
   * @param jsonData 要添加的新的频道
   */
  private void saveNewChannelDataToDB(List<TopChannelData> jsonData) {
    List<TopChannelData> returnList;
    // Merge path needs stored rows and the changed flag; otherwise the server list replaces
    // everything.
    List<TopChannelData> localSaveData = DataSupport.findAll(TopChannelData.class);

    if (localSaveData != null
        && PreferenceNoClearUtils.getBoolPreference(SP_LOCAL_CHANNEL_HAS_CHANGED, application)) {
      /**
       * 本地数据里已不在jsonData中的频道，记录下来
       */
      List<TopChannelData> hasInList = new ArrayList<>();
      /**
       * jsonData 里不在本地数据中的频道，记录下来
       */
      List<TopChannelData> notInList = new ArrayList<>();
      // Pass one: for each stored row, the first server channel with the same channelId has its
      // attributes copied onto it, and stored rows with no match go into hasInList for removal.
      for (TopChannelData oldChannelData : localSaveData) {
        boolean notFound = true;
        for (TopChannelData newChannelData : jsonData) {
          if (oldChannelData.getChannelId().equals(newChannelData.getChannelId())) {
            notFound = false;
            //将属性拷贝到oldChannelData里
            copyChannelParams(oldChannelData, newChannelData);
            break;
          }
        }
        if (notFound) {//在jsonData中不存在，即该频道在频道管理列表里已经被删除，记录下来，后面整体删除
          hasInList.add(oldChannelData);
        }
      }

      // Pass two: server channels whose channelId matches no stored row go into notInList to be
      // inserted.
      for (TopChannelData newChannelData : jsonData) {
        boolean flag = true;
        for (TopChannelData oldChannelData : localSaveData) {
          if (oldChannelData.getChannelId().equals(newChannelData.getChannelId())) {
            flag = false;
            break;
          }
        }
        if (flag) {//在原本数据源中不存在，即该频道在频道管理列表里新添加，记录下来，后面整体添加
          notInList.add(newChannelData);
        }
      }

      /****1.删除在频道管理列表里被删除的频道********************/
      if (!CheckUtils.isEmptyList(hasInList)) {
        // Removes from localSaveData every row whose channelId appears in hasInList.
        for (Iterator<TopChannelData> iterator = localSaveData.iterator(); iterator.hasNext(); ) {
          TopChannelData next = iterator.next();
          for (TopChannelData channelData : hasInList) {
            if (next.getChannelId().equals(channelData.getChannelId())) {
              iterator.remove();
              break;
            }
          }
        }
      }

      /****2.将需要添加的频道按照原本的位置添加进去(将添加频道里是自身固定的和总是置顶的放在指定位置)**************/
      if (!CheckUtils.isEmptyList(notInList)) {
        //需要添加的频道的信息
        HashSet<AddChannelInfo> addChannelInfos = new LinkedHashSet<>();

        //记录每个新频道在jsonData里的位置
        for (TopChannelData channelData : notInList) {
          // A sort of 0 gets index -1, meaning no preferred slot; otherwise the index is the
          // channel's position among the non-NORMAL entries of jsonData.
          if (channelData.getSort() == 0) {
            AddChannelInfo addChannelInfo = new AddChannelInfo(-1, channelData);
            addChannelInfos.add(addChannelInfo);
          } else {
            int preferIndexInOriData = getPreferIndexInOriData(channelData.getChannelId(), jsonData);
            AddChannelInfo addChannelInfo = new AddChannelInfo(preferIndexInOriData, channelData);
            addChannelInfos.add(addChannelInfo);
          }
        }
        /**
         * 有本地需要添加的数据
         */
        if (addChannelInfos.size() > 0) {
          //经过筛选后本地数据源(非NORMAL频道放前面，NORMAL频道放后面)
          List<TopChannelData> tempFrontList = new ArrayList<>();
          List<TopChannelData> tempBehindList = new ArrayList<>();
          // Stored rows are split so that positioned (non-NORMAL) channels form the front list and
          // NORMAL ones the back list.
          for (TopChannelData channelData : localSaveData) {
            if ("NORMAL".equals(channelData.getPosition())) {
              tempBehindList.add(channelData);
            } else {
              tempFrontList.add(channelData);
            }
          }

          //真正添加(固定频道靠前;总是置顶频道依据jsonData的规则放置)
          for (AddChannelInfo addChannelInfo : addChannelInfos) {
            TopChannelData data = addChannelInfo.data;

            // A new FIX channel goes to the head if the front list does not start with FIX, after
            // the single entry if the list holds one FIX (or at 0 when its index is 0), or else at
            // the end of the leading FIX run, moved earlier to its preferred index when that index
            // is smaller.
            if ("FIX".equals(data.getPosition())) {
              if (!CheckUtils.isEmptyList(tempFrontList)) {
                if (!tempFrontList.get(0).getPosition().equals("FIX")) {
                  tempFrontList.add(0, data);
                  continue;
                } else if (tempFrontList.size() == 1) {
                  if (addChannelInfo.index == -1) {
                    tempFrontList.add(1, data);
                  } else {
                    if (addChannelInfo.index > 0) {
                      tempFrontList.add(1, data);
                    } else {
                      tempFrontList.add(addChannelInfo.index, data);
                    }
                  }
                  continue;
                } else {
                  // Example: front [F, F, T] with index 5 meets the boundary at i = 2 and inserts
                  // at 2; with index 1 it inserts at 1.
                  for (int i = 0; i < tempFrontList.size(); i++) {
                    if (i > 0) {
                      if (tempFrontList.get(i - 1).getPosition().equals("FIX") && !tempFrontList
                          .get(i).getPosition().equals("FIX")) {//找到最后一个固定频道的位置
                        if (addChannelInfo.index == -1 || addChannelInfo.index >= i) {
                          tempFrontList.add(i, data);
                        } else {
                          tempFrontList.add(addChannelInfo.index, data);
                        }
                        break;
                      } else if (i == tempFrontList.size() - 1 && tempFrontList.get(i).getPosition()
                          .equals("FIX")) {//固定频道都在位于普通频道前
                        if (addChannelInfo.index == -1 || addChannelInfo.index > i) {
                          tempFrontList.add(i + 1, data);
                        } else {
                          tempFrontList.add(addChannelInfo.index, data);
                        }
                        break;
                      }
                    }
                  }
                }
              } else {
                tempFrontList.add(data);
              }
            } else if ("ALWAYS_TOP".equals(data.getPosition()) || "ONE_TOP"
                .equals(data.getPosition())) {
              // Top channels with no preferred index, or one past the end, are appended; otherwise
              // the index is compared with the last FIX entry before the first non-FIX one.
              if (!CheckUtils.isEmptyList(tempFrontList)) {
                if (addChannelInfo.index == -1) {
                  tempFrontList.add(data);
                } else if (addChannelInfo.index >= tempFrontList.size()) {
                  tempFrontList.add(data);
                } else {
                  int position = -1;
                  for (int i = 0; i < tempFrontList.size(); i++) {
                    if (i > 0 && tempFrontList.get(i - 1).getPosition().equals("FIX")
                        && !tempFrontList.get(i).getPosition().equals("FIX")) {//找到最后一个固定频道的位置
                      // position stays -1 when the list starts with a non-FIX entry or holds only
                      // FIX entries.
                      position = i - 1;
                      break;
                    }
                  }

                  // Example: front [F, F, T, T] with index 1 gives position 1; 1 is not greater,
                  // so the channel goes to 2, after the fixed run.
                  if (addChannelInfo.index > position) {
                    tempFrontList.add(addChannelInfo.index, data);
                  } else {
                    tempFrontList.add(addChannelInfo.index + 1, data);
                  }
                }
              } else {
                tempFrontList.add(data);
              }
            } else {
              // New NORMAL channels are appended after the stored NORMAL ones.
              tempBehindList.add(data);
            }
          }

          //组装最终数据
          tempBehindList.addAll(0, tempFrontList);
          // Final merged order is the front list followed by the back list.
          returnList = tempBehindList;
        } else {
          returnList = localSaveData;
        }
      } else {
        returnList = localSaveData;
      }

      //排序
      List<TopChannelData> destList = new ArrayList<>();
      // getSortChannelListData clears the list it is given, so it gets a fresh list of clones
      // rather than returnList itself.
      for (TopChannelData returnChannelData : returnList) {
        destList.add((TopChannelData) returnChannelData.clone());
      }
      returnList = getSortChannelListData(destList);
    } else {
      // Unchanged local channels: the server list, regrouped, becomes the table content.
      returnList = getSortChannelListData(jsonData);
    }

    // Replaces all rows, including the three excluded slugs, with the result, then records each
    // categoryId's name.
    DataSupport.deleteAll(TopChannelData.class);
    DataSupport.saveAll(returnList);

    for (TopChannelData newData : returnList) {
      columnKeyValue.put(newData.getCategoryId(), newData.getName());
    }
  }

  /**
   * Pairs a new channel with its preferred index (-1 for none); it has no equals or hashCode, so
   * the LinkedHashSet keeps every instance in insertion order.
   */
  private class AddChannelInfo {

    int index;
    TopChannelData data;

    public AddChannelInfo(int index, TopChannelData data) {
      this.index = index;
      this.data = data;
    }
  }

  /**
   * 获取原数据源里的可选数据定好的位置
   */
  private int getPreferIndexInOriData(String channelId, List<TopChannelData> jsonData) {
    // Stays 0 when channelId is missing from the non-NORMAL entries, the same as being first.
    int index = 0;

    List<TopChannelData> tempList = new ArrayList<>();
    for (TopChannelData topChannelData : jsonData) {
      if (!"NORMAL".equals(topChannelData.getPosition())) {
        tempList.add(topChannelData);
      }
    }
    for (int i = 0; i < tempList.size(); i++) {
      if (tempList.get(i).getChannelId().equals(channelId)) {
        index = i;
        break;
      }
    }
    return index;
  }

  /**
   * isCache is true for the call made from stored rows and false after a network update.
   */
  public interface OnFetchDataListener {

    void call(boolean isCache);
  }

  /**
   * 请求数据
   */
  public void fetchTopChannelData(final OnFetchDataListener listener) {
    // Stored data is loaded and reported synchronously on the caller's thread before the request
    // starts.
    reloadData();
    if (listener != null) {
      listener.call(true);
    }
    // Both subscription and observation use the io scheduler, so onNext, including the database
    // merge, runs off the main thread.
    Api.getDefault(NewsApiService.class)
        .getTopChanneData()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new Observer<TopChannelResult>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(TopChannelResult topChannelResult) {
            if (ResultUtil.isOK(topChannelResult)) {
              Gson gson = new Gson();
              for (TopChannelData channelData : topChannelResult.getData()) {
                // Children are serialised into childrenJson, which copyChannelParams carries onto
                // stored rows.
                if (CheckUtils.isNoEmptyList(channelData.getChildren())) {
                  channelData.setChildrenJson(gson.toJson(channelData.getChildren()));
                }
                if ("案例库".equals(channelData.getName())) {
                  channelData.setSlug(SLUG_ANLIKU);
                }
                // A missing slug becomes "" because SQL "slug != ?" is never true for NULL, which
                // would drop the row from every reloadData query.
                if (CheckUtils.isEmptyStr(channelData.getSlug())) {
                  channelData.setSlug("");
                }
              }

              updateLastCacheData(topChannelResult);

              reloadData();
              // The listener is marshalled to the UI thread; after an error or a non-OK result it
              // gets no second call.
              if (listener != null) {
                MainHandler.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    listener.call(false);
                  }
                });
              }
            }
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
          }
        });
  }


  /**
   * Callers set this after the user edits channels so that later server updates merge rather than
   * overwrite.
   */
  public void setLocalChannelHasChanged(boolean bo) {
    PreferenceNoClearUtils.saveBoolPreference(SP_LOCAL_CHANNEL_HAS_CHANGED, bo, application);
  }

  /**
   * 更新默认的最后缺省数据
   */
  private void updateLastCacheData(TopChannelResult topChannelResult) {
    // Moves FIX channels in front of the rest, each group keeping server order; any exception in
    // the merge is printed and swallowed.
    if (topChannelResult != null) {
      try {
        List<TopChannelData> tempFixList = new ArrayList<>();
        List<TopChannelData> tempOtherList = new ArrayList<>();
        for (TopChannelData channelData : topChannelResult.getData()) {
          if ("FIX".equals(channelData.getPosition())) {
            tempFixList.add(channelData);
          } else {
            tempOtherList.add(channelData);
          }
        }
        tempOtherList.addAll(0, tempFixList);

        saveNewChannelDataToDB(tempOtherList);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Visible channels come first, then each hidden group's list in HashMap iteration order; all are
   * cloned and renumbered mySort 0..n-1.
   */
  public void saveChannelAfterChanged(List<TopChannelData> value,
      HashMap<TopChannelGroupData, List<TopChannelData>> invisible) {
    try {
      List<TopChannelData> tempDataList = new ArrayList<>();
      for (TopChannelData visible : value) {
        TopChannelData tempData = (TopChannelData) visible.clone();
        tempDataList.add(tempData);
      }
      Iterator<TopChannelGroupData> iterator = invisible.keySet().iterator();
      while (iterator.hasNext()) {
        List<TopChannelData> secondary = invisible.get(iterator.next());
        for (TopChannelData channel : secondary) {
          TopChannelData tempData = (TopChannelData) channel.clone();
          tempDataList.add(tempData);
        }
      }
      //更新位置信息
      for (int i = 0; i < tempDataList.size(); i++) {
        tempDataList.get(i).setMySort(i);
      }

      // Rows with the three excluded slugs survive, since the lists built by reloadData never
      // contain them; rows with a NULL slug also fail these tests and are kept.
      String where = "slug !=? and slug !=? and slug !=?";
      DataSupport.deleteAll(TopChannelData.class, where, SLUG_YJZJ, SLUG_WQJX, SLUG_HSHY);
      DataSupport.saveAll(tempDataList);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Caches filled by reloadData and read by the getters below; they are null until the first
   * reload.
   */
  private List<TopChannelData> visibleChannel = null;
  private List<TopChannelData> classifyChannel = null;
  private List<TopChannelData> localChannel = null;
  private HashMap<TopChannelGroupData, List<TopChannelData>> invisibleChannel = null;


  public void reloadData() {
    // The ORDER BY clause rides inside the where string, so visible channels come back sorted by
    // mySort.
    visibleChannel = DataSupport.where(
        "slug !=? and slug !=? and slug !=? and position != ? ORDER BY mySort"
        , SLUG_YJZJ, SLUG_WQJX, SLUG_HSHY, "NORMAL")
        .find(TopChannelData.class);
    // Empty table: the asset list is saved and the query repeated; if the asset also yields
    // nothing, visibleChannel stays empty.
    if (visibleChannel == null || visibleChannel.size() == 0) {
      List<TopChannelData> list = getTopChannelFromAssets();
      if (list != null && list.size() > 0) {
        DataSupport.saveAll(list);
        visibleChannel =
            DataSupport.where("slug !=? and slug !=? and slug !=? and position != ? ORDER BY mySort"
                , SLUG_YJZJ, SLUG_WQJX, SLUG_HSHY, "NORMAL")
                .find(TopChannelData.class);
      }
    }
    // Hidden channels are NORMAL rows, split by tabType: "2" goes to the city group and everything
    // else to the class group.
    classifyChannel = DataSupport.where("tabType != ? and position = ? and slug !=? and slug !=? and slug !=?"
        , "2", "NORMAL", SLUG_YJZJ, SLUG_WQJX, SLUG_HSHY)
        .find(TopChannelData.class);
    localChannel = DataSupport.where("tabType = ? and position = ? and slug !=? and slug !=? and slug !=?"
        , "2", "NORMAL", SLUG_YJZJ, SLUG_WQJX, SLUG_HSHY).find(TopChannelData.class);
    // A new map and new group keys are built on every reload, so keys from an earlier call are
    // different objects.
    invisibleChannel = new HashMap<>();
    TopChannelGroupData local = new TopChannelGroupData();
    local.setMySort(0);
    local.setGroupCode("city");
    invisibleChannel.put(local, localChannel);

    TopChannelGroupData classify = new TopChannelGroupData();
    classify.setMySort(1);
    classify.setGroupCode("class");
    invisibleChannel.put(classify, classifyChannel);

  }

  public List<TopChannelData> getVisibleChannel() {
    if (visibleChannel != null) {
      // Mutates the cached rows in place; the new name is not written back to the database.
      for (TopChannelData channelData : visibleChannel) {
        if (SLUG_LOCAL.equals(channelData.getSlug())) {
          channelData.setName(LocateUtils.getSelectedCityName());//动态更新地区名
        }
      }
    }
    return visibleChannel;
  }

  private List<TopChannelData> getClassifyChannel() {
    return classifyChannel;
  }

  private List<TopChannelData> getLocalChannel() {
    return localChannel;
  }

  /**
   * Returns -1 when no visible channel has the local slug or reloadData has not run.
   */
  public int getLocalPosition() {
    if (visibleChannel != null) {
      for (int i = 0; i < visibleChannel.size(); i++) {
        if (SLUG_LOCAL.equals(visibleChannel.get(i).getSlug())) {
          return i;
        }
      }
    }

    return -1;
  }

  public String getChannelIdBySlug(String slug) {
    // Returns the first matching row's categoryId, or "" when none match.
    List<TopChannelData> list = DataSupport.where("slug = ?", slug).find(TopChannelData.class);
    if (CheckUtils.isNoEmptyList(list)) {
      return list.get(0).getCategoryId();
    } else {
      return "";
    }
  }

  public HashMap<TopChannelGroupData, List<TopChannelData>> getNormalChannelData() {
    try {
      if (invisibleChannel != null) {
        Collection<List<TopChannelData>> values = invisibleChannel.values();
        Iterator<List<TopChannelData>> iterator = values.iterator();
        while (iterator.hasNext()) {
          List<TopChannelData> next = iterator.next();

          // Same in-place rename of the local channel as getVisibleChannel, across both hidden
          // groups.
          for (TopChannelData channelData : next) {
            if (SLUG_LOCAL.equals(channelData.getSlug())) {
              channelData.setName(LocateUtils.getSelectedCityName());//动态更新地区名
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return invisibleChannel;
  }

  public String getCurrentTagId() {
    if (currentTagId == null) {
      currentTagId = "";
    }
    return currentTagId;
  }

  public void setCurrentTagId(String currentTagId) {
    this.currentTagId = currentTagId;
  }

  public TopChannelData getCurrentTopChannel() {
    return currentTopChannel;
  }

  public void setCurrentTopChannel(TopChannelData currentTopChannel) {
    this.currentTopChannel = currentTopChannel;
  }

  public void setCurrentTopChannel(int currentTopChannelPos) {
    // Leaves the current channel unchanged when the list is not loaded or the position is past its
    // end.
    if (visibleChannel != null
        && currentTopChannelPos < visibleChannel.size()
        && visibleChannel.get(currentTopChannelPos) != null) {
      this.currentTopChannel = visibleChannel.get(currentTopChannelPos);
    }
  }

  /**
   * 覆盖本地频道的属性
   */
  public void copyChannelParams(TopChannelData targetTopChannelData,
      TopChannelData dataTopChannelData) {
    // Display fields always follow the server; position changes only when either side is FIX or
    // the server says ALWAYS_TOP, so a stored ONE_TOP row with a NORMAL server entry stays
    // ONE_TOP, while a stored FIX row becomes NORMAL.
    if (targetTopChannelData != null && dataTopChannelData != null) {
      targetTopChannelData.setRedirectUrl(dataTopChannelData.getRedirectUrl());
      targetTopChannelData.setChildrenJson(dataTopChannelData.getChildrenJson());
      targetTopChannelData.setName(dataTopChannelData.getName());
      targetTopChannelData.setSimpleName(dataTopChannelData.getSimpleName());
      targetTopChannelData.setTabType(dataTopChannelData.getTabType());
      targetTopChannelData.setCategoryId(dataTopChannelData.getCategoryId());
      targetTopChannelData.setSlug(dataTopChannelData.getSlug());
      if ("FIX".equals(targetTopChannelData.getPosition())) {
        MLog.s("copyChannelParams2=" + targetTopChannelData.getName());
        targetTopChannelData.setPosition(dataTopChannelData.getPosition());
      }
      if ("FIX".equals(dataTopChannelData.getPosition())) {
        MLog.s("copyChannelParams1=" + targetTopChannelData.getName());
        targetTopChannelData.setPosition(dataTopChannelData.getPosition());
      }
      if ("ALWAYS_TOP".equals(dataTopChannelData.getPosition())) {
        targetTopChannelData.setPosition(dataTopChannelData.getPosition());
      }
    }
  }

  public HashMap<String, String> getColumnKeyValue() {
    // Returns the live map, not a copy.
    return columnKeyValue;
  }
}
