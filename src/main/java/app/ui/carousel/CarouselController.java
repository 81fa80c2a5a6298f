/*
 * Drives a horizontal card carousel on a RecyclerView by summing scroll deltas into a pixel
 * distance. From that distance it derives the current page and scales the current card and its two
 * neighbours in height. Page size equals card width, which is known only after a posted layout
 * pass, so padding and card-width setters must be called before that pass runs. The snap helper's
 * skip flag is set from the scroll state so the first and last cards are not snapped again when
 * the list rests there.
 */
package app.ui.carousel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.DensityUtil;

public class CarouselController {

    /**
     * Zero until the posted layout pass runs; updateCurrentItem does nothing while it is zero.
     */
    private int pageSize;
    private int itemWidthPx;
    /**
     * Y scale of the neighbouring cards at rest; the current card rests at 1.
     */
    private float scaleFactor = 0.8f;
    private int currentItem;
    /**
     * pagePadding and leftCardWidth are in dp and are converted to pixels in initLayout.
     */
    private int pagePadding = 15;
    private int leftCardWidth = 15;
    private RecyclerView recyclerView;
    private CarouselSnapHelper carouselSnapHelper = new CarouselSnapHelper();
    private Context context;
    /**
     * Running sum of horizontal scroll deltas in pixels since attach, positive toward later items.
     */
    private int scrollDistance;
    private int recyclerWidth;

    /**
     * Pixel scroll offset at which a page sits at rest, e.g. page size 300 and position 2 give
     * 600.
     */
    private int offsetOfPosition(int position) {
        return pageSize * position;
    }


    private void updateCurrentItem() {
        if (pageSize <= 0)
            return;
        // The page changes only after a full page of travel, e.g. page size 300, current item 1,
        // distance 650 gives offset 350, so the item becomes 650 / 300 = 2; distance 550 gives 250
        // and keeps item 1.
        int offset = Math.abs(scrollDistance - currentItem * pageSize);

        boolean pageChanged = offset >= pageSize;

        if (pageChanged)
            currentItem = scrollDistance / pageSize;
    }

    private void initLayout() {
        // Posted so the RecyclerView has been measured and getWidth returns its real width.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerWidth = recyclerView.getWidth();
                // Card width is the view width minus twice the padding plus left card width, with
                // defaults (15 + 15) * 2 = 60 dp.
                itemWidthPx = recyclerWidth - DensityUtil.dp2px(context, (pagePadding + leftCardWidth) * 2);
                pageSize = itemWidthPx;
                // Scrolls to any item stored by setCurrentItem before this pass ran.
                recyclerView.smoothScrollToPosition(currentItem);
                updateScale();
            }
        });
    }

    private void updateScale() {
        // Fraction of a page scrolled away from the current item, floored at 0.0001. For example,
        // page 300, item 1 and distance 450 give 0.5, so each neighbour scales to 0.8 + 0.5 * 0.2
        // = 0.9 and the current card to 1 - 0.5 * 0.2 = 0.9.
        float scale = (float) Math.max(Math.abs(scrollDistance - currentItem * pageSize) * 1.0 / pageSize, 0.0001);

        View leftView = null;
        if (currentItem > 0) {
            leftView = recyclerView.getLayoutManager().findViewByPosition(currentItem - 1);
        }

        View currentView = recyclerView.getLayoutManager().findViewByPosition(currentItem);
        View rightView = null;
        if (currentItem < recyclerView.getAdapter().getItemCount() - 1)
            rightView = recyclerView.getLayoutManager().findViewByPosition(currentItem + 1);
        if (leftView != null) {
            leftView.setScaleY(scaleFactor + scale * (1 - scaleFactor));
        }
        if (currentView != null) {
            currentView.setScaleY(1 + scale * (scaleFactor - 1));
        }
        if (rightView != null) {
            rightView.setScaleY(scaleFactor + scale * (1 - scaleFactor));
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        context = recyclerView.getContext();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView1, int newState) {
                super.onScrollStateChanged(recyclerView1, newState);
                // An idle list resting at offset 0 or at the last page's offset skips the final
                // snap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // at the first or last item the list rests without a final snap
                    carouselSnapHelper.skipFinalSnap = scrollDistance == 0 || scrollDistance == offsetOfPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    // Any non-idle state turns snapping back on.
                    carouselSnapHelper.skipFinalSnap = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                // Each scroll event updates the page first, so the scale is measured from the new
                // current item.
                scrollDistance = scrollDistance + dx;
                updateCurrentItem();
                updateScale();
            }
        });

        initLayout();

        carouselSnapHelper.attachToRecyclerView(recyclerView);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Only stores the index; scrolling to it happens in the posted layout pass.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setLeftCardWidth(int leftCardWidth) {
        this.leftCardWidth = leftCardWidth;
    }
}
