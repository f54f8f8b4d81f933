/*
 * Lazily creates one shared instance that holds the system NotificationManager and a map of
 * notifications keyed by integer id.
 */
package ru.jaltario.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;

public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    private static NotificationUtils instance;

    private static Context context;
    private NotificationManager manager;
    private HashMap<Integer, Notification> notifications;

    private int lastId = 0;

    private NotificationUtils(Context context) {
        //Для методов обязательно нужен контекст для получения системного сервиса и ресурсов
        NotificationUtils.context = context;
        manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notifications = new HashMap<Integer, Notification>();
    }

    /**
     * The first call builds the manager from the given context. Later calls only replace the
     * static context and keep the original manager.
     */
    public static NotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtils(context);
        } else {
            NotificationUtils.context = context;
        }
        return instance;
    }


}
