package com.ly.pet_social.bean;

import java.util.List;

/**
 * description ：定位城市的时候，选择城市的接口数据bean
 */
public class CityPickerBean extends BaseBean {

    /**
     * Adds a data object holding the list of top-level areas to BaseBean's code and message.
     */
    public DataBean data;

    public static class DataBean {

        public List<AreasBean> areas;


    }
}
