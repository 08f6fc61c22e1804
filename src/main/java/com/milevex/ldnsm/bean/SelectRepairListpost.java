/*
 * Pairs a repair item id with a count, and the constructor sets both together.
 */
package com.milevex.ldnsm.bean;

/**
 * One chosen repair item in an addRepairOrder request.
 */
public class SelectRepairListpost {
    private int id;
    private int amount;

    /**
     * Takes id first, then amount; both are ints, so swapping them still compiles.
     */
    public SelectRepairListpost(int id, int amount) {
        this.id = id;
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
