/*
 * Each of the five card classes is serialised with toJson(true), parsed back, cast to its own
 * class and compared field by field. Malformed input must give null rather than throw.
 */
package com.netease.nim.uikit.business.session.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Every chat card kind survives the trip through toJson and the app's CustomAttachParser. */
public class CustomAttachParserTest {
    /**
     * JUnit creates a new test object for each test method, so each test gets its own parser.
     */
    private final CustomAttachParser parser = new CustomAttachParser();

    @Test
    public void everyCardKindSurvivesTheRoundTrip() {
        DynamicAttachment dynamic = new DynamicAttachment();
        dynamic.setId("7");
        dynamic.setNickName("豆豆");
        dynamic.setDesc("散步");
        // The cast also checks that the parser chose the class from the envelope's type; a wrong
        // choice fails with ClassCastException.
        DynamicAttachment dynamicBack = (DynamicAttachment) parser.parse(dynamic.toJson(true));
        assertEquals("7", dynamicBack.getId());
        assertEquals("豆豆", dynamicBack.getNickName());
        assertEquals("散步", dynamicBack.getDesc());

        WishAttachment wish = new WishAttachment("8", "咪咪", "心愿", "http://c/1.png", "http://h/1.png");
        WishAttachment wishBack = (WishAttachment) parser.parse(wish.toJson(true));
        assertEquals("8", wishBack.getId());
        assertEquals("http://c/1.png", wishBack.getCoverUrl());

        ShareAttachMent share = new ShareAttachMent();
        share.setId("9");
        share.setTitle("分享");
        share.setIsvideo(true);
        share.setType(2);
        ShareAttachMent shareBack = (ShareAttachMent) parser.parse(share.toJson(true));
        assertEquals("9", shareBack.getId());
        assertTrue(shareBack.isIsvideo());
        assertEquals(2, shareBack.getType());

        ShareUserAttachment user = new ShareUserAttachment();
        user.setId("pet3");
        user.setTitle("名片");
        user.setType(1);
        ShareUserAttachment userBack = (ShareUserAttachment) parser.parse(user.toJson(true));
        assertEquals("pet3", userBack.getId());
        assertEquals("名片", userBack.getTitle());

        ActivityAttachment activity = new ActivityAttachment();
        activity.setId("10");
        activity.setUrl("http://a/10");
        ActivityAttachment activityBack = (ActivityAttachment) parser.parse(activity.toJson(true));
        assertEquals("10", activityBack.getId());
        assertEquals("http://a/10", activityBack.getUrl());
    }

    @Test
    public void unknownOrBrokenEnvelopesGiveNoCard() {
        // An unknown type, a missing type and text that is not JSON must each give null rather
        // than an exception.
        assertNull(parser.parse("{\"type\":99,\"data\":{}}"));
        assertNull(parser.parse("{\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }
}
