package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for RongCloud's IM kit (io.rong.imkit.RongIM), a chat service with its own servers and
 * native client that can't be had here. Opening a private chat is the one call the app makes; like
 * the kit, it starts the conversation screen through the kit's URI scheme:
 * ACTION_VIEW on rong://&lt;package&gt;/conversation/private?targetId=..&amp;title=..
 * The screen that handles that Uri is the app's to register.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = new Uri.Builder()
                .scheme("rong")
                .authority(context.getApplicationInfo().packageName)
                .appendPath("conversation")
                .appendPath("private")
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
