/*
 * A Runnable that reports the start of scrolling to the listener stored on the given view.
 */
package com.meltania.shimao.custom.scrollView;

class ScrollStartTask implements Runnable {
        final RefreshView scrollView;

        ScrollStartTask(RefreshView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void run() {
            // The view's listener field must be set when this runs.
            scrollView.listener.onScrollStart(scrollView);
        }
    }
