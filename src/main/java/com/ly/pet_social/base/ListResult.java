/*
 * Holds the reply for the follow and fans lists. The top object carries isExit and a ListBean; the
 * ListBean carries total and a list of RowsBean users with their relation flags. Fields are named
 * after the reply's keys and have only plain accessors, so every value is exactly what the parser
 * set. Each nested type also implements Serializable, which Java serialization of a ListResult
 * needs because it writes the nested objects too.
 */
package com.ly.pet_social.base;

import java.io.Serializable;
import java.util.List;

/**
 * 关注/粉丝列表: {"isExit": bool, "list": {"total": int, "rows": [...]}}
 */
public class ListResult implements Serializable {

    private boolean isExit;
    private ListBean list;

    /**
     * A boolean field named isExit gives the accessor name isIsExit. The field name, not the
     * accessor, matches the reply key.
     */
    public boolean isIsExit() {
        return isExit;
    }

    public void setIsExit(boolean isExit) {
        this.isExit = isExit;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * The count the server reports is kept apart from rows, so it can differ from rows.size().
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
            private String remarkName;
            private String sex;
            /**
             * A key missing from the reply leaves a field at its Java default unless the parser
             * sets it: null for this list and for the strings, false for the flags.
             */
            private List<String> varieties;
            /**
             * isFollow, isFans and isMutual are three independent fields. Nothing here works out
             * isMutual from the other two.
             */
            private boolean isFollow;
            private boolean isFans;
            private boolean isMutual;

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

            public String getRemarkName() {
                return remarkName;
            }

            public void setRemarkName(String remarkName) {
                this.remarkName = remarkName;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public List<String> getVarieties() {
                return varieties;
            }

            public void setVarieties(List<String> varieties) {
                this.varieties = varieties;
            }

            public boolean isIsFollow() {
                return isFollow;
            }

            public void setIsFollow(boolean isFollow) {
                this.isFollow = isFollow;
            }

            public boolean isIsFans() {
                return isFans;
            }

            public void setIsFans(boolean isFans) {
                this.isFans = isFans;
            }

            public boolean isIsMutual() {
                return isMutual;
            }

            public void setIsMutual(boolean isMutual) {
                this.isMutual = isMutual;
            }
        }
    }
}
