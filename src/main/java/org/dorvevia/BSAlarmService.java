package org.dorvevia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarms that StartAlarm schedules (action "<package>.alarm"): shows the Intent's
 * "message" as a notification under its "ID", titled with the app's name.
 */
public class BSAlarmService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(android.R.drawable.sym_def_app_icon)
                    .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                    .setContentText(intent.getStringExtra("message"))
                    .setAutoCancel(true)
                    .getNotification();
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(intent.getIntExtra("ID", 0), notification);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
