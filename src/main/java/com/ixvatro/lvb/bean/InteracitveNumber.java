package com.ixvatro.lvb.bean;

/**
 * Viewer and like counts of a live, as decimal strings.
 */
public class InteracitveNumber {
    private String hits;
    private String likes;

    public String getHits() {
        return hits;
    }

    public String getLikes() {
        return likes;
    }
}
