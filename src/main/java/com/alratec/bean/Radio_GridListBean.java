/*
 * Grid item with a text label and an int stored as img_Url; they start as null and 0 until their
 * setters run.
 */
package com.alratec.bean;

public class Radio_GridListBean {
    private String img_Text;
    private int img_Url;

    public String getImg_Text() {
        return img_Text;
    }

    public int getImg_Url() {
        return img_Url;
    }

    public void setImg_Text(String img_Text) {
        this.img_Text = img_Text;
    }

    public void setImg_Url(int img_Url) {
        this.img_Url = img_Url;
    }
}
