// Stand-in for the Polyv video SDK's player view (cannot be had): a plain VideoView that plays a vid from the
// server stand-in's address and counts the seconds actually played.
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.easefun.polyvsdk.PolyvSDKClient;

public class IjkVideoView extends VideoView {
    private long playedMillis;
    private long playingSince = -1;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view shows while the video loads and hides once it is ready. */
    public void setMediaBufferingIndicator(final View indicator) {
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                indicator.setVisibility(GONE);
            }
        });
    }

    public void setVid(String vid, int bitrate) {
        setVideoURI(Uri.parse(PolyvSDKClient.videoUrl(vid)));
    }

    public void setVideoLayout(int layout) {
    }

    @Override
    public void start() {
        super.start();
        if (playingSince < 0) {
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void pause() {
        countPlayed();
        super.pause();
    }

    @Override
    public void stopPlayback() {
        countPlayed();
        super.stopPlayback();
    }

    /** Seconds played so far. */
    public int getWatchTimeDuration() {
        countPlayed();
        if (isPlaying()) {
            playingSince = SystemClock.elapsedRealtime();
        }
        return (int) (playedMillis / 1000);
    }

    private void countPlayed() {
        if (playingSince >= 0) {
            playedMillis += SystemClock.elapsedRealtime() - playingSince;
            playingSince = -1;
        }
    }
}
