/*
 * Holds the report reasons under one reportTypes key, each pairing an int id with a display
 * description; Gson binds them by field name.
 */
package com.ly.pet_social.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 举报类型: {"reportTypes": [{"id": int, "description": str}]}
 */
public class ReportBean implements Serializable {

    /**
     * Null when the key is missing, so check it before filling a chooser with it.
     */
    private List<ReportTypesBean> reportTypes;

    public List<ReportTypesBean> getReportTypes() {
        return reportTypes;
    }

    public void setReportTypes(List<ReportTypesBean> reportTypes) {
        this.reportTypes = reportTypes;
    }

    /**
     * The id and description arrive together for each entry; id is 0 if its key is missing.
     */
    public static class ReportTypesBean implements Serializable {
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
