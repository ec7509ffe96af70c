package com.ctetin.expandabletextviewlibrary.app;

/** Replacement for ExpandableTextView's link kinds: the app handles @mentions. */
public enum LinkType {
    MENTION_TYPE
}
