package com.zh.common.animation;

/**
 * Names the animation styles a caller can pick from.
 */
public enum AnimationType {
    ALPHA,
    SCALE,
    SLIDE_FROM_BOTTOM,
    SLIDE_FROM_LEFT,
    SLIDE_FROM_RIGHT
}
