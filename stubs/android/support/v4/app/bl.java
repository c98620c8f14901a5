// Stand-in for the support library's notification builder under its shrunk name android.support.v4.app.bl,
// which no registry serves. Only the members AlarmReciever calls; each hands over to
// android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

@SuppressWarnings("deprecation")
public class bl {
    private final Notification.Builder builder;

    public bl(Context context) {
        builder = new Notification.Builder(context);
    }

    /** Small icon. */
    public bl a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** Title. */
    public bl a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** Text. */
    public bl b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Style, e.g. the big text of bk. */
    public bl a(bk style) {
        builder.setStyle(style.style);
        return this;
    }

    /** What a tap on the notification opens. */
    public bl a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** Whether a tap removes the notification. */
    public bl a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** Sound. */
    public bl a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** The notification. */
    public Notification a() {
        return builder.build();
    }
}
