package com.netease.nimlib.sdk.friend.model;

/**
 * Stand-in replacement for the NetEase IM SDK (the real one is not available here): what an
 * AddFriend system message carries (the sender is the message's fromAccount).
 */
public class AddFriendNotify {

    public enum Event {
        RECV_ADD_FRIEND_DIRECT,
        RECV_ADD_FRIEND_VERIFY_REQUEST
    }

    private final Event event;

    public AddFriendNotify(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
