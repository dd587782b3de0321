/*
 * Receives a back index and a front index on scroll, fling, page change and page selection, plus
 * progress and direction while moving.
 */
package unnamed;

public interface PositionListener {
        void onScrollChanged(int currentBack, int currentFront, float scrollProgress, boolean isSlidingTowardsRight);

        void onFlingChanged(int currentBack, int currentFront, float flingProgress, boolean isMovingLeft);

        void onPageChanged(int currentBack, int currentFront);

        void onPageSelected(int currentBack, int currentFront);
    }
