// Stand-in for the Polyv video SDK (cannot be had): downloads a video's bytes from the server stand-in into the
// client's download folder as "<vid up to _>_<bitrate>.mp4", reporting its progress to the listener.
package com.easefun.polyvsdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PolyvDownloader {
    private final String vid;
    private final int bitrate;
    private volatile PolyvDownloadProgressListener listener;
    private volatile boolean running;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(PolyvDownloadProgressListener listener) {
        this.listener = listener;
    }

    /** Starts the download on its own thread; does nothing while one runs. */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        new Thread("PolyvDownloader-" + vid) {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    synchronized void stop() {
        running = false;
    }

    public boolean deleteVideo(String vid, int bitrate) {
        return file(vid, bitrate).delete();
    }

    private static File file(String vid, int bitrate) {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid.substring(0, vid.indexOf('_')) + "_" + bitrate + ".mp4");
    }

    private void download() {
        File target = file(vid, bitrate);
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(PolyvSDKClient.videoUrl(vid)).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            long current = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[2048];
            for (int n; running && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                current += n;
                if (current < total && listener != null) {
                    listener.onDownload(current, total);
                }
            }
            out.close();
            in.close();
            if (!running) {
                part.delete();
                return;
            }
            if (!part.renameTo(target)) {
                throw new Exception("cannot write " + target);
            }
            running = false;
            if (listener != null) {
                listener.onDownloadSuccess();
            }
        } catch (Exception e) {
            running = false;
            part.delete();
            if (listener != null) {
                listener.onDownloadFail(new PolyvDownloaderErrorReason(e.toString()));
            }
        }
    }
}
