/*
 * Draws a waiting indicator: a ring in one color, an arc in the other color sweeping clockwise
 * from the top, a centred elapsed-time text and a gray 已等待 label above it. start launches a
 * DrawThread that, every speed milliseconds, adds 0.3 degrees to progress, adds speed to time,
 * rebuilds the time text and posts a redraw; stop ends that loop. progress, time, isNext and
 * bigCircleText are written by that thread and read by onDraw on the UI thread. Each full turn
 * swaps the roles of the two colors.
 */
package com.milevex.ldnsm.myView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.milevex.ldnsm.R;

import java.math.BigDecimal;

public class CircleView extends View {
    private Paint paint;
    private float progress;//圈的长度
    private int circleWidth;//圈的宽度
    private DrawThread drawThread;
    private int firstColor;//进度动画第一个颜色
    private int secondColor;//进度动画第二个颜色
    private int speed;//速度
    private boolean isNext;//改变显示
    private String bigCircleText = "00分00秒";//圆心大字体
    private int bigCircleTextColor;//圆心大字体颜色
    private int time;//时间
    private int textSize;//"已等待"文字的字体
    private int texttimeSize;//计时时间字体
    private final String LOADING = "已等待";
    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are matched by styleable index, and index 5 is never read. Only attributes
        // set in XML are visited, so the speed and text sizes start at the defaults given below.
        speed = 20;
        textSize = texttimeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // Attributes left out of the XML keep their int field default of 0, so circleWidth is then
        // 0 and the colors are 0, which is fully transparent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circle, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.circle_circle_a_width:
                    circleWidth = a.getDimensionPixelSize(attr, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_PX,
                                    20, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.circle_circle_b_first_color:
                    firstColor = a.getColor(attr, Color.GRAY);
                    break;
                case R.styleable.circle_circle_c_second_color:
                    secondColor = a.getColor(attr, Color.GRAY);
                    break;
                case R.styleable.circle_circle_d_speed:
                    speed = a.getInt(attr, 20);
                    break;
                case R.styleable.circle_circle_e_text_color:
                    bigCircleTextColor = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.circle_circle_g_text_size:
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    16, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.circle_circle_h_time_text_size:
                    texttimeSize = a.getDimensionPixelSize(attr, (int) TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        // A TypedArray must be recycled once its values have been read.
        a.recycle();
        paint = new Paint();
        drawThread = new DrawThread();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred at (centre, centre), taken from the width alone. Example: a width
        // of 400 and a circleWidth of 20 give centre 200 and radius 200 minus 10 minus 25 = 165,
        // leaving 25 px outside the stroke.
        int centre = getWidth() / 2;
        int radius = centre - circleWidth / 2-25;
        paint.setStrokeWidth(circleWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        //获得圆运动的坐标
        float radian = (float) (Math.PI / 180 * progress);
        float x = (float) (radius + 25 + Math.sin(radian) * radius);
        float y = (float) (radius + 25 - Math.cos(radian) * radius);

        //进度随着圈圈一起运动并改变颜色
        if (!isNext) {
            paint.setColor(firstColor);
            canvas.drawCircle(centre, centre, radius, paint);
            paint.setColor(secondColor);
            // A start angle of -90 degrees puts the arc's start at 12 o'clock; it sweeps progress
            // degrees clockwise.
            canvas.drawArc(oval, -90, progress, false, paint);
            paint.setColor(secondColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 0, paint);
        } else {
            paint.setColor(secondColor);
            canvas.drawCircle(centre, centre, radius, paint);
            paint.setColor(firstColor);
            canvas.drawArc(oval, -90, progress, false, paint);
            paint.setColor(firstColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, 0, paint);
        }

        //画圆心大字
        paint.setTextSize(texttimeSize);
        float bigCircleTextwidth = paint.measureText(bigCircleText);
        paint.setColor(bigCircleTextColor);
        // A baseline at centre plus the text size puts the time just below the middle; subtracting
        // half the measured width centres it horizontally.
        canvas.drawText(bigCircleText, centre - bigCircleTextwidth / 2, texttimeSize + centre, paint);
        //画"已等待"文字
        paint.setTextSize(textSize);
        float loadingTextwidth = paint.measureText(LOADING);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        // A baseline at centre minus the label size puts 已等待 above the time text.
        canvas.drawText(LOADING, centre - loadingTextwidth / 2, centre - textSize, paint);
    }

    //time：已等待的时间（毫秒）
    public void start(String circleText, int time) {
        // The count resumes from the given time, so the view can show a wait that began before
        // this call.
        this.time = time;
        // circleText is used only when the current text is empty. Otherwise a fresh thread is
        // made, because a Thread cannot be started twice.
        if (bigCircleText.equals("")) {
            this.bigCircleText = circleText;
            drawThread.start();
        } else {
            drawThread = new DrawThread();
            drawThread.start();
        }
    }
    public void stop() {
        // Only clears the loop flag: the thread exits after its current sleep, up to speed
        // milliseconds later, and is not interrupted.
        drawThread.close();
    }
    class DrawThread extends Thread {
        /**
         * volatile so the loop sees the flag when stop writes it from another thread.
         */
        private volatile boolean isRun = true;

        @Override
        public void run() {
            while (isRun) {
                // Adding 0.3 through decimal strings keeps progress on exact tenths, so it reaches
                // exactly 360 after 1200 steps; repeated float addition could skip past 360 and
                // never trigger the reset. At speed 20, one turn takes 1200 × 20 = 24000 ms of
                // sleep.
                progress = new BigDecimal(Float.toString(progress)).add(new BigDecimal(Float.toString(0.3f))).floatValue();
                if (progress == 360) {
                    progress = 0;
                    if (!isNext) {
                        isNext = true;
                    } else {
                        isNext = false;
                    }
                }
                // The clock advances by the planned sleep, not by measured time. Example: from
                // time 65000, one step gives 65020, shown as 01分05秒, since 65020 / 60000 = 1 and
                // 65020 / 1000 % 60 = 5.
                time = time + speed;
                // postInvalidate is used because this loop runs off the UI thread; onDraw later
                // reads the fields set here.
                postInvalidate();//重绘
                // Elapsed minutes and seconds, past 60 minutes too and whatever the time zone.
                bigCircleText = String.format("%02d分%02d秒", time / 60000, time / 1000 % 60);
                try {
                    Thread.sleep(speed);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        public void close() {
            this.isRun = false;
        }
    }
}
