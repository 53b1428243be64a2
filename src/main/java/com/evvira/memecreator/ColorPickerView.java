package com.evvira.memecreator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette: the hue runs from left to right, and from top to bottom the colour goes from white
 * through its full strength to black. Touching it picks the colour under the finger; the corner
 * square shows the colour picked.
 */
public class ColorPickerView extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint paint = new Paint();
    private int color = Color.WHITE;
    private ValueCallback listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnColorChangedListener(ValueCallback listener) {
        this.listener = listener;
    }

    /** The colour at x, y of a palette w wide and h high. */
    static int colorAt(float x, float y, int w, int h) {
        float t = Math.max(0f, Math.min(1f, y / h));
        float hue = Math.max(0f, Math.min(359.9f, 360f * x / w));
        return t < 0.5f ? Color.HSVToColor(new float[]{hue, t * 2, 1f})
                : Color.HSVToColor(new float[]{hue, 1f, (1f - t) * 2});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(new LinearGradient(0, 0, 0, h, new int[]{Color.WHITE, Color.TRANSPARENT,
                Color.BLACK}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setShader(null);
        int side = h / 8;
        paint.setColor(color);
        canvas.drawRect(0, 0, side, side, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 0, side, side, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setColor(colorAt(event.getX(), event.getY(), getWidth(), getHeight()));
            if (listener != null) {
                listener.onValueSelected(color);
            }
        }
        return true;
    }
}
