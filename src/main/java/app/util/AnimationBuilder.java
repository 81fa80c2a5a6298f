/*
 * Fluent builder that plays a short entrance animation on a view. Each setter stores an option and
 * returns the builder for chaining. start then either runs a caller-supplied Animator unchanged,
 * or builds an AnimatorSet for the chosen AnimationType on the target view, using the stored
 * duration and the optional interpolator. An animator set through setAnimator takes precedence, so
 * the type, duration, interpolator and target are then ignored.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import com.zh.common.animation.AnimationType;

public class AnimationBuilder {
    private AnimationType animationType = AnimationType.ALPHA;
    private Animator animator;
    private Interpolator interpolator;
    /**
     * Duration in milliseconds, 300 unless changed, applied to the whole set.
     */
    private int duration = 300;
    private View targetView;

    private void playAnimation(AnimationType type) {
        AnimatorSet set = new AnimatorSet();
        switch (type) {
            case ALPHA:
                set.play(ObjectAnimator.ofFloat(targetView, "alpha", 0.7f, 1f));
                break;
            case SCALE:
                set.playTogether(
                        ObjectAnimator.ofFloat(targetView, "scaleX", 0.6f, 1f),
                        ObjectAnimator.ofFloat(targetView, "scaleY", 0.6f, 1f)
                );
                break;
            case SLIDE_FROM_BOTTOM:
                // Starts one measured height below the resting place and slides up to 0; a view
                // that has not been measured has height 0 and does not move.
                set.play(ObjectAnimator.ofFloat(targetView, "translationY",
                        targetView.getMeasuredHeight(), 0));
                break;
            case SLIDE_FROM_LEFT:
                // Starts a full root-view width to the left, for example -1080 on a
                // 1080-pixel-wide root, and slides to 0.
                set.play(ObjectAnimator.ofFloat(targetView, "translationX",
                        -targetView.getRootView().getWidth(), 0));
                break;
            case SLIDE_FROM_RIGHT:
                set.play(ObjectAnimator.ofFloat(targetView, "translationX",
                        targetView.getRootView().getWidth(), 0));
                break;
        }

        if (interpolator != null) set.setInterpolator(interpolator);
        set.setDuration(duration);
        set.start();
    }

    /**
     * @param type 设置动画类型
     */
    public AnimationBuilder setAnimationType(AnimationType type) {
        this.animationType = type;
        return this;
    }

    /**
     * @param animator 设置动画，该属性若设置，则其他所有属性无效
     */
    public AnimationBuilder setAnimator(Animator animator) {
        this.animator = animator;
        return this;
    }

    /**
     * @param duration 设置动画播放时长
     */
    public AnimationBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * @param interpolator 设置时间插值器
     */
    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /**
     * @param targetView 设置目标动画控件
     */
    public AnimationBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Call after setTargetView or setAnimator; with neither set, this throws
     * IllegalArgumentException.
     */
    public void start() {
        if (animator != null) {
            animator.start();
        } else if (targetView != null) {
            playAnimation(animationType);
        } else {
            throw new IllegalArgumentException("You must set a target view!");
        }
    }
}
