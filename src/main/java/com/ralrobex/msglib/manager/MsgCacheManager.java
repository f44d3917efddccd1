/*
 * Caches the message module's data as serialized files on disk, and clears or measures Glide's
 * image cache. Each save method skips null or empty input, builds a path from a root folder plus a
 * fixed name (sometimes suffixed with a topic id, group id or the user's openId from
 * RouterDataManager), and serializes the object there. The matching get method rebuilds that path
 * and casts what FileUtils deserializes. Two roots keep deletable cache apart from a no-delete
 * folder. Empty reads of top forums, ministry forums, sort and field lists fall back to bundled
 * JSON assets parsed with Gson.
 */
package com.ralrobex.msglib.manager;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.google.gson.Gson;
import com.ralrobex.msglib.bean.data.MinistriesData;
import com.ralrobex.msglib.bean.data.MsgDistData;
import com.ralrobex.msglib.bean.data.MsgFieldContent;
import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.bean.data.MsgForumsTopGroupData;
import com.ralrobex.msglib.bean.data.MsgInformationContent;
import com.ralrobex.msglib.bean.data.MsgInformationListData;
import com.ralrobex.msglib.bean.data.MsgMessageListContent;
import com.ralrobex.msglib.bean.data.MsgMessageListData;
import com.ralrobex.msglib.bean.data.MsgSortContent;
import com.ralrobex.msglib.bean.data.MsgTopicData;
import com.ralrobex.msglib.bean.result.MinistriesResult;
import com.ralrobex.msglib.bean.result.MsgFieldResult;
import com.ralrobex.msglib.bean.result.MsgForumsTopResult;
import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.bean.result.MsgSortResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.FileCache;
import com.ixvatro.commonsdk.utils.FileUtils;
import com.ixvatro.router.RouterDataManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 大家事件缓存管理类
 */
public class MsgCacheManager
{

    /**
     * Appended to the app cache directory by getMessageCachePath to form the deletable cache
     * folder; boards, topics, information, messages and child forums are all written under it.
     */
    public static final String MSG_CACHE = "message_cache";//缓存根目录
    public static final String MSG_BOARD = "msg_board";//通知公告
    /**
     * Used as a filename prefix: saveMsgTopic and getMsgTopic append the topic id, so topic 42
     * maps to the file msg_topic_42 and each topic gets its own file.
     */
    public static final String MSG_TOPIC = "msg_topic_";//话题
    /**
     * Names from here to MSG_NOTICE_INSTITUTION are not referenced inside this class; the
     * param-taking save and get methods append the openId to whatever name they receive, giving
     * one file per name and user.
     */
    public static final String MSG_INFORMATION_ORDINARY = "msg_information_ordinary";//通知公告我的消息-普通
    public static final String MSG_MESSAGE_COLLECTION = "msg_message_collection";//通知公告我的消息-咨询汇编
    public static final String MSG_MESSAGE_ORDINARY = "msg_message_ordinary";//诉求反映我的消息-普通
    public static final String MSG_MESSAGE_INSTITUTION_INSTRUCTION = "msg_message_institution_instruction";//诉求反映-批示
    public static final String MSG_MESSAGE_INSTITUTION_ASSIGN = "msg_message_institution_assign";//诉求反映-办理中
    public static final String MSG_MESSAGE_INSTITUTION_HANDLE = "msg_message_institution_handle";//诉求反映-待办理
    public static final String MSG_MESSAGE_INSTITUTION_ASSIGNED = "msg_message_institution_assigned";//诉求反映-已办理
    public static final String MSG_NOTICE_INSTITUTION = "msg_notice_institution";//消息-通知列表
    /****不进行自动删除的文件夹****/
    public static final String MSG_CACHE_NO_DELETE = "message_cache_no_delete";

