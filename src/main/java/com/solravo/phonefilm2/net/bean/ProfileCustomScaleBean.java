/*
 * Holds an immutable value: one path's index and its box, set once in the constructor and read
 * through getters only.
 */
package com.solravo.phonefilm2.net.bean;

/**
 * The bounding box of one path of a profile, with the path's index.
 */
public class ProfileCustomScaleBean {
    private int index;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;

    /**
     * Values are kept exactly as given. The constructor neither orders nor checks min against max.
     */
    public ProfileCustomScaleBean(int index, float minX, float minY, float maxX, float maxY) {
        this.index = index;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public int getIndex() {
        return index;
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMaxY() {
        return maxY;
    }
}
