package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for RongCloud IM kit's conversation screen, the screen its URI
 * rong://&lt;package&gt;/conversation/private?targetId=..&amp;title=.. opens (see RongIM). The chat
 * itself runs on the kit's servers, which can't be had; this screen shows the conversation's title.
 */
public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getData().getQueryParameter("title"));
    }
}
