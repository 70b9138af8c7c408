/*
 * On any broadcast, builds and posts one notification whose tap opens MainActivity. A plain
 * Notification holds default field values that are copied into a Notification.Builder. Settings
 * are then applied per API level: a high-importance channel from Android O, sound through audio
 * attributes from Lollipop, and extras bundles on older releases. Every post uses id 0, so a new
 * broadcast replaces the notification already shown instead of adding another.
 */
package app.scratch.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.app.garenafire.freediamond.MainActivity;
import com.app.garenafire.freediamond.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {


        // A receiver's context is not an activity, and starting an activity from such a context
        // requires FLAG_ACTIVITY_NEW_TASK.
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and updates
        // its extras instead of creating a second one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
        ArrayList<NotificationCompat.Action> mAllActions = new ArrayList<>();
        // Fields never set on this holder, such as contentView, vibrate, ledARGB and deleteIntent,
        // reach the builder chain below with their default null or zero values.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        // It is used only by the pre-Lollipop setSound call.
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> mPeople = new ArrayList<String>();
        notification.icon = R.drawable.icon;
        CharSequence contentTitle = b.g.d.e_2.a("Scratch Card and Won 1,000 to 15,000");
        CharSequence contentText = b.g.d.e_2.a("आज का 10 कूपन आपको मिल गए हे इसलिए आप अभी अपना लक आजमाइए और जीते 15,000 तक!!");
        // With auto-cancel cleared, setAutoCancel below receives false, so tapping opens
        // MainActivity but leaves the notification in the shade.
        notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        // Below Lollipop this sound is paired with the stream type; from Lollipop it is paired
        // with the audio attributes built next.
        notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These attributes tell the system to treat the sound as notification audio rather
            // than media.
            notification.audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        }

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stays null below Android O, where the builder is created without a channel.
        String channelId = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, lights or
            // vibration. Edits to these values therefore only take effect on a fresh install or
            // after the channel is deleted.
            channelId = "10001";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern starts with a 100 ms wait and then alternates on and off durations in
            // milliseconds: 200 on, 300 off, 400 on, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Collects per-action extras for releases before KITKAT_WATCH, where platform actions
        // carry no extras of their own; only the KitKat and pre-KitKat build paths read it.
        List<Bundle> mActionExtrasList = new ArrayList<>();

        // This bundle is attached only below Android N; from N the builder's extras come from
        // carExtras instead.
        Bundle extras = new Bundle();
        Notification.Builder builder;
        // From O the two-argument constructor binds the notification to the channel created above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context,channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // Every flag test here yields false, because flags started at 0 and only the auto-cancel
        // bit was cleared.
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null)
                .setNumber(0)
                .setProgress(0, 0, false);
        // Pre-Lollipop releases take the sound with a stream type; later releases get it with
        // audio attributes further down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSound(notification.sound, notification.audioStreamType);
        }

        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // Each action becomes a platform Notification.Action. From M it gets an Icon, and between
        // KITKAT_WATCH and M a resource id. Below KITKAT_WATCH its extras go into
        // mActionExtrasList instead.
        for (NotificationCompat.Action action : actions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                IconCompat iconCompat = action.getIconCompat();
                Notification.Action.Builder actionBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    actionBuilder = new Notification.Action.Builder(
                            iconCompat != null ? iconCompat.toIcon() : null,
                            action.title, action.actionIntent);
                } else {
                    actionBuilder = new Notification.Action.Builder(
                            iconCompat != null ? iconCompat.getResId() : 0,
                            action.title, action.actionIntent);
                }
                if (action.getRemoteInputs() != null) {
                    RemoteInput[] remoteInputs = new RemoteInput[action.getRemoteInputs().length];
                    if (action.getRemoteInputs().length > 0) {
                        // remote inputs cannot be converted here
                        throw null;
                    }
                    for (RemoteInput remoteInput : remoteInputs) {
                        actionBuilder.addRemoteInput(remoteInput);
                    }
                }
                // The action's own extras are copied rather than modified. The compat keys are
                // written so readers see allowGeneratedReplies, the semantic action and
                // showsUserInterface even on releases that lack the matching platform setter.
                Bundle actionExtras;
                if (action.getExtras() != null) {
                    actionExtras = new Bundle(action.getExtras());
                } else {
                    actionExtras = new Bundle();
                }
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action.getAllowGeneratedReplies());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    actionBuilder.setAllowGeneratedReplies(action.getAllowGeneratedReplies());
                }
                actionExtras.putInt("android.support.action.semanticAction", action.getSemanticAction());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    actionBuilder.setSemanticAction(action.getSemanticAction());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    actionBuilder.setContextual(action.isContextual());
                }
                actionExtras.putBoolean("android.support.action.showsUserInterface",
                        action.getShowsUserInterface());
                actionBuilder.addExtras(actionExtras);
                builder.addAction(actionBuilder.build());
            } else {
                mActionExtrasList.add(b.g.d.f.a(builder, action));
            }
        }
        // setShowWhen(true) displays the time given to setWhen. The android.people extra is used
        // only on KitKat, since from Lollipop people are added with addPerson.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            builder.setShowWhen(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (!mPeople.isEmpty()) {
                    extras.putStringArray("android.people",
                            mPeople.toArray(new String[mPeople.size()]));
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // setLocalOnly(false) allows the notification to be bridged to paired devices; no
            // group or sort key is set.
            builder.setLocalOnly(false)
                    .setGroup(null)
                    .setGroupSummary(false)
                    .setSortKey(null);
        }
        Bundle carExtras = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // VISIBILITY_PRIVATE hides the content on a secure lock screen, and with no public
            // version the system shows a redacted form.
            builder.setCategory(null)
                    .setColor(0)
                    .setVisibility(Notification.VISIBILITY_PRIVATE)
                    .setPublicVersion(null)
                    .setSound(notification.sound, notification.audioAttributes);

            for (String person : mPeople) {
                builder.addPerson(person);
            }
            // Car extensions are packed only when mAllActions has entries. Each converted action
            // bundle is keyed by its index as a string ("0", "1", ...) under invisible_actions,
            // and the result goes into both carExtras and extras.
            if (mAllActions.size() > 0) {
                carExtras = new Bundle();
                // carExtras was just created empty, so this lookup yields null and a new bundle is
                // made.
                Bundle exts = carExtras.getBundle(
                        "android.car.EXTENSIONS");
                if (exts == null) {
                    exts = new Bundle();
                }

                Bundle invisibleActions = new Bundle();
                for (int index = 0; index < mAllActions.size(); index++) {
                    invisibleActions.putBundle(Integer.toString(index),
                            b.g.d.f.a(mAllActions.get(index)));
                }
                exts.putBundle("invisible_actions",
                        invisibleActions);
                carExtras.putBundle("android.car.EXTENSIONS", exts);
                extras.putBundle("android.car.EXTENSIONS", exts);
            }
        }
        // From N the builder's extras are carExtras, which stays null unless car extensions were
        // built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(carExtras)
                    .setRemoteInputHistory((CharSequence[]) null);
        }
        // From O the channel decides sound, lights and vibration, so the builder's own values are
        // cleared. channelId is always set on O, so the clearing always runs there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                    .setShortcutId(null)
                    .setTimeoutAfter(0)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            if (!TextUtils.isEmpty(channelId)) {
                builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }
        // From Q the system may add its own suggested actions; no bubble is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setAllowSystemGeneratedContextualActions(true);
            builder.setBubbleMetadata(null);

        }
        // N and later build directly. Lollipop and KITKAT_WATCH attach extras first. KitKat also
        // attaches per-action extras. Older releases merge extras into the notification after
        // building it.
        Notification notificatione;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificatione = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificatione = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setExtras(extras);
            notificatione = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setExtras(extras);
            notificatione = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The per-action extras are passed to b.g.d.f.a, and its result is stored under
            // android.support.actionExtras only when it is non-null.
            SparseArray<Bundle> actionExtrasMap = b.g.d.f.a(mActionExtrasList);
            if (actionExtrasMap != null) {
                extras.putSparseParcelableArray(
                        "android.support.actionExtras", actionExtrasMap);
            }
            builder.setExtras(extras);
            notificatione = builder.build();

        } else {
            // Below KitKat the builder has no setExtras, so the notification is built first and
            // its extras bundle is fetched through NotificationCompat.
            Notification notification1 = builder.build();
            Bundle extras1 = NotificationCompat.getExtras(notification1);
            // Keys already present in the built extras are dropped from this copy, so putAll only
            // adds new keys. For example, if both bundles held android.people, the built value
            // would remain.
            Bundle mExtrasBundle = new Bundle(extras);
            for (String key : extras.keySet()) {
                if (extras1.containsKey(key)) {
                    mExtrasBundle.remove(key);
                }
            }
            extras1.putAll(mExtrasBundle);
            SparseArray<Bundle> actionExtrasMap = b.g.d.f.a(mActionExtrasList);
            if (actionExtrasMap != null) {
                NotificationCompat.getExtras(notification1).putSparseParcelableArray(
                        "android.support.actionExtras", actionExtrasMap);
            }
            notificatione = notification1;

        }
        // Posting with id 0 and no tag replaces any earlier notification from this app with the
        // same id.
        mNotificationManager.notify(0, notificatione);
    }
}
