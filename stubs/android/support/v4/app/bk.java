// Stand-in for the support library's big-text notification style under its shrunk name android.support.v4.app.bk,
// which no registry serves. Only the member AlarmReciever calls; it hands over to
// android.app.Notification.BigTextStyle.
package android.support.v4.app;

import android.app.Notification;

public class bk {
    final Notification.BigTextStyle style = new Notification.BigTextStyle();

    /** The long text shown when the notification is expanded. */
    public bk a(CharSequence text) {
        style.bigText(text);
        return this;
    }
}
