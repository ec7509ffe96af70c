/*
 * Holds the hot search keys as a list of entries with one search key each.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索: {"hotList": [{"searchKey": str}]}
 */
public class HotBean implements Serializable {

    private List<HotListBean> hotList;

    public List<HotListBean> getHotList() {
        return hotList;
    }

    public void setHotList(List<HotListBean> hotList) {
        this.hotList = hotList;
    }

    /**
     * Shares only field names with HistoryBean.SearchListBean; the two types are not related.
     */
    public static class HotListBean implements Serializable {
        private String searchKey;

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }
    }
}
