/*
 * Subclass of the platform MediaController. Its only addition, setIjkVideoView, attaches an
 * IjkVideoView as the controlled player through setMediaPlayer.
 */
package com.valroria.yhbank.interface_flow.activity;

import android.content.Context;

import com.easefun.polyvsdk.ijk.IjkVideoView;

/**
 * 播放控制条：播放/暂停、进度拖动
 */
public class MediaController extends android.widget.MediaController {

    public MediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public void setIjkVideoView(IjkVideoView videoView) {
        setMediaPlayer(videoView);
    }
}
