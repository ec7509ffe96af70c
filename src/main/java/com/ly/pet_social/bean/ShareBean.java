package com.ly.pet_social.bean;

import java.io.Serializable;

/**
 * 分享接口(api/.../share)的返回, 客户端只判断成功, 不读取字段.
 */
public class ShareBean implements Serializable {
}
