/*
 * Draws a fixed 180 by 85 panel: a background bitmap scaled to that box, then two centred label
 * and value pairs read from freeView, points needed above points earned. Measuring prefers that
 * same size. onDraw reads freeView every time, so the field must be assigned before the view is
 * first drawn.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dorrotix.fivecard.R;
import com.dorrotix.fivecard.Resources;

public class PointsView extends View {

	private Bitmap imgMode;
	private Paint paint;

	public FreeView freeView;

	private static final int WIDTH = 180;
	private static final int HEIGHT = 85;

	public PointsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		imgMode = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.freestylemode);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(14);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		return getMeasurement(measureSpec, WIDTH);
	}

	private int measureHeight(int measureSpec) {
		return getMeasurement(measureSpec, HEIGHT);
	}

	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the preferred size by it (180 against a limit
	 * of 150 gives 150), and UNSPECIFIED takes the preferred size.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;

		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.EXACTLY:
			// 严格设置，父元素强迫元素达到这个设定值
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			// 父元素决定自元素能取到的最大值
			measurement = Math.min(preferred, specSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			measurement = preferred;
			break;
		}

		return measurement;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// The text is centred at x 90, half of WIDTH, with baselines at 25, 40, 60 and 75 inside
		// the 85-pixel box, so each value sits just below its label.
		canvas.drawBitmap(imgMode, null, new Rect(0, 0, WIDTH, HEIGHT), null);

		canvas.drawText(Resources.StrPointsNeeded, WIDTH / 2, 25, paint);
		canvas.drawText(String.valueOf(freeView.pointsNeeded), WIDTH / 2, 40,
				paint);
		canvas.drawText(Resources.StrPointsEarn, WIDTH / 2, 60, paint);
		canvas.drawText(String.valueOf(freeView.pointsEarn), WIDTH / 2, 75,
				paint);

		super.onDraw(canvas);
	}

}
