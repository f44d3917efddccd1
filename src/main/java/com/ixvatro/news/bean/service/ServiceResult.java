/*
 * Service home response: data holds a head list and a main list of ServiceItem entries, which
 * ServiceIndex's getters return as stored, without copying.
 */
package com.ixvatro.news.bean.service;

import com.ixvatro.commonbusiness.bean.BaseResult;

import java.util.ArrayList;

/**
 * 服务首页: 顶部入口和服务列表
 */
public class ServiceResult extends BaseResult {

    private ServiceIndex data;

    public ServiceIndex getData() {
        return data;
    }

    public static class ServiceIndex {
        private ArrayList<ServiceItem> head;
        private ArrayList<ServiceItem> list;

        public ArrayList<ServiceItem> getHead() {
            return head;
        }

        public ArrayList<ServiceItem> getList() {
            return list;
        }
    }
}
