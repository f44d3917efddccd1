/*
 * Records article reads in a LitePal table, one row per articleId, and serves them as a reading
 * history of recent days. getHistory first deletes rows older than the DAYS_COUNT cut-off and then
 * loads the rest newest first. convert turns that flat list into day sections, each headed by a
 * summary entry. Deletes run asynchronously and report back through OnHistoryListener.
 */
package com.ixvatro.mine.manager;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.DateUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.mine.bean.ReadData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class ReadHistoryManager {
    /**
     * Passed to DateUtils.getBeginDayOfSomeday in getHistory to find the cut-off before which rows
     * are deleted.
     */
    public static final int DAYS_COUNT = 7;

    public interface OnHistoryListener {

        void onGetHistory(List<ReadData> list);

        void onDelete();
    }

    /**
     * 根据日期重新组合数据
     */
    public static List<ReadData> convert(List<ReadData> list) {
        if (list != null) {
            int size = list.size();
            Map<String, List<ReadData>> lm = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                ReadData unit = list.get(i);
                String day = getDay(unit.getReadTime());
                if (lm.containsKey(day)) {
                    List<ReadData> column = lm.get(day);
                    column.add(unit);
                } else {
                    List<ReadData> newList = new ArrayList<>();
                    newList.add(unit);
                    lm.put(day, newList);
                }
            }
            List<ReadData> newList = new ArrayList<>();
            Collection<List<ReadData>> cl = lm.values();
            for (List<ReadData> sl : cl) {
                ReadData data = new ReadData();
                data.setReadTime(sl.get(0).getReadTime());
                data.setCount(sl.size());
                newList.add(data);
                newList.addAll(sl);
            }
            return newList;
        }
        return null;
    }

    public static void save(String articleId,
                            String type,//文章类型
                            String sysCode,//系统code
                            String title,
                            String paperName) {
        ReadData readData = new ReadData();
        readData.setArticleId(articleId);
        readData.setType(type);
        readData.setSysCode(sysCode);
        readData.setTitle(title);
        readData.setReadTime(System.currentTimeMillis());
        readData.setPaperName(paperName);
        // The null check follows field setup, so a null articleId just skips the save.
        if (articleId == null) {
            return;
        }
        // Upsert on articleId, so rereading an article refreshes its readTime and details instead
        // of adding a second row.
        readData.saveOrUpdateAsync("articleId = ?", articleId).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    public static boolean queryHistory(String articleId) {
        if (CheckUtils.isEmptyStr(articleId)) {
            return false;
        }

        List<ReadData> datas = DataSupport.where("articleId = ?", articleId).find(ReadData.class);
        if (!CheckUtils.isNoEmptyList(datas)) {
            return false;
        }

        return true;
    }

    /**
     * Builds one OR clause plus its arguments, e.g. ids [a, b] give ["articleId = ? or articleId =
     * ?", "a", "b"]. The listener is posted to the UI thread.
     */
    public static void delete(final List<String> articles, final OnHistoryListener listener) {
        int articlesCount = articles.size();
        String[] wheres = new String[articlesCount + 1];
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < articlesCount; i++) {
            sb.append("articleId = ?");
            if (i != articlesCount - 1) {
                sb.append(" or ");
            }
        }
        wheres[0] = sb.toString();
        for (int i = 0; i < articlesCount; i++) {
            wheres[i + 1] = articles.get(i);
        }
        DataSupport.deleteAllAsync(ReadData.class, wheres).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                if (listener != null) {
                    MainHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDelete();
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the table twice in sequence. The listener is called from the second delete's callback
     * and is not posted through MainHandler.
     */
    public static void deleteAll(final OnHistoryListener listener) {
        DataSupport.deleteAllAsync(ReadData.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                DataSupport.deleteAllAsync(ReadData.class).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        if (listener != null) {
                            listener.onDelete();
                        }
                    }
                });
            }
        });
    }

    public static void getHistory(final OnHistoryListener listener) {
        long beginTime = DateUtils.getBeginDayOfSomeday(DAYS_COUNT).getTime();
        // readTime is passed as a string argument because LitePal's where-style conditions take
        // String arguments.
        DataSupport.deleteAllAsync(ReadData.class, "readTime < ?", beginTime + "").listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                DataSupport.order("readTime desc").findAsync(ReadData.class).listen(new FindMultiCallback() {
                    @Override
                    public <T> void onFinish(List<T> t) {
                        // A null result skips the listener entirely. The rows are raw and
                        // ungrouped; convert does the day grouping.
                        if (t != null && listener != null) {
                            listener.onGetHistory((List<ReadData>) t);
                        }
                    }
                });
            }
        });
    }

    /**
     * The day key uses the device's default time zone, so grouping follows local midnight.
     */
    public static String getDay(long date) {
        Date d = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(d);
    }

    /**
     * Replaces all history with 15 sample rows: 5 now, 6 one day earlier (86,400,000 ms) and 4 two
     * days earlier. Each group has its own article id suffix so the rows stay distinct.
     */
    public static void fillSampleHistory() {
        DataSupport.deleteAll(ReadData.class);
        List<ReadData> datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ReadData readData = new ReadData();
            readData.setArticleId(i + "tmp");
            readData.setType("type+" + i);
            readData.setSysCode("sysCode" + i);
            readData.setTitle("title" + i);
            readData.setReadTime(System.currentTimeMillis());
            datas.add(readData);
        }
        for (int i = 0; i < 6; i++) {
            ReadData readData = new ReadData();
            readData.setArticleId(i + "tmp1");
            readData.setType("type+" + i);
            readData.setSysCode("sysCode" + i);
            readData.setTitle("title" + i);
            readData.setReadTime(System.currentTimeMillis() - (24 * 60 * 60 * 1000));
            datas.add(readData);
        }
        for (int i = 0; i < 4; i++) {
            ReadData readData = new ReadData();
            readData.setArticleId(i + "tmp2");
            readData.setType("type+" + i);
            readData.setSysCode("sysCode" + i);
            readData.setTitle("title" + i);
            readData.setReadTime(System.currentTimeMillis() - (24 * 60 * 60 * 2 * 1000));
            datas.add(readData);
        }
        DataSupport.saveAllAsync(datas).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }
}
