/*
 * Holds one audio item's id, title, path, cover, duration and extra params through plain getters
 * and setters. Equality and hash code depend only on the path, so two items with the same path but
 * different titles or ids count as the same entry in sets, maps and list lookups.
 */
package com.ixvatro.music.model;

import java.util.HashMap;

/**
 * 一首音频: id(文章id)、标题、地址、封面、时长(毫秒), params 带上来源的其他信息(如 date)
 */
public class Music {

    private String id;
    private String title;
    private String path;
    private String coverPath;
    private long duration;
    /**
     * Extra source data keyed by name; it stays null unless setParams is called, since neither
     * constructor sets it.
     */
    private HashMap<String, Object> params;

    public Music() {
    }

    public Music(String id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    /**
     * 同一地址视为同一首
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Music)) {
            return false;
        }
        Music other = (Music) o;
        // Null-safe compare: two items with null paths are equal, and a null path never equals a
        // non-null one. Every other field, even id, is ignored.
        return path != null ? path.equals(other.path) : other.path == null;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null path hashes to 0, like any equal item with a null path.
        return path != null ? path.hashCode() : 0;
    }
}
