/*
 * On-screen ruler drawn on a SurfaceView: millimetre ticks run along the top and down the left
 * edge, and a draggable vertical line and a draggable horizontal line each show their distance
 * from the origin in centimetres. init sizes everything from display metrics and puts both lines
 * at the origin. Creation of the surface triggers the first draw on a new thread, then touch
 * events move the lines and redraw. Each draw repaints the whole canvas and records lastX and
 * lastY, the last tick on each axis, which bound the drag.
 */
package com.prilador.redpacket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.jj.battery.followspot.R;

public class RulerView extends SurfaceView implements SurfaceHolder.Callback {

    public int SCREEN_W;
    public int SCREEN_H;
    public float RADIUS_SMALL;
    public float PADDING;
    public float FONT_SIZE;
    public float CYCLE_WIDTH;
    public float RULE_HEIGHT;
    /**
     * Tick length factor, rewritten for every tick inside draw: 1.0 at whole centimetres, 0.75 at
     * half centimetres, 0.5 otherwise.
     */
    public float RULE_SCALE;
    /**
     * UNIT_MM and UNIT_MM_Y are pixels per physical millimetre as reported by the display metrics,
     * so each tick step is one millimetre.
     */
    public float UNIT_MM;//定义单位像素
    public float UNIT_MM_Y;//定义单位像素

    private Context mContext;//上下文句柄
    private SurfaceHolder holder;//句柄
    Paint paint;//画笔
    Paint linePaint;//线的画笔
    float lastX;//横向最后一个刻度位置
     float lastY;//纵向最后一个刻度位置
    boolean unlkLineCanvas = false;//解锁画线
    boolean unlkLineCanvasY = false;//解锁画线Y
    float lineX, lineY;//参数线坐标
    float startX, startY;//触摸起始值
    float lineOffset,lineOffsetY;//触摸线偏差
    /**
     * Positions of the lines in whole millimetres from the ruler origin, rounded; for example 37
     * reads as 3.7cm.
     */
    int kedu,keduY;//记录刻度值
    Paint fontPaint;//刻度字体绘制

    public RulerView(Context context) {

        super(context);

        mContext = context;
        init(context);

    }

     public RulerView(Context context, AttributeSet attrs) {


    super(context, attrs);

    mContext = context;

    init(context);

    }


   public RulerView(Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);

    mContext = context;

    init(context);
}

/**
 * Example: with UNIT_MM at 10 px and PADDING at 20 px, p_x of 395 gives round(37.5) = 38, shown as
 * 3.8cm.
 */
public void setLineXY(float p_x, float p_y)
{
    lineX = p_x;
    lineY = p_y;

    kedu = Math.round((lineX - PADDING) / UNIT_MM);
    keduY = Math.round((lineY - PADDING) / UNIT_MM_Y);

    draw();
}

/**

 * 触摸开始释

 * @param touchX 触摸X坐标

 * @param touchY 触摸Y坐标

 */

private void onTouchBegain(float touchX, float touchY){

    // A drag starts only if the press lands within twice PADDING of the vertical line, measured
    // horizontally; otherwise moves are ignored until the next press.
    lineOffset = Math.abs(touchX - lineX);

    if (lineOffset <= (PADDING * 2)) {

        startX = touchX;

        unlkLineCanvas = true;

    }

}

private void onTouchBegainY(float touchX, float touchY){
    // Same grab test for the horizontal line, measured vertically; one press near the crossing can
    // grab both lines.
    lineOffsetY = Math.abs(touchY - lineY);
    if (lineOffsetY <= (PADDING * 2)) {
        startY = touchY;
        unlkLineCanvasY = true;
    }
}

/**

 * 触摸移动释

 * @param touchX 触摸X坐标

 * @param touchY 触摸Y坐标

 */

private void onTouchMove(float touchX, float touchY){

    if (unlkLineCanvas) {

        // Adds only the movement since the last event, because startX is moved to touchX after
        // each step; the result is then clamped between PADDING and the last drawn tick.
        lineX += (touchX - startX);

        if (lineX < PADDING){

            lineX = PADDING;

        } else if (lineX > lastX){

            lineX = lastX;

        }

        kedu = Math.round((lineX - PADDING) / UNIT_MM);

        //设置触摸起始值

        startX = touchX;

        draw();

    }

}

private void onTouchMoveY(float touchX, float touchY){
    if (unlkLineCanvasY) {
        lineY += (touchY - startY);
        if (lineY < PADDING) {
            lineY = PADDING;
        } else if (lineY > lastY) {

            lineY = lastY;
        }

        keduY = Math.round((lineY - PADDING) / UNIT_MM_Y);

        //设置触摸起始值

        startY = touchY;

        draw();
    }
}

