package com.quavano.cashreward;

public class ItemInfo {
    public int v;
    public String name;
    public int id;

    public ItemInfo(int id, String name, int v) {
        this.v = v;
        this.name = name;
        this.id = id;
    }

    public int getV() {
        return this.v;
    }

    public int getId() {
        return this.id;
    }
}
