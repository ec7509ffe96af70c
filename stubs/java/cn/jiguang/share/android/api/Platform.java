package cn.jiguang.share.android.api;

/** Replacement for JShare's Platform: the platform a share went to, by name. */
public class Platform {
    /** The action code JShare reports for a share. */
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
