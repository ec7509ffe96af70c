package com.ly.pet_social.bean;

/**
 * 热门城市(列表适配器里保留的 mHotData, 未使用).
 */
public class City {
}
