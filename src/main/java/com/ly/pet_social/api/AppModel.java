/*
 * Base model for API logic classes; it hands the context to BaseLogic and supplies
 * Constant.API_URL_QZ as the base URL BaseLogic asks for.
 */
package com.ly.pet_social.api;

import com.ly.pet_social.constant.Constant;

import library.common.framework.logic.BaseLogic;

/**
 * Description 基于接口的Model基类
 */
public class AppModel extends BaseLogic {
    /**
     * 构造方法
     *
     * @param context
     */
    public AppModel(Object context) {
        super(context);
    }

    /**
     * 配置接口基地址
     *
     * @return
     */
    @Override
    protected String getBaseUrl() {
        return Constant.API_URL_QZ;
    }
}
