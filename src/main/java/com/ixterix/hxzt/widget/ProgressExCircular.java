/*
 * Draws a horizontal progress bar with a thin track centred vertically, a filled part starting at
 * the left edge, and a two-colour knob centred on the end of the fill. onMeasure works out the
 * geometry from the measured size, and onDraw finds the end of the fill from progress and max.
 * setMaxAndProgress and setColor store new values and request a redraw. Colours are kept as
 * strings and parsed on every draw.
 */
package com.ixterix.hxzt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressExCircular  extends View {
    private static final String TAG = "ProgressExCircular";
    private float topX;
    private float topY;
    private float bottomX;
    private float bottomY;
    private float topXLoad;
    private float topYLoad;
    private float bottomXLoad;
    private float bottomYLoad;
    private float cR;
    private float cr;
    /**
     * Track thickness in pixels; the inner knob radius is 0.8 of it.
     */
    private float progressHeight=8;
    private float progressWidth=0;
    private float drawableW=0;
    private float drawableH=0;


    private String backgroundColor="#80000000";
    private String notLoadColor="#50344C4C";
    private String loadColor="#FFFFFF";
    private String circularColor_R="#FF4081";
    private String circularColor_r="#FFFFFF";
    private Paint paintNotLoad = new Paint();
    private Paint paintLoad = new Paint();
    private Paint paintCircular_R = new Paint();
    private Paint paintCircular_r = new Paint();

    @DrawableRes
    private  int drawableResId;
    private Bitmap mBitmap;
    private int max=100;
    private int progress=0;
    private int w, h;

    private Context context;

    public ProgressExCircular(Context context) {
        this(context, null);
    }


    public ProgressExCircular(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressExCircular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        w = getMeasuredWidth();
        h = getMeasuredHeight();
        // The outer knob radius is half the view height: with h 40 and progressHeight 8, cR is 20,
        // the track runs from y 16 to 24, and cr is 6.4.
        cR=h*0.5f;
        cr=progressHeight*0.8f;

        topX=0;
        topY=(h-progressHeight)*0.5f;
        bottomX=w;
        bottomY=topY+progressHeight;

        topXLoad=topX;
        topYLoad=topY;
        // The background colour is applied here and also directly by setColor.
        setBackgroundColor(Color.parseColor(backgroundColor));


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The end of the fill moves from cR at progress 0 to w - cR at max, so the knob stays
        // inside the view: w 200, cR 20 and progress 50 of 100 give 20 + 160 * 0.5 = 100.
        bottomXLoad=cR+(bottomX-2*cR)*progress/max;
        bottomYLoad=bottomY;

        paintNotLoad.setColor(Color.parseColor(notLoadColor));
        paintLoad.setColor(Color.parseColor(loadColor));
        paintCircular_R.setColor(Color.parseColor(circularColor_R));
        paintCircular_r.setColor(Color.parseColor(circularColor_r));

        canvas.drawRect(topX, topY, bottomX, bottomY, paintNotLoad);
        canvas.drawRect(topXLoad, topYLoad, bottomXLoad, bottomYLoad, paintLoad);
        // The knob's centre y is cR, which is half the height, so it lines up with the centre of
        // the track.
        canvas.drawCircle(bottomXLoad, cR, cR, paintCircular_R);
        canvas.drawCircle(bottomXLoad, cR,cr, paintCircular_r);

    }

    private void init() {
        paintNotLoad.setAntiAlias(true);
        paintNotLoad.setStyle(Paint.Style.FILL);
        paintLoad.setAntiAlias(true);
        paintLoad.setStyle(Paint.Style.FILL);
        paintCircular_R.setAntiAlias(true);
        paintCircular_R.setStyle(Paint.Style.FILL);
        paintCircular_r.setAntiAlias(true);
        paintCircular_r.setStyle(Paint.Style.FILL);
    }


    public void setDrawableResId(@DrawableRes int drawableResId) {
        mBitmap = BitmapFactory.decodeResource(context.getResources(),drawableResId);
    }
    public void setMaxAndProgress(int max ,int progress){
        this.max=max;
        // Progress above max is capped at max; lower values, negatives included, are kept as
        // given.
        this.progress=progress>max?max:progress;
        invalidate();

    }


    /**
     * Each argument must be a colour string that Color.parseColor accepts, such as #RRGGBB or
     * #AARRGGBB; the background is parsed here, the others on the next draw.
     */
    public void setColor( String  backgroundColor,String  loadColor,String  notLoadColor,
                          String  circularColor_R, String  circularColor_r) {
        this.backgroundColor=backgroundColor;
        this.loadColor=loadColor;
        this.notLoadColor=notLoadColor;
        this.circularColor_R=circularColor_R;
        this.circularColor_r=circularColor_r;

        setBackgroundColor(Color.parseColor(backgroundColor));
        invalidate();
    }

}
