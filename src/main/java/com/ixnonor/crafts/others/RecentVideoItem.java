/*
 * Holds the channel, title and image URL of a recently watched video for RecentVideoAdapter, which
 * shows them as a card's heading, title and image; the code argument is not kept.
 */
package com.ixnonor.crafts.others;

/** A recently watched video: its channel, title and image. */
public class RecentVideoItem {

    private final String channel;
    private final String title;
    private final String imgUrl;

    public RecentVideoItem(String channel, String title, String code, String imgUrl) {
        this.channel = channel;
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
