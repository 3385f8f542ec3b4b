/*
 * Holds an item's id, name and weight; the constructor takes them in id, name, weight order.
 */
package com.quavano.cashreward;

public class ItemInfo {
    public int weight;
    public String name;
    public int id;

    public ItemInfo(int id, String name, int weight) {
        this.weight = weight;
        this.name = name;
        this.id = id;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getId() {
        return this.id;
    }
}