    /**
     * 保存通知公告列表
     *
     * @param msgMessageList
     */
    public static void saveMsgBoard(MsgMessageListContentResult msgMessageList)
    {
        // Each of the three guards below returns without writing, so an existing board file is
        // kept when the result, its data or its item list is missing or empty.
        if (msgMessageList == null)
        {
            return;
        }
        MsgMessageListData msgMessageListData = msgMessageList.getResultData();
        if (msgMessageListData == null)
        {
            return;
        }
        List<MsgMessageListContent> itemList = msgMessageListData.getData();
        if (CheckUtils.isEmptyList(itemList))
        {
            return;
        }

        //数据不为空才缓存
        String path = FileUtils.getFilePath(getMessageCachePath(), MSG_BOARD);
        // Only the item list is stored, not the wrapping result, so getMsgBoard casts straight
        // back to a list of MsgMessageListContent.
        FileUtils.serializeObject(path, itemList);
    }

    /**
     * 读取通知公告列表
     *
     * @return
     */
    public static List<MsgMessageListContent> getMsgBoard()
    {
        String path = FileUtils.getFilePath(getMessageCachePath(), MSG_BOARD);
        // The unchecked cast relies on saveMsgBoard having written a list of MsgMessageListContent
        // to this same path; whatever unserializeObject returns when no file exists is passed
        // straight to the caller.
        List<MsgMessageListContent> result = (List<MsgMessageListContent>) FileUtils.unserializeObject(path);
        return result;
    }

    /**
     * 保存话题列表
     *
     * @param msgTopicData
     */
    public static void saveMsgTopic(MsgTopicData msgTopicData, String topicId)
    {
        // Unlike saveMsgBoard, only the wrapper is checked; a topic with no items is still
        // written, replacing any earlier file for that id.
        if (msgTopicData == null)
        {
            return;
        }
        //数据不为空才缓存 文件名为话题ID
        String path = FileUtils.getFilePath(getMessageCachePath(), MSG_TOPIC + topicId);
        // The topicId is joined as text, so a null id gives the name msg_topic_null and all
        // null-id topics share one file.
        FileUtils.serializeObject(path, msgTopicData);
    }

    /**
     * 读取话题列表
     *
     * @return
     */
    public static MsgTopicData getMsgTopic(String topicId)
    {
        String path = FileUtils.getFilePath(getMessageCachePath(), MSG_TOPIC + topicId);
        // Reads back the MsgTopicData written by saveMsgTopic for the same topicId; a different
        // type stored under that name would fail this cast with ClassCastException.
        MsgTopicData result = (MsgTopicData) FileUtils.unserializeObject(path);
        return result;
    }

    public static void saveInformation(String param, MsgInformationContentResult msgInformationContentResult)
    {
        if (msgInformationContentResult == null)
        {
            return;
        }
        // Concatenating with an empty string turns whatever the router returns into text, so a
        // null result becomes the suffix null. The openId is fetched before the data checks, so
        // the router is called even when nothing is saved.
        String openId = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getOpenId", null);
        MsgInformationListData data = msgInformationContentResult.getResultData();
        if (data == null)
        {
            return;
        }
        List<MsgInformationContent> itemList = data.getData();
        if (CheckUtils.isEmptyList(itemList))
        {
            return;
        }

        //数据不为空才缓存 文件名为openID
        String path = FileUtils.getFilePath(getMessageCachePath(), param + openId);
        // The file name is param followed directly by openId with no separator, e.g. param
        // msg_information_ordinary and openId abc give msg_information_ordinaryabc.
        FileUtils.serializeObject(path, itemList);
    }

    public static List<MsgInformationContent> getInformation(String param)
    {
        // Must build the same param-plus-openId name as saveInformation; after a change of user a
        // different file is read, so the earlier user's list is not returned.
        String openId = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getOpenId", null);
        String path = FileUtils.getFilePath(getMessageCachePath(), param + openId);
        List<MsgInformationContent> result = (List<MsgInformationContent>) FileUtils.unserializeObject(path);
        return result;
    }

