package com.netease.nimlib.sdk.superteam;

/** Stand-in replacement for the NetEase IM SDK (the real one is not available here): super teams; the app obtains the service but calls nothing on it. */
public interface SuperTeamService {
}
