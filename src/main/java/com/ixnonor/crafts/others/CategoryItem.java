package com.ixnonor.crafts.others;

/** A recipe category on the home row: its name and image. */
public class CategoryItem {

    private final String name;
    private final String imgUrl;

    public CategoryItem(String name, String imgUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
