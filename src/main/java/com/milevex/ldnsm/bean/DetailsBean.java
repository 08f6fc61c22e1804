package com.milevex.ldnsm.bean;

/**
 * One section of the goods detail list, types 1 to 4.
 */
public class DetailsBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
