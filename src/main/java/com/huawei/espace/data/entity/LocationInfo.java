package com.huawei.espace.data.entity;

/**
 * A place that the user chose at one level of the location tree (country, province, city...):
 * its name, its dotted id and whether nothing lies below it.
 */
public class LocationInfo {

    private final String name;

    private final String id;

    private final int level;

    /**
     * 1 when the place has nothing below it, 0 otherwise.
     */
    private int isLeaf;

    /**
     * isLeaf starts at 0, so a new place counts as having places below it until setIsLeaf(1) is
     * called.
     */
    public LocationInfo(String name, String id, int level) {
        this.name = name;
        this.id = id;
        this.level = level;
    }

    /**
     * @return the level above, -1 above the top (0)
     */
    public static int getSuperLevel(int level) {
        // No bound check: level 2 gives 1, 0 gives -1 and -1 gives -2.
        return level - 1;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(int isLeaf) {
        this.isLeaf = isLeaf;
    }
}
