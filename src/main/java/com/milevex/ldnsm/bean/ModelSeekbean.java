/*
 * Carries the inputs for a tyre-size search: a cart info id, a type code, and the width, aspect
 * ratio and rim values as strings.
 */
package com.milevex.ldnsm.bean;

public class ModelSeekbean {

    /**
     * Unlike type, this may be null, because the constructor accepts an Integer.
     */
    private Integer cart_info_id;
    /**
     * Boxed, but the only constructor and the setter both take an int, so it is never null and the
     * unboxing in getType cannot throw.
     */
    private Integer type ;
    private String cross_width ;
    private String aspect_ratio;  //扁平比
    private String rim_radius;   //轮毂


    public Integer getCart_info_id() {
        return cart_info_id;
    }

    public void setCart_info_id(Integer cart_info_id) {
        this.cart_info_id = cart_info_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This is the only constructor, so every field is set at creation; there is no no-argument
     * form.
     */
    public ModelSeekbean(Integer cart_info_id, int type, String cross_width, String aspect_ratio, String rim_radius) {
        this.cart_info_id = cart_info_id;
        this.cross_width = cross_width;
        this.aspect_ratio = aspect_ratio;
        this.rim_radius = rim_radius;
        this.type = type ;
    }


    public String getCross_width() {
        return cross_width;
    }

    public void setCross_width(String cross_width) {
        this.cross_width = cross_width;
    }

    public String getAspect_ratio() {
        return aspect_ratio;
    }

    public void setAspect_ratio(String aspect_ratio) {
        this.aspect_ratio = aspect_ratio;
    }

    public String getRim_radius() {
        return rim_radius;
    }

    public void setRim_radius(String rim_radius) {
        this.rim_radius = rim_radius;
    }

}
