/*
 * Holds a list of MsgConcernData taken from the JSON key resultData, and turns the entries of type
 * 1 into ConcernDB records.
 */
package com.ralrobex.msglib.bean.result;

import com.google.gson.annotations.SerializedName;
import com.ralrobex.msglib.bean.ConcernDB;
import com.ralrobex.msglib.bean.data.MsgConcernData;
import com.ixvatro.commonsdk.utils.CheckUtils;

import java.util.ArrayList;

public class MsgConcernDataResult extends BaseMsgResult {

    /**
     * Gson maps the JSON key resultData onto this field, so the Java name data differs from the
     * name on the wire.
     */
    @SerializedName("resultData")
    private ArrayList<MsgConcernData> data;

    public ArrayList<MsgConcernData> getData() {
        return data;
    }

    public void setData(ArrayList<MsgConcernData> data) {
        this.data = data;
    }

    /**
     * Builds a new list on each call and returns an empty list when CheckUtils.isNoEmptyList
     * rejects data.
     */
    public ArrayList<ConcernDB> getSaveList() {
        ArrayList<ConcernDB> saveList = new ArrayList<>();
        if (CheckUtils.isNoEmptyList(data)) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                MsgConcernData concernData = data.get(i);
                int fid = concernData.getFid();
                int type = concernData.getType();

                // Keeps only entries of type 1 and builds each record from its fid alone, so types
                // [1, 2, 1] give two records, and equal fids are kept twice.
                if ( 1 == type)
                saveList.add(new ConcernDB(fid));
            }
        }


        return saveList;
    }
}
