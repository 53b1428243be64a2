package com.norrevia;

import android.net.Uri;

/**
 * Stand-in for the image loader's request, which ExifFileHandler reads: the address to load.
 */
public final class Request {

    public final Uri uri;

    Request(Uri uri) {
        this.uri = uri;
    }
}