    /**
     * Same flow as saveInformation but for message results: fetch the openId, drop null or empty
     * data, then serialize only the item list under param plus openId.
     */
    public static void saveMessage(String param, MsgMessageListContentResult msgMessageListContentResult)
    {
        if (msgMessageListContentResult == null)
        {
            return;
        }
        String openId = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getOpenId", null);
        MsgMessageListData data = msgMessageListContentResult.getResultData();
        if (data == null)
        {
            return;
        }
        List<MsgMessageListContent> itemList = data.getData();
        if (CheckUtils.isEmptyList(itemList))
        {
            return;
        }

        //数据不为空才缓存 文件名为openID
        String path = FileUtils.getFilePath(getMessageCachePath(), param + openId);
        FileUtils.serializeObject(path, itemList);
    }

    public static List<MsgMessageListContent> getMessage(String param)
    {
        String openId = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getOpenId", null);
        // Mirrors saveMessage's path, so the same param and user read back what was written.
        String path = FileUtils.getFilePath(getMessageCachePath(), param + openId);
        List<MsgMessageListContent> result = (List<MsgMessageListContent>) FileUtils.unserializeObject(path);
        return result;
    }

    /**************************************************************************************************************/
    /************************************** 不进行自动删除的缓存Start********************************************/
    /**************************************************************************************************************/
    /**
     * 保存大家事件置顶列表
     */
    public static void saveTopDist(ArrayList<MsgDistData> msgDistDataArrayList)
    {
        // The top list goes to the no-delete folder; an empty list is ignored, so the last stored
        // list stays in place.
        if (!CheckUtils.isEmptyList(msgDistDataArrayList))
        {
            FileUtils.serializeObject(getMsgTopDistFilePath(), msgDistDataArrayList);
        }
    }

    /**
     * 保存大家事件版块列表
     */
    public static void saveTopForums(ArrayList<MsgForumContent> msgForumContentArrayList)
    {
        // Also called by getTopForumsFromAssert to write asset data back, which lets later
        // getTopForums calls read from disk instead of parsing the asset.
        if (!CheckUtils.isEmptyList(msgForumContentArrayList))
        {
            FileUtils.serializeObject(getMsgTopForumsFilePath(), msgForumContentArrayList);
        }
    }

    /**
     * 读取大家事件版块列表
     *
     * @return
     */
    public static ArrayList<MsgForumContent> getTopForums()
    {
        String path = getMsgTopForumsFilePath();
        // When this read yields an empty list, the asset fallback below both returns its parsed
        // data and saves it to this path.
        ArrayList<MsgForumContent> result = (ArrayList<MsgForumContent>) FileUtils.unserializeObject(path);
        // 如果缓存被清理的情况下,尝试从assert里面获取本地存储的版块数据
        if (CheckUtils.isEmptyList(result)) {
            result = getTopForumsFromAssert();
        }
        return result;
    }

    /**
     * 保存大家事件部委版块列表
     */
    public static void saveMinistryForums(ArrayList<MsgForumContent> msgForumContentArrayList)
    {
        if (!CheckUtils.isEmptyList(msgForumContentArrayList))
        {
            // Copies each forum's getChildForums value into its childs field through setChilds
            // before serializing, so the stored objects carry the children there; this changes the
            // caller's list items in place.
            for (MsgForumContent content:msgForumContentArrayList){
                content.setChilds(content.getChildForums());
            }
            FileUtils.serializeObject(getMsgMinistryFilePath(), msgForumContentArrayList);
        }
    }

