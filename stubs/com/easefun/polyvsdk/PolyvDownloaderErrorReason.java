// Stand-in for the Polyv video SDK (cannot be had): why a download failed.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
    private final String reason;

    public PolyvDownloaderErrorReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
