/*
 * A background job that the messaging service enqueues once per non-empty data message. It only
 * logs and reports success, so nothing downstream depends on its work.
 */
package com.melreno.zervis.firebase;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ZervisFirebaseMessagingWorker extends Worker {

    private static final String TAG = "MyWorker";

    public ZervisFirebaseMessagingWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public Result doWork() {
        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
