/*
 * Delivers each finished request to the activity stored on its task, passing the response object
 * and the task id to onResult.
 */
package com.meltania.shimao.service;

import android.os.Handler;
import android.os.Message;

import com.meltania.shimao.base.BaseActivity;
import com.meltania.shimao.model.Task;

class TaskResultHandler extends Handler {

    final MainService service;

    TaskResultHandler(MainService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Task task = (Task)msg.getData().getSerializable("task");
        BaseActivity activity = task.getActivity();
        // Results for an activity that is already destroyed are dropped.
        if(!activity.isDestroyed()){
            activity.onResult(msg.obj, task.getTaskID());
        }
    }
}
