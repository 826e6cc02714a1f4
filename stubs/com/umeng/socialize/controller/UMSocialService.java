// Stand-in for the Umeng share SDK (not served): the share board is the system share sheet.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

public class UMSocialService {
    public void openShare(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getTitle());
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
