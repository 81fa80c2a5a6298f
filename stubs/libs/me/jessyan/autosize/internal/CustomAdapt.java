package me.jessyan.autosize.internal;

/*
 * Stand-in for AndroidAutoSize 1.1.2 (me.jessyan:autosize, not served): an activity implementing
 * this is adapted to its own design size instead of the manifest's.
 */

public interface CustomAdapt {
    /** true: the design size is a width, false: a height. */
    boolean isBaseOnWidth();

    /** The design width or height in dp. */
    float getSizeInDp();
}
