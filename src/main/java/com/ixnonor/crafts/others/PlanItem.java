package com.ixnonor.crafts.others;

import java.util.ArrayList;

/** A diet plan on the home row; the row shows its name, cover image and tag. */
public class PlanItem {

    private final String name;
    private final String coverImage;
    private final String tag;

    public PlanItem(String name, String packageName, String coverImage, String longDesc, String tag,
                    String singleDesc, String specialNote, ArrayList<String> goals, String json) {
        this.name = name;
        this.coverImage = coverImage;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTag() {
        return tag;
    }
}
