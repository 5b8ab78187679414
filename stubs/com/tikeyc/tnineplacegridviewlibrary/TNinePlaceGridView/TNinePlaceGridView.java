// Stand-in for the nine-place image grid library: square cells, three a row, each loading its image URL on a background thread.
package com.tikeyc.tnineplacegridviewlibrary.TNinePlaceGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class TNinePlaceGridView extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int spacing;

    public TNinePlaceGridView(Context context) {
        this(context, null);
    }

    public TNinePlaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setImageNames(List<Object> imageNames) {
        removeAllViews();
        for (Object name : imageNames) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(Color.LTGRAY);
            addView(imageView);
            final String url = String.valueOf(name);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = new URL(url).openStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - spacing * (COLUMNS - 1)) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int cell = getChildAt(i).getMeasuredWidth();
            int left = (i % COLUMNS) * (cell + spacing);
            int top = (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
