/*
 * Draws the deck area: two card backdrops, card1's face in the first slot, card2's face in the
 * second slot, and a deck image with the remaining count. startDeal places card1 to the right and
 * posts a 50 ms loop in which update moves it left by MOVEDIS until it rests at Card.LeftMargin.
 * dealCount lowers count, and once it reaches 5 or less it plays a hurry sound and starts a 500 ms
 * blink of the number. undo and stop end that hurry mode.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dorrotix.fivecard.Image;
import com.dorrotix.fivecard.Sound;
import com.dorrotix.fivecard.game.Card;

public class DeckView extends View {
	public static final int POKERWIDTH = 54;
	public static final int POKERHEIGHT = 79; // 54 * 125 / 85
	private Paint paint;
	private Rect rect;
	private Rect rect1;
	private Rect rect2;
	private Rect pokerRect;
	private Handler handler;
	private Runnable runnable;
	private Handler blinkHandler;
	private Runnable blinkRunnable;
	/**
	 * Pixels the sliding card moves per tick, and also the gap before the deck image.
	 */
	private static final int MOVEDIS = 10;
	/**
	 * True during the deal slide; card2 is not drawn while it is set.
	 */
	private boolean isRunning = false;
	private boolean isBlinking = false;
	/**
	 * Set when count first drops to 5 or below, so the hurry sound plays only once until undo or
	 * stop clears it.
	 */
	private boolean isHurry = false;
	private boolean isHideCount = false;
	private static final int TEXTSIZE = 12;
	public Card card1 = null;
	public Card card2 = null;
	public int count;
	public int lastCount;

	public DeckView(Context context, AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TEXTSIZE);
		paint.setColor(Color.rgb(250, 250, 250));
		paint.setTypeface(Typeface.SANS_SERIF);
		// rect is where card1 is drawn and moves during a deal; rect1 keeps the resting first
		// slot.
		rect = new Rect(Card.LeftMargin, 5, Card.LeftMargin + Card.CardWidth, 74);
		rect1 = new Rect(rect);
		rect2 = new Rect(Card.LeftMargin * 2 + Card.CardWidth, 5,
				Card.LeftMargin * 2 + 100, 74);
		pokerRect = new Rect(Card.LeftMargin * 2 + Card.CardWidth + MOVEDIS, 0,
				Card.LeftMargin * 2 + Card.CardWidth + POKERWIDTH + MOVEDIS, POKERHEIGHT);

		handler = new Handler();
		runnable = new Runnable() {
			public void run() {
				if (isRunning) {
					DeckView.this.update();
					DeckView.this.invalidate();
					// Reposts itself until update clears isRunning.
					handler.postDelayed(this, 50);
				}
			}
		};

		blinkHandler = new Handler();
		blinkRunnable = new Runnable() {
			public void run() {
				if (isBlinking) {
					isHideCount = !isHideCount;
					blinkHandler.postDelayed(this, 500);
					postInvalidate();
				}
			}
		};
	}

	/**
	 * Moves left by MOVEDIS unless that would reach or pass the margin, in which case it snaps to
	 * the margin and ends the slide. For example, starting 25 px past the margin it goes to 15,
	 * then 5, then snaps to 0 on the third tick.
	 */
	private void update() {
		if (rect.left - MOVEDIS > Card.LeftMargin) {
			rect.left -= MOVEDIS;
		} else {
			rect.left = Card.LeftMargin;
			isRunning = false;
		}
		rect.right = rect.left + Card.CardWidth;
	}

	/**
	 * Starts card1 MOVEDIS to the right of the second slot. The first update tick resets its width
	 * to Card.CardWidth.
	 */
	public void startDeal() {
		isRunning = true;
		rect = new Rect(Card.LeftMargin * 2 + Card.CardWidth + MOVEDIS, 5,
				Card.LeftMargin * 2 + 100 + MOVEDIS, 74);
		handler.post(runnable);
	}

	public void record() {
		lastCount = count;
	}

	/**
	 * Example: going from 6 to 5 starts the hurry mode, and further decrements do not restart it.
	 */
	public void dealCount() {
		--count;
		if (count <= 5 && !isHurry) {
			Sound.playSound(Sound.hurry);
			isHurry = true;
			isBlinking = true;
			blinkHandler.post(blinkRunnable);
		}
	}

	/**
	 * Ends hurry mode only if the undo brings the count back above 5. Clearing isBlinking lets
	 * blinkRunnable stop on its next run without posting again.
	 */
	public void undo() {
		count = lastCount;
		if (count > 5 && isHurry) {
			isHurry = false;
			isBlinking = false;
			isHideCount = false;
		}
	}

	/**
	 * Clears every flag and removes both pending runnables, so no slide or blink keeps going.
	 */
	public void stop() {
		isHurry = false;
		isHideCount = false;
		isRunning = false;
		isBlinking = false;
		handler.removeCallbacks(runnable);
		blinkHandler.removeCallbacks(blinkRunnable);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		return getMeasurement(measureSpec,
				Card.LeftMargin * 2 + Card.CardWidth + POKERWIDTH + MOVEDIS);
	}

	private int measureHeight(int measureSpec) {
		return getMeasurement(measureSpec, POKERHEIGHT);
	}

	/**
	 * EXACTLY uses the given size and AT_MOST the smaller of preferred and the limit; any other
	 * mode uses preferred. For example, AT_MOST 60 with preferred 79 gives 60.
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
	 * Card images are indexed by suit-1 and rank-1, so both start at 1. The count is centred on
	 * the deck image, with its baseline at 79/2 + 12/2 = 39 + 6 = 45.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(Image.imgCardBackdrop, null, rect1, null);
		canvas.drawBitmap(Image.imgCardBackdrop, null, rect2, null);
		if (card1 != null) {
			canvas.drawBitmap(Image.imgCard[card1.suit - 1][card1.rank - 1],
					null, rect, null);
		}
		if (card2 != null && !isRunning) {
			canvas.drawBitmap(Image.imgCard[card2.suit - 1][card2.rank - 1],
					null, rect2, null);
		}
		canvas.drawBitmap(Image.imgPoker, null, pokerRect, null);
		if (!isHideCount) {
			canvas.drawText(String.valueOf(count), Card.LeftMargin * 2 + Card.CardWidth
					+ MOVEDIS + POKERWIDTH / 2, POKERHEIGHT / 2
					+ TEXTSIZE / 2, paint);
		}
	}
}
