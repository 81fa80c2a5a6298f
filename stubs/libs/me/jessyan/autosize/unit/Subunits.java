package me.jessyan.autosize.unit;

/*
 * Stand-in for AndroidAutoSize 1.1.2 (me.jessyan:autosize, not served): the unit, besides dp and sp,
 * that is scaled to the design size.
 */

public enum Subunits {
    NONE, PT, IN, MM
}
