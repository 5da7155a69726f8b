/*
 * Shows a dialog panel whose content depends on mState, from READY to ROUNDOVER, with 0 drawing
 * nothing. setState switches the content and plays the alert sound except for GAMEOVER and
 * ROUNDOVER. animateHide starts a fade, and while it runs a new state waits in tempState until the
 * fade ends. A single Paint, whose alpha the fade lowers, draws every bitmap and text, so the
 * whole panel fades together.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dorrotix.fivecard.R;
import com.dorrotix.fivecard.Resources;
import com.dorrotix.fivecard.Sound;

public class DialogView extends View {
	public static final int READY = 1;
	public static final int GO = 2;
	public static final int COMPLETE = 3;
	public static final int BONUSCHALLENGE = 4;
	public static final int BONUSFREE = 5;
	public static final int NEXT = 6;
	public static final int GAMEOVER = 7;
	public static final int ROUNDOVER = 8;
	/**
	 * 0 hides the dialog; otherwise it holds one of the constants above.
	 */
	public int mState = 0;
	/**
	 * State requested during a fade; 0 means nothing is queued.
	 */
	private int tempState = 0;
	private Paint paint;
	private Bitmap imgDialog;
	private Bitmap imgReady;
	private Bitmap[] imgArrGo = new Bitmap[3];
	private Bitmap imgGo;
	private Bitmap imgComplete;
	private Bitmap imgNext;
	private Bitmap imgGameOver;
	private Bitmap imgRoundOver;
	/**
	 * Size of the dialog backdrop, used as the preferred size and to centre every image and text.
	 */
	private int width, height;
	private Handler handler;
	/**
	 * Values shown by the bonus states; the game views set them before choosing that state.
	 */
	public int seconds;
	public int cards;
	public String gameOverMsg;

	/**
	 * True from animateHide until the fade finishes; setState defers to tempState while it is set.
	 */
	private boolean isHiding = false;

	public DialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imgDialog = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.dialog);
		imgReady = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ready);
		imgArrGo[0] = BitmapFactory
				.decodeResource(context.getResources(), R.drawable.go);
		imgArrGo[1] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.goodluck);
		imgArrGo[2] = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.playcards);
		imgComplete = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.complete);
		imgNext = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.nextlevel);
		imgGameOver = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.gameover);
		imgRoundOver = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.roundover);
		width = imgDialog.getWidth();
		height = imgDialog.getHeight();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setAlpha(255);
		paint.setTextSize(12);
		paint.setTextAlign(Paint.Align.CENTER);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 100) {
					// The fade runs 255, 205, 155, 105, 55, 5; at 5 the next step would go below
					// zero, so alpha returns to 255 and the dialog clears or shows the queued
					// state. That takes about 300 ms of 60 ms delays.
					if (paint.getAlpha() - 51 <= 0) {
						paint.setAlpha(255);
						mState = 0;
						// A state queued during the fade appears once the fade ends, with the
						// alert sound except for GAMEOVER and ROUNDOVER.
						if (tempState > 0) {
							if (tempState != GAMEOVER && tempState != ROUNDOVER) {
								Sound.playSound(Sound.alert);
							}
							mState = tempState;
							tempState = 0;
						}
						isHiding = false;
					} else {
						paint.setAlpha(paint.getAlpha() - 50);
						handler.sendEmptyMessageDelayed(100, 60);
					}
					invalidate();
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * isHiding is set right after the message is queued, so any setState from now on waits for the
	 * fade to finish.
	 */
	public void animateHide() {
		handler.sendEmptyMessage(100);
		isHiding = true;
	}

	/**
	 * While hiding, only the latest request is kept and it replaces any earlier queued state. GO
	 * picks one of three images at random, with an index of 0 to 2, even when queued, so imgGo is
	 * ready by the time it is drawn.
	 */
	public void setState(int state) {
		if (isHiding) {
			tempState = state;
		} else {
			mState = state;
			if (state != GAMEOVER && state != ROUNDOVER) {
				Sound.playSound(Sound.alert);
			}
		}
		if (state == GO) {
			imgGo = imgArrGo[(int) (Math.random() * 3)];
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		return getMeasurement(measureSpec, width);
	}

	private int measureHeight(int measureSpec) {
		return getMeasurement(measureSpec, height);
	}

	/**
	 * EXACTLY uses the given size and AT_MOST the smaller of the backdrop size and the limit; any
	 * other mode uses the backdrop size.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.EXACTLY:
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			measurement = Math.min(preferred, specSize);
			break;
		default:
			measurement = preferred;
			break;
		}
		return measurement;
	}

	/**
	 * Images are centred as (width - w) / 2, and text is centred because the paint aligns to the
	 * centre. The text colours are rebuilt from the current alpha, because setColor also sets
	 * alpha and would undo the fade. For example, 12 seconds draws "12 x 250 = 3000".
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mState > 0) {
			canvas.drawBitmap(imgDialog, 0, 0, paint);
			if (mState == READY) {
				canvas.drawBitmap(imgReady,
						(width - imgReady.getWidth()) / 2,
						(height - imgReady.getHeight()) / 2, paint);
			} else if (mState == GO) {
				canvas.drawBitmap(imgGo, (width - imgGo.getWidth()) / 2,
						(height - imgGo.getHeight()) / 2, paint);
			} else if (mState == COMPLETE) {
				canvas.drawBitmap(imgComplete,
						(width - imgComplete.getWidth()) / 2,
						(height - imgComplete.getHeight()) / 2, paint);
			} else if (mState == BONUSCHALLENGE) {
				paint.setColor(Color.argb(paint.getAlpha(), 252, 252, 252));
				canvas.drawText(Resources.StrSecondBonus, width / 2, 20, paint);
				canvas.drawText(Resources.StrCardBonus, width / 2, 53, paint);
				paint.setColor(Color.argb(paint.getAlpha(), 255, 214, 0));
				canvas.drawText(seconds + " x 250 = " + seconds * 250,
						width / 2, 35, paint);
				canvas.drawText(cards + " x 500 = " + cards * 500, width / 2,
						68, paint);
			} else if (mState == BONUSFREE) {
				paint.setColor(Color.argb(paint.getAlpha(), 252, 252, 252));
				canvas.drawText(Resources.StrCardBonus, width / 2,
						height / 2 - 10, paint);
				paint.setColor(Color.argb(paint.getAlpha(), 255, 214, 0));
				canvas.drawText(cards + " x 500 = " + cards * 500, width / 2,
						height / 2 + 10, paint);
			} else if (mState == NEXT) {
				canvas.drawBitmap(imgNext, (width - imgNext.getWidth()) / 2,
						(height - imgNext.getHeight()) / 2, paint);
			} else if (mState == GAMEOVER) {
				// The GAMEOVER image is raised 15 px, and the message baseline sits at the bottom
				// edge of where the image would be without that shift.
				canvas.drawBitmap(imgGameOver,
						(width - imgGameOver.getWidth()) / 2,
						(height - imgGameOver.getHeight()) / 2 - 15, paint);
				paint.setColor(Color.argb(paint.getAlpha(), 252, 252, 252));
				canvas.drawText(gameOverMsg, width / 2,
						(height - imgGameOver.getHeight()) / 2
								+ imgGameOver.getHeight(), paint);
			} else if (mState == ROUNDOVER) {
				canvas.drawBitmap(imgRoundOver,
						(width - imgRoundOver.getWidth()) / 2,
						(height - imgRoundOver.getHeight()) / 2, paint);
			}
		}
		super.onDraw(canvas);
	}
}
