/*
 * Extends JCommonService without overriding anything, so only inherited behavior runs.
 */
package com.ly.pet_social.service;

import cn.jpush.android.service.JCommonService;

public class MyJPushService extends JCommonService {
}