    /**
     * 读取大家事件部委版块列表
     *
     * @return
     */
    public static ArrayList<MsgForumContent> getMinistryForums()
    {
        String path = getMsgMinistryFilePath();
        ArrayList<MsgForumContent> result = (ArrayList<MsgForumContent>) FileUtils.unserializeObject(path);
        // 如果缓存被清理的情况下,尝试从assert里面获取本地存储的部委数据
        if (CheckUtils.isEmptyList(result)) {
            // The ministry fallback re-saves through saveMinistryForums, so the childs copy also
            // happens for asset data.
            result = getMinistryForumsFromAssert();
        }
        return result;
    }

    /**
     * 保存子版块列表数据
     *
     * @param msgForumContentList
     * @param groupId
     */
    public static void saveChildForums(ArrayList<MsgForumContent> msgForumContentList, final int groupId)
    {
        if (!CheckUtils.isEmptyList(msgForumContentList))
        {
            // Child forums are written under the deletable cache root, unlike the other forum
            // lists in this section, so they go away when that folder is cleared; getChildForums
            // has no asset fallback.
            FileUtils.serializeObject(getMsgChildForumsFilePath(groupId), msgForumContentList);
        }
    }

    /**
     * 读取子版块列表数据
     *
     * @param groupId
     * @return
     */
    public static ArrayList<MsgForumContent> getChildForums(final int groupId)
    {
        String path = getMsgChildForumsFilePath(groupId);
        ArrayList<MsgForumContent> result = (ArrayList<MsgForumContent>) FileUtils.unserializeObject(path);
        return result;
    }

    /**
     * 保存版块下拉分组列表数据
     *
     * @param msgTopForumsGroupList
     */
    public static void saveManagerForums(ArrayList<MsgForumsTopGroupData> msgTopForumsGroupList)
    {
        if (!CheckUtils.isEmptyList(msgTopForumsGroupList))
        {
            //多个用户要分开存，根据openID判断
            final String openId = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getOpenId", null);
            // The openId suffix keeps each user's group list in its own file, managed_forums_ plus
            // the id, in the no-delete folder.
            FileUtils.serializeObject(getMsgManagedForumsFilePath(openId), msgTopForumsGroupList);
        }
    }

