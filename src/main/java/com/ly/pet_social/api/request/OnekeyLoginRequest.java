/*
 * Request body for a one-key login call: the constructor stores five strings into package-private
 * fields, and the class offers no other way to change them.
 */
package com.ly.pet_social.api.request;

import com.ly.pet_social.api.BaseRequest;

public class OnekeyLoginRequest extends BaseRequest {
    public OnekeyLoginRequest(String accessToken, String deviceId, String loginType, String registrationId, String token) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.loginType = loginType;
        this.registrationId = registrationId;
        this.token = token;
    }

    String accessToken;
    String deviceId;
    String loginType;
    String registrationId;
    String token;
}
