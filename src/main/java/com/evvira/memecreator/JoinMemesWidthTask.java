/*
 * Stacks the selected user memes top to bottom into one bitmap. It reads each file's size without
 * decoding pixels and scales every image to the widest width. It shrinks all of them by one ratio
 * if the total height exceeds 3379, then draws them on a black canvas held in activity.bitmap.
 * Creating and drawing share one try block, so any failure there closes the progress dialog
 * without updating the view.
 */
package com.evvira.memecreator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.io.File;

class JoinMemesWidthTask implements Runnable {

    final JoinMemesActivity activity;

    JoinMemesWidthTask(JoinMemesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        int height;
        int width;
        int maxHeight = 0;
        int maxWidth = 0;
        int[] widthArray = new int[activity.memesToJoin.size()];
        int[] heightArray = new int[activity.memesToJoin.size()];
        int i = 0;
        int sumHeight = 0;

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
            // Heights keep their aspect ratio at the common width: with maxWidth 1000, a 500x300
            // image becomes 600 high.
            height = (int) (((float) maxWidth / widthArray[i]) * heightArray[i]);
            sumHeight = sumHeight + height;
            heightArray[i] = height;
            widthArray[i] = maxWidth;
        }

        // scale down so the joined image is at most 3379 pixels high
        if (sumHeight > 3379) {
            // Example: sumHeight 4000 and maxWidth 1000 give 844 (3379/4000*1000 = 844.75,
            // truncated). widthArray still holds 1000, so each height is scaled by that same
            // ratio.
            maxWidth = (int) (((float) 3379 / sumHeight) * maxWidth);
            sumHeight = 0;
            for (i = 0; i < activity.memesToJoin.size(); i++) {
                height = (int) (((float) maxWidth / widthArray[i]) * heightArray[i]);
                sumHeight = sumHeight + height;
                heightArray[i] = height;
            }
        }


        Paint paint = new Paint();
        paint.setColor(activity.getResources().getColor(android.R.color.black));

        try {
            activity.bitmap = Bitmap.createBitmap(maxWidth, sumHeight, Bitmap.Config.ARGB_8888);
            Log.d("MEME-CREATOR", "bitmap_join" + activity.bitmap.getWidth() + "x" + activity.bitmap.getHeight());
            Canvas canvas = new Canvas(activity.bitmap);
            canvas.drawPaint(paint);

            int offset = 0;
            for (i = 0; i < activity.memesToJoin.size(); i++) {

                File f = new File(((UserMeme) activity.memesToJoin.get(i)).getName());
                // Here one image that fails to load ends the whole join, and the view is not
                // updated.
                canvas.drawBitmap(Picasso.with(activity.getApplicationContext()).load(f)
                        .resize(maxWidth, heightArray[i]).get(), 0, offset, null);
                // Each image starts where the previous one ended, beginning at y = 0.
                offset = offset + heightArray[i];

            }

            activity.updateView();
            activity.progressDialog.cancel();
        } catch (OutOfMemoryError ome) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to close
            // the dialog.
            activity.progressDialog.cancel();
        } catch (Exception ex) {
            Log.e("MEME-CREATOR", "ERROR AL JOIN " + ex.getMessage());
            activity.progressDialog.cancel();
        }

    }
}
