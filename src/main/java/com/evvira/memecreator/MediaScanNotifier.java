/*
 * Asks the media scanner to index one file: constructing it connects, the connected callback scans
 * the file, and the completion callback disconnects.
 */
package com.evvira.memecreator;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection scanner;
    private File file;

    public MediaScanNotifier(final Context context, final File file) {
        this.file = file;
        this.scanner = new MediaScannerConnection(context, this);
        this.scanner.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the file extension.
        this.scanner.scanFile(file.getAbsolutePath(), null);

    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        this.scanner.disconnect();
    }
}
