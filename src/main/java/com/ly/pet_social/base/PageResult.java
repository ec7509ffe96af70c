/*
 * Holds one page of user search results, nested as table, then total and rows of RowsBean users.
 * Each row carries profile fields plus isAttention, which has two accessor pairs over the same
 * field. As in ListResult, every nested type implements Serializable so the whole tree can be
 * serialized together.
 */
package com.ly.pet_social.base;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索用户分页: {"table": {"total": int, "rows": [...]}}
 */
public class PageResult implements Serializable {

    /**
     * Null when the reply has no table key, so a caller must check getTable() before reading total
     * or rows.
     */
    private TableBean table;

    public TableBean getTable() {
        return table;
    }

    public void setTable(TableBean table) {
        this.table = table;
    }

    public static class TableBean implements Serializable {
        /**
         * The total the server reports, kept separate from the rows of this page.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean implements Serializable {
            private int appUserId;
            private String accid;
            private String avatar;
            private String nickname;
            private String sex;
            /**
             * This field is named varietyNames, while ListResult rows use varieties. The two row
             * types read different keys and are not interchangeable.
             */
            private List<String> varietyNames;
            /**
             * 是否已关注; isFollow()/setFollow() read and write the same flag, so the row shown
             * and the button tapped agree after a follow/unfollow.
             */
            private boolean isAttention;

            public int getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(int appUserId) {
                this.appUserId = appUserId;
            }

            public String getAccid() {
                return accid;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public List<String> getVarietyNames() {
                return varietyNames;
            }

            public void setVarietyNames(List<String> varietyNames) {
                this.varietyNames = varietyNames;
            }

            public boolean isIsAttention() {
                return isAttention;
            }

            public void setIsAttention(boolean isAttention) {
                this.isAttention = isAttention;
            }

            /**
             * ListResult rows keep isFollow as a field of their own. Here there is no field of
             * that name, and isFollow only returns isAttention.
             */
            public boolean isFollow() {
                return isAttention;
            }

            public void setFollow(boolean follow) {
                this.isAttention = follow;
            }
        }
    }
}
