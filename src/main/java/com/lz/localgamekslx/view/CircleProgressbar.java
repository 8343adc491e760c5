/*
 * Draws a grey full ring with a green arc over it that starts at the top. setCountdownTime fixes
 * the target and the duration, and startCountDown animates the arc from 0 to that target,
 * redrawing on each frame.
 */
package com.lz.localgamekslx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 正确率圆环: startCountDown 后在 countdownTime 毫秒内从 0 画到 progress%
 */
public class CircleProgressbar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mCountdownTime;
    private int mProgress;
    private float mCurrentProgress;

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCountdownTime(long countdownTime, int progress) {
        mCountdownTime = countdownTime;
        // Clamps the target to 0..100, so 150 becomes 100 and -5 becomes 0, and resets the drawn
        // arc to empty.
        mProgress = Math.max(0, Math.min(100, progress));
        mCurrentProgress = 0;
        invalidate();
    }

    /**
     * Each call starts a new animator; without a prior setCountdownTime the target is 0 and no arc
     * is drawn.
     */
    public void startCountDown() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, mProgress);
        animator.setDuration(mCountdownTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, and the oval is inset by half of it so the
        // stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#4CAF50"));
        // The sweep is 360 * progress / 100, so 75 gives 270 degrees clockwise from -90, which is
        // the top.
        canvas.drawArc(mRect, -90, 360 * mCurrentProgress / 100f, false, mPaint);
    }
}