    /**
     * 读取版块下拉分组列表数据
     *
     * @return
     */
    public static ArrayList<MsgForumsTopGroupData> getManagerForums()
    {
        // Must compute the openId exactly as saveManagerForums does, or the file name will not
        // match.
        final String openId = "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getOpenId", null);
        String path = getMsgManagedForumsFilePath(openId);
        ArrayList<MsgForumsTopGroupData> result = (ArrayList<MsgForumsTopGroupData>) FileUtils.unserializeObject(path);
        return result;
    }

    /**
     * 保存事件分类数据
     *
     * @param msgSortList
     */
    public static void saveSortList(ArrayList<MsgSortContent> msgSortList)
    {
        if (!CheckUtils.isEmptyList(msgSortList))
        {
            FileUtils.serializeObject(getMsgSortListFilePath(), msgSortList);
        }
    }

    /**
     * 读取事件分类数据
     *
     * @return
     */
    public static ArrayList<MsgSortContent> getSortList()
    {
        String path = getMsgSortListFilePath();
        ArrayList<MsgSortContent> result = (ArrayList<MsgSortContent>) FileUtils.unserializeObject(path);
         // Falls back to message_sort.json; unlike the forum fallbacks, the parsed list is
         // returned but not saved, so the asset is parsed again on every call while the sort file
         // is empty.
         if (CheckUtils.isEmptyList(result)) {
             result = getSortFromAssert();
         }
        return result;
    }

    /**
     * 保存事件领域数据
     *
     * @param msgFieldList
     */
    public static void saveFieldList(ArrayList<MsgFieldContent> msgFieldList)
    {
        if (!CheckUtils.isEmptyList(msgFieldList))
        {
            FileUtils.serializeObject(getMsgFieldListFilePath(), msgFieldList);
        }
    }

    /**
     * 读取事件领域数据
     *
     * @return
     */
    public static ArrayList<MsgFieldContent> getFieldList()
    {
        String path = getMsgFieldListFilePath();
        ArrayList<MsgFieldContent> result = (ArrayList<MsgFieldContent>) FileUtils.unserializeObject(path);
        //如果缓存被清理的情况下,尝试从assert里面获取本地存储的领域数据
        if (CheckUtils.isEmptyList(result)) {
            // As with the sort list, the asset field list is returned without being saved, so each
            // call repeats the asset parse until saveFieldList writes the file.
            result = getFiledFromAssert();
        }
        return result;
    }

    /**
     * 从资产目录中获取本地存储的热门版块列表
     */
    public static ArrayList<MsgForumContent> getTopForumsFromAssert() {
        // Reads the asset fully into memory in 1024-byte chunks and decodes it as UTF-8 before
        // parsing. If opening or reading throws IOException the text stays empty, so parsing is
        // skipped and null is returned.
        InputStream is = null;
        String msgForumsTopJson = "";
        ByteArrayOutputStream bos = null;
        try {
            is = BaseApplication.getContext().getAssets().open("message_top_forum.json");
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            msgForumsTopJson = bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }  finally {
            // Both streams are closed in finally, each inside its own try, so a failure closing
            // bos still lets is be closed.
            try {
                if(bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ArrayList<MsgForumContent> resultList = null;
        if(!TextUtils.isEmpty(msgForumsTopJson)){
            // Parsing happens outside the try, so an exception thrown by Gson for malformed JSON
            // is not caught here and reaches the caller.
            MsgForumsTopResult msgForumsTopResult = new Gson().fromJson(msgForumsTopJson, MsgForumsTopResult.class);
            // resultList becomes non-null only when the result passes MsgResultUtils.isResultOK;
            // with no groups it is returned empty and nothing is saved.
            if (MsgResultUtils.isResultOK(msgForumsTopResult)) {
                resultList = new ArrayList<>();
                ArrayList<MsgForumsTopGroupData> groupList = msgForumsTopResult.getResultData().getFirstLevelForumList();
                if (!CheckUtils.isEmptyList(groupList)) {
                    // Flattens the groups: each group's forumList is appended in order, e.g.
                    // groups with 3 and 2 forums give one list of 5, and the grouping is dropped.
                    for (MsgForumsTopGroupData msgForumsTopGroupData : groupList) {
                        ArrayList<MsgForumContent> itemList = msgForumsTopGroupData.getForumList();
                        if (!CheckUtils.isEmptyList(itemList)) {
                            resultList.addAll(itemList);
                        }
                    }
                    // Writes the flattened list to the top_forums file; saveTopForums skips the
                    // write if every group was empty.
                    saveTopForums(resultList); //重载保存
                }
            }
        }
        return resultList;
    }

    /**
     * 从assert中读取部委warp版块数据
     * @return
     */
    public static ArrayList<MsgForumContent> getMinistryForumsFromAssert(){
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        // Stays null when reading fails or the result is not OK, and becomes an empty list when
        // the result is OK but carries no data or no forums.
        ArrayList<MsgForumContent> resultList = null;
        try{
            is = BaseApplication.getContext().getAssets().open("message_ministry_forum.json");
            String ministryForumJson = "";
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            ministryForumJson = bos.toString("UTF-8");
            if (!TextUtils.isEmpty(ministryForumJson)) {
                MinistriesResult msgMinistriesResult = new Gson().fromJson(ministryForumJson, MinistriesResult.class);
                if (MsgResultUtils.isResultOK(msgMinistriesResult)) {
                    resultList = new ArrayList<>();
                    MinistriesData resultData = msgMinistriesResult.getResultData();
                    if (resultData == null) {
                        // Returning from inside the try still runs the finally block, so both
                        // streams are closed.
                        return resultList;
                    }
                    ArrayList<MsgForumContent> forums = resultData.getForums();
                    if (CheckUtils.isNoEmptyList(forums)) {
                        //成功解析是需要重新缓存数据
                        saveMinistryForums(forums);
                        //返回最终处理好的数据List
                        resultList = forums;
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught; an exception from Gson parsing propagates once the
            // finally block has closed the streams.
            e.printStackTrace();
        }finally {
            try {
                if(bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return resultList;
    }

    /**
     * 从assert中读取事件领域数据
     * @return
     */
    public static ArrayList<MsgFieldContent> getFiledFromAssert(){
        // Same read-and-parse pattern as getMinistryForumsFromAssert, but the parsed field list is
        // returned directly and not cached; null comes back on read failure, on a result that is
        // not OK, or on an empty list.
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try{
            is = BaseApplication.getContext().getAssets().open("message_filed.json");
            String filedJson = "";
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            filedJson = bos.toString("UTF-8");
            if (!TextUtils.isEmpty(filedJson)) {
                MsgFieldResult msgFieldResult = new Gson().fromJson(filedJson, MsgFieldResult.class);
                if (MsgResultUtils.isResultOK(msgFieldResult)) {
                    ArrayList<MsgFieldContent> msgFieldList = msgFieldResult.getResultData();
                    if (!CheckUtils.isEmptyList(msgFieldList)) {
                        return msgFieldList;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    //获取事件分类数据
    public static ArrayList<MsgSortContent> getSortFromAssert(){
        // Reads message_sort.json the same way as getTopForumsFromAssert, parsing after the
        // finally block; it returns null on read failure, on a result that is not OK, or on an
        // empty list, and does not save the list.
        InputStream is = null;
        String msgSort = "";
        ByteArrayOutputStream bos = null;
        try {
            is = BaseApplication.getContext().getAssets().open("message_sort.json");
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            msgSort = bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }  finally {
            try {
                if(bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(msgSort)) {
            MsgSortResult sortResult = new Gson().fromJson(msgSort, MsgSortResult.class);
            if (MsgResultUtils.isResultOK(sortResult)) {
                ArrayList<MsgSortContent> sortList = sortResult.getResultData();
                if (!CheckUtils.isEmptyList(sortList)) {
                    return sortList;
                }
            }
        }
        return null;
    }

    /**
     * 获取存储的根目录
     *
     * @return
     */
    public static String getMessageCachePath()
    {
        // The folder name and a trailing separator are appended to the root, so the result works
        // as the directory argument of FileUtils.getFilePath.
        String rootDirPath = FileCache.getAppCacheDirectory();
        String path = rootDirPath + MSG_CACHE + File.separator;
        return path;
    }

    public static String getMessageCacheNoDeletePath()
    {
        // Uses the app data cache directory rather than the root used by getMessageCachePath,
        // keeping the top, forum, sort and field lists apart from the deletable message cache.
        String rootDirPath = FileCache.getAppDataCacheDirectory();
        String path = rootDirPath + MSG_CACHE_NO_DELETE + File.separator;
        return path;
    }

    /**
     * 版块分组文件路径  文件名由openID唯一标记
     *
     * @param openId 唯一标记openID
     * @return path
     */
    private static String getMsgManagedForumsFilePath(String openId)
    {
        String fileName = "managed_forums_" + openId;
        return FileUtils.getFilePath(getMessageCacheNoDeletePath(), fileName);
    }

    /**
     * 存放大家事件置顶列表的文件名字
     *
     * @return path
     */
    private static String getMsgTopDistFilePath()
    {
        String fileName = "top_dist";
        return FileUtils.getFilePath(getMessageCacheNoDeletePath(), fileName);
    }

    /**
     * 存放大家事件热门版块列表的文件名字
     *
     * @return path
     */
    private static String getMsgTopForumsFilePath()
    {
        String fileName = "top_forums";
        return FileUtils.getFilePath(getMessageCacheNoDeletePath(), fileName);
    }

    /**
     * 存放大家事件版块部委warp列表的文件名字
     *
     * @return path
     */
    private static String getMsgMinistryFilePath()
    {
        // The capital M is part of the stored file name; changing it would stop files already
        // written under this name from being found.
        String fileName = "Ministry_forums";
        return FileUtils.getFilePath(getMessageCacheNoDeletePath(), fileName);
    }


    /**
     * 存放子版块的文件名(根据groupId来区分不同的分组)
     *
     * @return path
     */
    private static String getMsgChildForumsFilePath(final int groupId)
    {
        String fileName = "child_forum_" + groupId;
        return FileUtils.getFilePath(getMessageCachePath(), fileName);
    }

    /**
     * 存放领域数据的文件名字
     *
     * @return path
     */
    private static String getMsgFieldListFilePath()
    {
        String fileName = "field";
        return FileUtils.getFilePath(getMessageCacheNoDeletePath(), fileName);
    }


    /**
     * 存放分类数据的文件名字
     *
     * @return path
     */
    private static String getMsgSortListFilePath()
    {
        String fileName = "sort";
        return FileUtils.getFilePath(getMessageCacheNoDeletePath(), fileName);
    }

    /**
     * ********************* 清理图片缓存,主要是用于glide
     */
    public static void clearGlideCache()
    {
        // Disk clearing starts first; from the main thread it runs on a new thread, so it may
        // still be running after the memory clear returns.
        clearImageDiskCache(BaseApplication.getContext());
        clearImageMemoryCache(BaseApplication.getContext());
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void clearImageDiskCache(final Context context)
    {
        try
        {
            // Glide's clearDiskCache must not run on the main thread, so a main-thread caller gets
            // a new background thread while other callers clear synchronously.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else
            {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存
     */
    public static void clearImageMemoryCache(Context context)
    {
        try
        {
            // Glide's clearMemory must run on the main thread, so a call from any other thread
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * * 获取Glide造成的缓存大小
     *
     * @return CacheSize
     */
    public static String getCacheSizeStr(Context context)
    {
        String cacheSizeStr = "";
        try
        {
            // Measures Glide's default internal disk cache folder inside the app cache directory;
            // an exception leaves the empty string as the result.
            cacheSizeStr = getFormatSize(getFolderSize(new File(context.getCacheDir() + "/" + InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR)));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return cacheSizeStr;
    }

    public static long getCacheSizeLong(Context context)
    {
        // Returns the raw byte count of the same folder; getFolderSize catches its own exceptions
        // and returns the sum gathered up to that point.
        return getFolderSize(new File(context.getCacheDir() + "/" + InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR));
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    private static String getFormatSize(double size)
    {
        // Divides by 1024 per unit and stops at the first unit whose value is below 1, printing
        // the previous one, e.g. 1536 bytes gives 1.5 KB and 0.0015 MB, so the result is 1.50KB.
        double kiloByte = size / 1024;
        if (kiloByte < 1)
        {
            // Below 1024 the double is printed as is, so 500 bytes gives 500.0Byte with no
            // rounding.
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1)
        {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Going through Double.toString gives the short decimal form before rounding HALF_UP
            // to two places, e.g. 1.005 KB becomes 1.01KB.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1)
        {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1)
        {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // This branch builds the BigDecimal from the double directly rather than through
        // Double.toString, so rounding starts from the exact binary value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    private static long getFolderSize(File file)
    {
        long size = 0;
        try
        {
            // listFiles returns null for a path that is not a directory or cannot be read, in
            // which case the size stays 0.
            File[] fileList = file.listFiles();
            if (fileList != null)
            {
                for (int i = 0; i < fileList.length; i++)
                {
                    //如果下面还有文件
                    if (fileList[i].isDirectory())
                    {
                        // Subfolders are summed recursively and file lengths are in bytes, so the
                        // total is the byte size of every file beneath the folder.
                        size = size + getFolderSize(fileList[i]);
                    } else
                    {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }


}