/**

 * 触摸停止之相

 * @param touchX 触摸X坐标

 * @param touchY 触摸Y坐标

 */

private void onTouchDone(float touchX, float touchY){

    // Locks the line again so later moves ignore it until a new press grabs it.
    unlkLineCanvas = false;

    startX = -1;

    draw();

}

private void onTouchDoneY(float touchX, float touchY){
    unlkLineCanvasY = false;
    startY = -1;
    draw();
}

@Override
public boolean onTouchEvent(MotionEvent event) {

    // Unmasked action codes are compared, so secondary-pointer down and up events match no case;
    // every event is still consumed by returning true.
    int action = event.getAction();

    switch (action) {

        case MotionEvent.ACTION_DOWN://点击事件

            onTouchBegain(event.getX(), event.getY());
            onTouchBegainY(event.getX(), event.getY());

            break;

        case MotionEvent.ACTION_MOVE:

            onTouchMove(event.getX(), event.getY());
            onTouchMoveY(event.getX(), event.getY());
            break;

        case MotionEvent.ACTION_CANCEL:

        case MotionEvent.ACTION_UP:

            onTouchDone(event.getX(), event.getY());
            onTouchDoneY(event.getX(),event.getY());
            break;

    }

    return true;

}


private void init(Context context) {

    DisplayMetrics dm = new DisplayMetrics();

    ((WindowManager) context

            .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()

            .getMetrics(dm);

    RADIUS_SMALL = TypedValue

            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, dm);

    CYCLE_WIDTH = TypedValue

            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);

    UNIT_MM = TypedValue

            .applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, dm);

    UNIT_MM_Y = TypedValue

            .applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, dm);

    RULE_HEIGHT = TypedValue

            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, dm);

    FONT_SIZE = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, dm);

    // Half the font size becomes the ruler origin on both axes and the margin kept at the far
    // edges; a 15dp font gives 7.5dp.
    PADDING = FONT_SIZE / 2;

    SCREEN_W = dm.widthPixels;

    SCREEN_H = dm.heightPixels;

    holder = getHolder();

    holder.addCallback(this);

    paint = new Paint();

    paint.setColor(mContext.getResources().getColor(

            R.color.ofo_yxqf_wscop));

    linePaint = new Paint();

    linePaint.setColor(mContext.getResources().getColor(

            R.color.ofo_yxqf_wscop));

    linePaint.setStrokeWidth(2); // 线宽

    fontPaint = new Paint();

    fontPaint.setTextSize(FONT_SIZE);

    fontPaint.setAntiAlias(true);

    fontPaint.setColor(mContext.getResources().getColor(

            R.color.ofo_yxqf_wscop));

    lineY = lineX = PADDING;
    kedu = 0;
    keduY = kedu;
}
private void drawDisplay(Canvas canvas)
{
    // kedu counts millimetres, so the quotient and remainder by 10 write centimetres with one
    // decimal: 37 becomes 3 and 7, shown as 3.7cm.
    String strKeduDec = String.valueOf(kedu / 10);
    String strKeduInt = String.valueOf(kedu % 10);

    String strKeduYDec = String.valueOf(keduY / 10);
    String strKeduYInt = String.valueOf(keduY % 10);

    String strX = strKeduDec + "." + strKeduInt + "cm";
    String strY = strKeduYDec + "." + strKeduYInt + "cm";
    // Each line ends where its readout bubble begins: the vertical one 200 px plus the bubble
    // diameter above the screen bottom, the horizontal one 30 px plus the diameter before the
    // right edge.
    canvas.drawLine(lineX, 0, lineX, SCREEN_H - (RADIUS_SMALL * 2)-200, linePaint);
    canvas.drawLine(0, lineY, SCREEN_W - (RADIUS_SMALL * 2)-30, lineY, linePaint);
    //画圆
    Paint paint_c = new Paint();


    paint_c.setColor(mContext.getResources().getColor(R.color.ofo_yxqf_wscop));

    paint_c.setAntiAlias(true);
    paint_c.setStyle(Paint.Style.FILL);
    Paint mPaint2 = new Paint();
    mPaint2.setAntiAlias(true);
    mPaint2.setColor(Color.WHITE);
    mPaint2.setTextSize(FONT_SIZE);
    float textWidth = mPaint2.measureText(strX);
    Rect rect = new Rect();
    mPaint2.getTextBounds(strX,0,strX.length(),rect);

    canvas.drawCircle(lineX, SCREEN_H - RADIUS_SMALL-200, RADIUS_SMALL, paint_c);//坐标值
    // Text is centred in the bubble by its measured width and bound height; the Y label below
    // reuses the height measured from strX.
    canvas.drawText(strX, lineX - textWidth / 2, SCREEN_H - RADIUS_SMALL-200 + rect.height() / 2, mPaint2);

    canvas.drawCircle(SCREEN_W - RADIUS_SMALL-30, lineY, RADIUS_SMALL, paint_c);//坐标值Y
    canvas.drawText(strY, SCREEN_W - RADIUS_SMALL-30 - mPaint2.measureText(strY) / 2, lineY + rect.height() / 2, mPaint2);
}
private void draw() {
        Canvas canvas = null;
        try {
        // If no canvas is obtained, the next call throws and the catch swallows it; the finally
        // block unlocks and posts only a canvas that was actually locked.
        canvas = holder.lockCanvas();
        canvas.drawColor(Color.WHITE);// 背景
        // 横向线

        Rect r;

        float x = PADDING;
        int radLine = 0;
        // One tick per millimetre from PADDING until x reaches SCREEN_W - PADDING; radLine 20 is a
        // full-height tick labelled 2, 15 a three-quarter tick, 7 a half tick.
        while( (SCREEN_W - PADDING - x) > 0)
        {
            RULE_SCALE = 0.5f;
            if ((radLine % 5) == 0)
            {
                if ((radLine & 1) == 0)
                {
                    RULE_SCALE = 1.0f;
                    String strV = String.valueOf(radLine / 10);
                    r = new Rect();
                    float textWidth = fontPaint.measureText(strV);
                    // The 0 label is pushed 15 px right and 80 px up instead of being centred on
                    // its tick.
                    if (strV.equals("0"))
                    {
                        fontPaint.getTextBounds(strV, 0, strV.length(), r);
                        canvas.drawText(strV, x + 15, RULE_HEIGHT + FONT_SIZE / 2 + r.height()-80, fontPaint);
                    }
                    else
                    {
                        fontPaint.getTextBounds(strV, 0, strV.length(), r);
                        canvas.drawText(strV, x - textWidth / 2, RULE_HEIGHT + FONT_SIZE / 2 + r.height(), fontPaint);
                    }

                }
                else
                {
                    RULE_SCALE = 0.75f;
                }
            }

            RectF rectValue_x = new RectF();
            rectValue_x.left = x - 1;
            rectValue_x.top = 0;
            rectValue_x.right = x + 1;
            rectValue_x.bottom = rectValue_x.top + RULE_HEIGHT * RULE_SCALE;
            // Tick marks for the first five millimetres are skipped, but labels are not, so the 0
            // label still appears.
            if (radLine >= 5)
            {
                canvas.drawRect(rectValue_x, paint);
            }
            x += UNIT_MM;
            radLine++;
        }
        // x has already stepped past the last tick, so one unit is taken back to get the drag
        // limit.
        lastX = x - UNIT_MM;

        float y = PADDING;
        radLine = 0;
        // The left ruler stops 160 px short of the bottom margin.
        while ((SCREEN_H - PADDING - y - 160) > 0)
        {
            RULE_SCALE = 0.5f;
            if ((radLine % 5) == 0)
            {
                if ((radLine & 1) == 0)
                {
                    RULE_SCALE = 1.0f;
                    String strV = String.valueOf(radLine / 10);
                    // Unlike the top ruler, the left ruler prints no 0 label.
                    if (!strV.equals("0"))
                    {
                        r = new Rect();
                        float textWidth = fontPaint.measureText(strV);
                        fontPaint.getTextBounds(strV, 0, strV.length(), r);
                        canvas.drawText(strV, RULE_HEIGHT + FONT_SIZE / 2, y + textWidth / 2, fontPaint);
                    }
                }
                else
                {
                    RULE_SCALE = 0.75f;
                }
            }

            RectF rectValue_y = new RectF();
            rectValue_y.left = 0;
            rectValue_y.top = y + 1;
            rectValue_y.right = rectValue_y.left + RULE_HEIGHT * RULE_SCALE ;
            rectValue_y.bottom =  y - 1;
            if (radLine >= 5)
            {
                canvas.drawRect(rectValue_y, paint);
            }

            y += UNIT_MM_Y;
            radLine++;
        }
        lastY = y - UNIT_MM_Y;

        drawDisplay(canvas);
    } catch (Exception e) {
        // 绘制失败时忽略
    } finally {

        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
        }
    }


}

@Override
public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

}

        @Override
public void surfaceCreated(SurfaceHolder holder) {

        // The first draw runs on a new thread; later draws run on the thread that delivers touch
        // events.
        new Thread(){
@Override
public void run() {


        draw();
        }
        }.start();

        }

@Override
public void surfaceDestroyed(SurfaceHolder holder) {

        }

 }
