package com.meltania.shimao.repository;

import android.content.Context;

import com.meltania.shimao.model.InBoxItem;

/**
 * One inbox shared through getInstance; the screen in front registers itself as the one listener
 * and removes it when it goes away, unless a newer screen has registered since.
 */
public class InBoxManager {
    private static InBoxManager instance;
    private InBoxListener listener;

    private InBoxManager() {
    }

    public static synchronized InBoxManager getInstance() {
        if (instance == null) {
            instance = new InBoxManager();
        }
        return instance;
    }

    public void setListener(InBoxListener listener) {
        this.listener = listener;
    }

    public void removeListener(InBoxListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * A pushed message arrived: it counts as one more unread message, and the listener, if any,
     * gets the item.
     */
    public void saveMessage(Context context, InBoxItem item) {
        MessageCounter.getInstance(context).incrementMessageCount();
        InBoxListener current = listener;
        if (current != null) {
            current.onInBoxItem(item);
        }
    }
}
