/*
 * Plain holder for two ints and three strings, read and written through getters and setters; it
 * carries no @SerializedName keys and does not implement Serializable.
 */
package com.talletix.shopmyarmobileapp.home_page.object;

public class ImageModel {
    /**
     * Declared on one line; both ints start at 0 and the three strings at null until a setter
     * runs.
     */
    public int image_drawable,id;
    public String menu_name,menu_color,announceText;


    public String getAnnounceText() {
        return announceText;
    }

    public void setAnnounceText(String announceText) {
        this.announceText = announceText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage_drawable() {
        return image_drawable;
    }

    public void setImage_drawable(int image_drawable) {
        this.image_drawable = image_drawable;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_color() {
        return menu_color;
    }

    public void setMenu_color(String menu_color) {
        this.menu_color = menu_color;
    }
}
