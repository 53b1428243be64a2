/*
 * Serves file-scheme URIs by opening the stream through the parent content handler, marking the
 * result as loaded from disk. It also passes the image's EXIF rotation in degrees with the result.
 */
package com.squareup.picasso;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.squareup.picasso.Picasso.LoadedFrom;

import java.io.IOException;

class ExifFileHandler extends ContentStreamRequestHandler {

    ExifFileHandler(Context context) {
      super(context);
    }

    @Override public boolean canHandleRequest(Request request) {
      return "file".equals(request.uri.getScheme());
    }

    @Override public Result load(Request request, int networkPolicy) throws IOException {
      return new Result(null, getInputStream(request), LoadedFrom.DISK, getExifRotation(request.uri));
    }

    /**
     * Reads the orientation tag from the file at the URI's path. A missing tag counts as normal,
     * so only the three rotate values give 90, 180 or 270, and every other value gives 0. The
     * ExifInterface constructor throws IOException when the file cannot be read.
     */
    static int getExifRotation(Uri path) throws IOException {
      int rotation;
      ExifInterface exifInterface = new ExifInterface(path.getPath());
      int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }
  }
