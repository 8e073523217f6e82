package com.cylario.bzhzz.home.MapUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Map helpers of the home screens.
 */
public class MapUtil {

    /** Opens the dialler with the given number. */
    public static void JumpToTel(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
