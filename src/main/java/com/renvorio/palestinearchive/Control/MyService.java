/*
 * A started service that subscribes to the send_information messaging topic when its intent
 * carries ReqFireBaseNotifi set to true, then stops itself straight away; it is not restarted if
 * killed and cannot be bound.
 */
package com.renvorio.palestinearchive.Control;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.messaging.FirebaseMessaging;

// subscribes to the notifications topic when notifications are on, then stops
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("ReqFireBaseNotifi", false)) {
            FirebaseMessaging.getInstance().subscribeToTopic("send_information");
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
