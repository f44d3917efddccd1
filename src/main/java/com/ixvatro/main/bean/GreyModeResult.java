/*
 * Response bean for the grey-mode call: a list of records, each holding a type that selects grey
 * or colour and a status that selects the tab.
 */
package com.ixvatro.main.bean;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

public class GreyModeResult extends BaseResult {
    private ArrayList<Data> item;

    public ArrayList<Data> getItem() {
        return item;
    }

    public static class Data{
        private int type;//判断灰色还是彩色，2为彩色
        private int status;//判断哪一个tab是灰色

        public int getType(){
            return type;
        }

        public int getStatus(){
            return status;
        }
    }
}
