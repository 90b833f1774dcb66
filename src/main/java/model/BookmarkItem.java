/*
 * Plain mutable holder for one web_url row. type tells bookmarks from visited pages, and every
 * field keeps its Java default until filled.
 */
package model;

/**
 * A page of the secure browser: a bookmark or a visited page, as stored in the web_url table.
 * Times are milliseconds since the epoch.
 */
public final class BookmarkItem {
    public long id;
    public String url;
    public String title;
    public String favIconUrl;
    public String screenshotName;
    public long createTimeUtc;
    public int visitCount;
    public long lastVisitTimeUtc;
    public int type;
}
