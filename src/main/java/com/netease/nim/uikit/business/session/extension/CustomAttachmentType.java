/*
 * Numeric codes that the parser matches against the JSON "type" value.
 */
package com.netease.nim.uikit.business.session.extension;

public interface CustomAttachmentType {
    int ACTIVITY = 1;
    int WISH = 2;
    int DYNAMIC = 3;
    int SHARE = 4;
    int USER = 5;
}
