/*
 * Posts notifications that open StaffHomeWebViewActivity with extras chosen by the constructor's
 * flag. The constructor builds the intent and its PendingIntent once. showNotification then picks
 * one of two builders by API level. On API 26 and later it uses the channel builder, which creates
 * the channel first; on older versions it uses the channel-less builder with an inbox style. It
 * posts the result under the given id through a NotificationManager that is fetched on first use.
 */
package airport.flight.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.baiyun.airportairline.R;

public class NotificationHelper {
    public Notification.Builder builder;
    public Intent intent;
    public PendingIntent pendingIntent;
    public NotificationManager notificationManager;
    public int notifyCount = 0;
    public int notificationId;
    public Notification.Builder compatBuilder;
    public Context context;

    public NotificationHelper(Context context, int flag) {
        this.context = context;
        this.intent = new Intent(context, StaffHomeWebViewActivity.class);
        // Flag 0 opens the page with type 1 and id 8; any other flag uses type 0 and id 2.
        if (flag == 0) {
            this.intent.putExtra("type", 1);
            this.intent.putExtra("id", 8);
        } else {
            this.intent.putExtra("type", 0);
            this.intent.putExtra("id", 2);
        }
        // An open instance is reused instead of stacking a new one.
        this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The flag is the request code, so each notification keeps its own page's extras.
        this.pendingIntent = PendingIntent.getActivity(context, flag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public Notification.Builder buildNotification(String tickerText, String text) {
        // On API 26 and later a notification shows only on an existing channel, so the channel is
        // created before every build; creating an id that already exists keeps the user's settings
        // for it.
        createChannel();
        builder = new Notification.Builder(context.getApplicationContext(), "channel_1")
                .setContentTitle(tickerText)
                .setContentText(text)
                .setSmallIcon(R.drawable.icon2x)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        return builder;
    }

    public void createChannel() {
        // High importance lets the notification appear as a heads-up banner; this id must match
        // the one passed to the builder.
        NotificationChannel channel = new NotificationChannel("channel_1", "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(true);
        getNotificationManager().createNotificationChannel(channel);
    }

    /**
     * Calling again with the same id replaces that notification instead of adding a new one.
     */
    public void showNotification(String tickerText, String text, int id) {
        notificationId = id;
        Notification notification;
        // Notification.Builder with a channel id needs API 26, and older devices use the builder
        // without a channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notification = buildNotification(tickerText, text).build();
        } else {
            notification = buildCompatNotification(tickerText, text).build();
        }
        getNotificationManager().notify(notificationId, notification);
    }

    public final NotificationManager getNotificationManager() {
        // The manager is fetched once and cached for later calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public Notification.Builder buildCompatNotification(String tickerText, String contentText) {
        // The inbox style repeats the title and adds the text as a line in the expanded view.
        Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
        inboxStyle.setBigContentTitle(tickerText);
        inboxStyle.addLine(contentText);
        Notification.Builder notificationBuilder = new Notification.Builder(context.getApplicationContext());
        notificationBuilder.setContentTitle(tickerText);
        notificationBuilder.setContentText(contentText);
        notificationBuilder.setSmallIcon(R.drawable.icon2x);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setStyle(inboxStyle);
        compatBuilder = notificationBuilder;
        return compatBuilder;
    }
}
