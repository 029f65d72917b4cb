/*
 * Tracks an unread message count in memory and can queue a server request for it. submitTask adds
 * a Task to MainService while the "messageCount" flag is set. It returns the count held right now,
 * not the task's result. setMessageCount stores the server's value and clears the flag, so later
 * submits only return the cached number.
 */
package com.meltania.shimao.repository;

import android.content.Context;

import com.meltania.shimao.application.MyApplication;
import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.Task;
import com.meltania.shimao.service.MainService;

import java.util.Map;

public class MessageCounter {
    private int messageCount = 0;
    private MyApplication application;
    private static MessageCounter instance;

    public MessageCounter(Context context) {
        application = (MyApplication) context.getApplicationContext();
    }

    public static MessageCounter getInstance(Context context) {
        // Created on the first call with that call's Context; later calls return the same instance
        // whatever Context they pass.
        if (instance == null) {
            instance = new MessageCounter(context);
        }
        return instance;
    }

    public String submitTask(int taskId, Map<String, String> params, BaseActivity activity) {
        if (this.application.getFlag("messageCount")) {
            MainService.addTask(new Task(taskId, params, activity));
        }

        return getMessageCount();
    }

    public void decrementMessageCount() {
        // The count never goes below zero; decrementing at 0 leaves it at 0.
        if (messageCount != 0) {
            this.messageCount--;
        }
    }

    public void setMessageCount(String messageCount) {
        this.application.setFlag("messageCount", false);
        // A string that is not an integer throws NumberFormatException, but the flag has already
        // been cleared by then.
        this.messageCount = Integer.valueOf(messageCount);
    }

    public void incrementMessageCount() {
        this.messageCount++;
    }

    public String getMessageCount() {
        return String.valueOf(messageCount);
    }
}
