/*
 * LinearSnapHelper whose final snap distance becomes zero while skipFinalSnap is set, so the list
 * stays where it stopped; CarouselController sets the flag from the scroll state.
 */
package app.ui.carousel;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CarouselSnapHelper extends LinearSnapHelper {
    public boolean skipFinalSnap = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (skipFinalSnap) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
