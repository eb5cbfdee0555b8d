/*
 * Receives Firebase push messages and turns each message into a system notification whose tap
 * opens PushStarterActivity with the message's type, contentId, title and body. It also enqueues a
 * WorkManager job whenever the payload is not empty. After each notification it broadcasts a count
 * update inside the app through LocalBroadcastManager. When the message type is "Onboard" and the
 * app counts as in the foreground, it also opens that screen at once. A refreshed token is only
 * stored in a static field on the application class.
 */
package com.melreno.zervis.firebase;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.PushStarterActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

public class ZervisFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "zervis";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Hands the work to ZervisFirebaseMessagingWorker, which runs outside this callback.
            scheduleJob();
        }

        if (remoteMessage.getData() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getData().get("body"));
            Log.d(TAG, "Message Id: " + remoteMessage.getMessageId());
                // The notification is built for any message, including one with an empty data map.
                // Missing keys simply give null extras and texts.
                sendNotification(remoteMessage);
        }
    }

    /**
     * Called if the FCM registration token is updated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        // Later code reads the token from this static field. Nothing here sends it to a server.
        AIApplication.firebaseToken= token;
    }

    /**
     * Schedule async work using WorkManager.
     */
    private void scheduleJob() {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ZervisFirebaseMessagingWorker.class).build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        // The extra keys must match what PushStarterActivity reads. openActivity builds the same
        // four extras.
        Intent intent = new Intent(this, PushStarterActivity.class);
        intent.putExtra("type",remoteMessage.getData().get("type"));
        intent.putExtra("contentId",remoteMessage.getData().get("contentId"));
        intent.putExtra("title",remoteMessage.getData().get("title"));
        intent.putExtra("body",remoteMessage.getData().get("body"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each message has its own request code, so each notification's tap carries its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, remoteMessage.getMessageId().hashCode() /* Request code */, intent,
                getPendingIntentFlags());


        // The default notification sound is set on the builder. From Android O the channel
        // settings govern sound instead.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Every message goes to the app's one channel. The channel created below must use the
        // same id as this builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(remoteMessage.getData().get("title"))
                .setContentText(remoteMessage.getData().get("body"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setNumber(0)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating a channel with an id that already exists
        // leaves it in place, so calling this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            manager.createNotificationChannel(channel);
        }

        // The id is random from 1 to 1000 inclusive, so separate messages usually show as separate
        // notifications. Two messages that draw the same id make the later one replace the
        // earlier.
        int mNotificationId= ThreadLocalRandom.current().nextInt(1, 1000 + 1);


        manager.notify(mNotificationId /* ID of notification */, builder.build());

        openActivity(remoteMessage);

    }
    private int getPendingIntentFlags()
    {
        // Android 12 and later reject a PendingIntent that states no mutability, hence
        // FLAG_IMMUTABLE. On older versions FLAG_ONE_SHOT lets the tap fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return PendingIntent.FLAG_IMMUTABLE;
        else
            return PendingIntent.FLAG_ONE_SHOT;
    }
    private void openActivity(RemoteMessage remoteMessage){
        // onMessageReceived runs on a background thread. The broadcast is posted to the main
        // looper so receivers handle the "RECEIVER_INTENT" count update on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent countIntent = new Intent("RECEIVER_INTENT");
                countIntent.putExtra("RECEIVER_NOTIFICATION_COUNT","true" );
                LocalBroadcastManager.getInstance(ZervisFirebaseMessagingService.this).sendBroadcast(countIntent);
            }
        });
        // Only "Onboard" messages open a screen directly, and only in the foreground. For every
        // other case the user has to tap the notification.
        if(isAppInForeground(this)&&"Onboard".equals(remoteMessage.getData().get("type")) ) {
            Intent intent = new Intent(this, PushStarterActivity.class);
            intent.putExtra("type",remoteMessage.getData().get("type"));
            intent.putExtra("contentId",remoteMessage.getData().get("contentId"));
            intent.putExtra("title",remoteMessage.getData().get("title"));
            intent.putExtra("body",remoteMessage.getData().get("body"));
            // A service has no task of its own, so the screen opens in a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

   private boolean isAppInForeground(Context context) {
       // Before Lollipop, the app counts as foreground when the package of the top task's top
       // activity is this app.
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
           List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
           ComponentName componentInfo = task.get(0).topActivity;
           if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {
               return true;
           }
       } else {
           // getMyMemoryState fills in this process's own importance. FOREGROUND and VISIBLE both
           // count as in the foreground.
           ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
           ActivityManager.getMyMemoryState(appProcessInfo);
           if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
               return true;
           }

           KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            // A locked screen also returns true. An "Onboard" message then starts the activity
            // even though the app is not visible.
            if (km.inKeyguardRestrictedInputMode()) {
               return true;
           }

       }
       return false;
    }


}
