/*
 * A Runnable that reports the end of scrolling to the listener stored on the given view.
 */
package com.meltania.shimao.custom.scrollView;

class ScrollEndTask implements Runnable {
        final RefreshView scrollView;

        ScrollEndTask(RefreshView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void run() {
            // The view's listener field must be set when this runs.
            scrollView.listener.onScrollEnd(scrollView);
        }
    }
