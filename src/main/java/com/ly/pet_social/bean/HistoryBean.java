/*
 * Holds the user's search history as a list of entries, each with one search key.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索历史: {"searchList": [{"searchKey": str}]}
 */
public class HistoryBean implements Serializable {

    private List<SearchListBean> searchList;

    public List<SearchListBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchListBean> searchList) {
        this.searchList = searchList;
    }

    /**
     * Same shape as HotBean.HotListBean but a separate type, so a history entry cannot be passed
     * where a hot entry is expected.
     */
    public static class SearchListBean implements Serializable {
        private String searchKey;

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }
    }
}
