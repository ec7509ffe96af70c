package com.ly.pet_social.api;

import java.io.Serializable;

/**
 * Description 基于http请求框架的请求参数的基类
 */

public class BaseRequest implements Serializable{
}
