package com.solravo.phonefilm2.net.bean;

/**
 * A Wi-Fi security mode: the bit the printer takes, and its name.
 */
public class SecurityTypeBean {
    private int value;
    private String name;

    public SecurityTypeBean(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker shows each item as its toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
