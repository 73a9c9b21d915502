package com.ixnonor.crafts.others;

/** An article card on the home row: a heading, the title and the image. */
public class ArticleItem {

    private final String heading;
    private final String title;
    private final String imgUrl;

    public ArticleItem(String heading, String title, int id, String imgUrl, String description) {
        this.heading = heading;
        this.title = title;
        this.imgUrl = imgUrl;
    }

    public String getHeading() {
        return heading;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
