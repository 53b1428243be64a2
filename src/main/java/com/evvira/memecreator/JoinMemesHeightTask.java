/*
 * Joins the selected user memes side by side into one bitmap. It reads each file's size without
 * decoding pixels and scales every image to the tallest height. It shrinks all of them by one
 * ratio if the total width is too large, then draws them left to right on a black canvas held in
 * activity.bitmap. Last, it updates the view and closes the progress dialog.
 */
package com.evvira.memecreator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.io.File;

class JoinMemesHeightTask implements Runnable {

    final JoinMemesActivity activity;

    JoinMemesHeightTask(JoinMemesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight, so large files
        // are sized without allocating their pixels.
        option.inJustDecodeBounds = true;
        int height;
        int width;
        int maxHeight = 0;
        int maxWidth = 0;
        int[] widthArray = new int[activity.memesToJoin.size()];
        int[] heightArray = new int[activity.memesToJoin.size()];
        int i = 0;
        int sumWidth = 0;

        for (i = 0; i < activity.memesToJoin.size(); i++) {
            try {
                BitmapFactory.decodeFile(((UserMeme) activity.memesToJoin.get(i)).getName(), option);
                height = option.outHeight;
                width = option.outWidth;
                if (height > maxHeight) {
                    maxHeight = height;
                }
                if (width > maxWidth) {
                    maxWidth = width;
                }
                widthArray[i] = width;
                heightArray[i] = height;
            } catch (Exception ex) {
                // skip images whose bounds cannot be read
            }
        }

        for (i = 0; i < activity.memesToJoin.size(); i++) {
            // Each width keeps its aspect ratio at the common height: with maxHeight 800, a
            // 400x200 image becomes 1600 wide.
            width = (int) (((float) maxHeight / heightArray[i]) * widthArray[i]);
            sumWidth = sumWidth + width;
            widthArray[i] = width;
            heightArray[i] = maxHeight;
        }

        // scale down so the joined image is at most 3379 pixels wide
        if (sumWidth > 3379) {
            // Example: sumWidth 5000 and maxHeight 1000 give a new height of 675 (3379/5000*1000 =
            // 675.8, truncated).
            maxHeight = (int) (((float) 3379 / sumWidth) * maxHeight);
            sumWidth = 0;
            for (i = 0; i < activity.memesToJoin.size(); i++) {
                // heightArray still holds the old common height, so each width is scaled by the
                // same new/old height ratio. Truncation can leave the sum slightly under 3379.
                width = (int) (((float) maxHeight / heightArray[i]) * widthArray[i]);
                sumWidth = sumWidth + width;
                widthArray[i] = width;
            }
        }


        Paint paint = new Paint();
        paint.setColor(activity.getResources().getColor(android.R.color.black));

        // The canvas is painted black first, so any strip not covered by an image shows black.
        // Unreadable images (nothing to size) or a bitmap too large for memory close the progress
        // dialog and leave the view as it was, as in the vertical join.
        try {
            activity.bitmap = Bitmap.createBitmap(sumWidth, maxHeight, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException | OutOfMemoryError ex) {
            Log.e("MEME-CREATOR", "ERROR AL JOIN " + ex.getMessage());
            activity.progressDialog.cancel();
            return;
        }
        Canvas canvas = new Canvas(activity.bitmap);
        canvas.drawPaint(paint);

        // offset advances by each drawn width, so the images sit edge to edge starting at x = 0.
        int offset = 0;
        for (i = 0; i < activity.memesToJoin.size(); i++) {
            try {
                File f = new File(((UserMeme) activity.memesToJoin.get(i)).getName());
                // get() loads and resizes the file synchronously, blocking this runnable until the
                // bitmap is ready.
                canvas.drawBitmap(Picasso.with(activity.getApplicationContext()).load(f)
                        .resize(widthArray[i], maxHeight).get(), offset, 0, null);
                offset = offset + widthArray[i];
            } catch (Exception ex) {
                // A failed image is logged and skipped. Its width is not added to offset, so later
                // images move left and black shows at the right end.
                Log.e("MEME-CREATOR", "ERROR AL JOIN " + ex.getMessage());
            }
        }

        activity.updateView();
        activity.progressDialog.cancel();
    }
}
