package com.ixnonor.crafts.others;

/** One meal of the diet plan's day; a locked meal belongs to a day that needs a purchase. */
public class MealItem {

    private final String title;
    private final String name;
    private final String img;
    private final boolean locked;

    public MealItem(String title, String foodId, int duration, String name, String img, String code, String serves,
                    String cal, String carb, String fat, String prot, boolean locked) {
        this.title = title;
        this.name = name;
        this.img = img;
        this.locked = locked;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public boolean isLocked() {
        return locked;
    }
}
