/*
 * Draws text with an outline by keeping a second, private TextView whose paint strokes the glyph
 * edges. Each text, size, padding, color and layout-params change on this view is copied to that
 * TextView, and measure and layout are forwarded with the same arguments so both occupy the same
 * box. In onDraw the outline view is painted first and this view's own fill on top, so the fill
 * covers the inner half of the stroke. The stroke's color and width come from the StrokeTextView
 * styleable attributes.
 */
package com.lz.localgamekslx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamekslx.R;

public class StrokeTextView extends FitSizeTextView {

	/**
	 * Stays null while the superclass constructor runs, which is why the overrides below check it
	 * before use.
	 */
	private TextView outlineTextView = null;

	public StrokeTextView(Context context) {
		this(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Built from the same attributes and style, so it starts with the same text, size and
		// gravity as this view.
		outlineTextView = new TextView(context, attrs, defStyle);
		init(attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Text set by the superclass constructor arrives before the outline view exists; onMeasure
		// copies it over later.
		if (outlineTextView != null) {
			outlineTextView.setText(text);
		}
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		outlineTextView.setTextSize(unit, size);
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		try {
			if (outlineTextView != null) {
				outlineTextView.setPadding(left, top, right, bottom);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTextColor(int color) {
		// The outline view also gets this color, replacing the stroke color read in init; call
		// setOutlineTextViewColor afterwards to keep a distinct outline.
		super.setTextColor(color);
		try {
			if (outlineTextView != null) {
				outlineTextView.setTextColor(color);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 描边的字体颜色
	 * @param colorString  eg: "#ff993f75"
     */
	public void setOutlineTextViewColor(String colorString){
		try {
			// An empty or null string leaves the current outline color unchanged, and a string
			// Color.parseColor rejects is caught and logged.
			if (TextUtils.isEmpty(colorString)) {
				return;
			}
			if (outlineTextView != null) {
				outlineTextView.setTextColor(Color.parseColor(colorString));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void init(AttributeSet attrs) {
		// Without the attributes the stroke is transparent and 0.5 pixels wide, because
		// getDimension returns pixels.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		int strokeColor = a.getColor(R.styleable.StrokeTextView_stroke_color,
				getResources().getColor(android.R.color.transparent));
		float strokeWidth = a.getDimension(R.styleable.StrokeTextView_stroke_width, 0.5f);
		a.recycle();

		TextPaint outlinePaint = outlineTextView.getPaint();
		outlinePaint.setStrokeWidth(strokeWidth);
		outlinePaint.setStyle(Paint.Style.STROKE);

		outlineTextView.setTextColor(strokeColor);
		// Gravity is copied once here and is not kept in sync afterwards.
		outlineTextView.setGravity(getGravity());
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		outlineTextView.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		CharSequence outlineText = outlineTextView.getText();
		// 判断描边TextView的文字与自身文字是否相同, 不相同则重新设置描边TextView的文字
		if (outlineText == null || !outlineText.equals(getText())) {
			outlineTextView.setText(getText());
			postInvalidate();
		}
		outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		outlineTextView.layout(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Painted before super.onDraw so the filled glyphs sit on top of the stroked ones.
		outlineTextView.draw(canvas);
		super.onDraw(canvas);
	}
}
