/*
 * Stand-in for the JPush (Jiguang push) SDK class cn.jpush.android.api.JPushInterface, which no
 * Maven registry serves. It has only the members this app uses. It sends nothing: no network, no
 * registration, no sign-in. setAlias/setTags only remember the last values; the callback is never
 * called.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    /** Intent actions of the push broadcasts (see the receiver in AndroidManifest.xml). */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Intent extras: the custom message text and the attached extra JSON. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Result callback of setAlias/setTags; the app passes null. Never called here. */
    public interface TagAliasCallback {
        void gotResult(int responseCode, String alias, Set<String> tags);
    }

    private static volatile String lastAlias;
    private static volatile Set<String> lastTags;

    private JPushInterface() {
    }

    /** Does nothing. */
    public static void onResume(Activity activity) {
    }

    /** Does nothing. */
    public static void onPause(Activity activity) {
    }

    /** Remembers alias (readable with getLastAlias); nothing is sent. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        lastAlias = alias;
    }

    /** Remembers a copy of tags (readable with getLastTags); nothing is sent. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        lastTags = tags == null ? null : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }

    /** The alias of the last setAlias call, or null. */
    public static String getLastAlias() {
        return lastAlias;
    }

    /** The tags of the last setTags call (unmodifiable copy), or null. */
    public static Set<String> getLastTags() {
        return lastTags;
    }
}
