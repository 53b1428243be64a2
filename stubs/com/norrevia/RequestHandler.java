package com.norrevia;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image loader's request handler, the type that ExifFileHandler extends, so
 * that it compiles: a handler says which requests it can load and loads them into a Result.
 */
public abstract class RequestHandler {

    private final Context context;

    protected RequestHandler(Context context) {
        this.context = context;
    }

    public abstract boolean canHandle(Request request);

    public abstract Result load(Request request) throws IOException;

    /** Opens the requested address for reading. */
    protected InputStream getInputStream(Request request) throws IOException {
        return context.getContentResolver().openInputStream(request.uri);
    }

    /** What a handler loaded: its bytes, where they came from and how far they are turned. */
    public static final class Result {
        final InputStream stream;
        final LoadedFrom loadedFrom;
        final int exifRotation;

        public Result(InputStream stream, LoadedFrom loadedFrom, int exifRotation) {
            this.stream = stream;
            this.loadedFrom = loadedFrom;
            this.exifRotation = exifRotation;
        }
    }

    public enum LoadedFrom {
        DISK
    }
}
