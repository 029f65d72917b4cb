/*
 * Animates a RefreshView's vertical scroll from startOffset to endOffset with a decelerating
 * curve, one step per run. Each run schedules the next on the view with postDelayed, and the
 * scroll position is set through RefreshView.scrollTo. The first run only records the start time.
 * Later runs compute the offset from the elapsed time. Posting stops when the offset reaches
 * endOffset or after stop() has been called. A zero or negative duration jumps straight to
 * endOffset without rescheduling.
 */
package com.meltania.shimao.custom.scrollView;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Moves the view's vertical scroll offset from startOffset to endOffset,
 * decelerating, one step per posted frame.
 */
final class ScrollAnimator implements Runnable {
        final RefreshView scrollView;
        private final Interpolator interpolator;

        private final int endOffset;
        private final int startOffset;

        private final long duration;
        /**
         * Cleared by stop(), so a run already in progress will not post itself again.
         */
        private boolean running;

        /**
         * -1 means the animation has not started; the first run replaces it with the clock time.
         */
        private long startTime;
        /**
         * Starts at -1 so the first run, which does not scroll, still differs from endOffset and
         * posts the next run.
         */
        private int currentOffset;

        public ScrollAnimator(RefreshView scrollView, int startOffset,
                              int endOffset, long duration) {
            this.scrollView = scrollView;
            this.running = true;
            this.startTime = -1;
            this.currentOffset = -1;
            this.startOffset = startOffset;
            this.endOffset = endOffset;
            this.duration = duration;
            this.interpolator = new DecelerateInterpolator();
        }

        public void stop() {
            this.running = false;
            // Drops a run already posted, so no further scroll happens after stop().
            scrollView.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (duration <= 0) {
                RefreshView.scrollTo(scrollView, 0, endOffset);
            } else {
                if (startTime == -1) {
                    startTime = System.currentTimeMillis();
                } else {
                    // elapsed fraction of the duration, scaled to 0..1000
                    long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
                    // Clamping caps the progress at 1.0 once the duration has passed, so the last
                    // step lands exactly on endOffset.
                    normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                    // Example: start 0, end 200, duration 400, 200 ms elapsed gives normalizedTime
                    // 500; the decelerate curve gives 0.75, deltaY = round(-200 × 0.75) = -150, so
                    // currentOffset = 150.
                    final int deltaY = Math.round((startOffset - endOffset)
                            * interpolator.getInterpolation(normalizedTime / 1000f));

                    currentOffset = startOffset - deltaY;
                    RefreshView.scrollTo(scrollView, 0, currentOffset);

                }

                // Rescheduling about every 16 ms continues until the interpolated offset equals
                // endOffset.
                if (running && endOffset != currentOffset) {
                    scrollView.postDelayed(this, 16);
                }
            }
        }
    }
