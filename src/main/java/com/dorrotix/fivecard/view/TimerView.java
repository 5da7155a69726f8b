/*
 * A 180×85 tournament-mode panel showing the deck number, the best score for that deck and a
 * countdown timer. start() posts a Runnable that reposts itself every 500 ms while it is running
 * and tournamentView is in GAMERUNNING. In the last 15 seconds the time blinks and a one-time
 * hurry sound plays, and at zero tournamentView.gameOver is called. tournamentView, deckNum and
 * bestScore are filled in by TournamentView, and stop() cancels any pending tick.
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
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dorrotix.fivecard.R;
import com.dorrotix.fivecard.Resources;
import com.dorrotix.fivecard.Sound;

import java.text.DecimalFormat;

public class TimerView extends View
{
    private static final int WIDTH = 180;
    private static final int HEIGHT = 85;
    
    private Bitmap imgMode;
    private Paint paint, paintTimer;
    private boolean isRunning = false;
    /**
     * Private and never cleared, so the hurry sound plays once per view instance, even after
     * stop() and start().
     */
    private boolean isCallHurry = false;

    private Handler handler;
    private Runnable runnable;

    /**
     * Set by TournamentView.setTimerView. The tick reads its gameState and calls its gameOver, so
     * it must be set before start().
     */
    public TournamentView tournamentView;

    /**
     * Written by TournamentView.loadLevel and shown on the next draw.
     */
    public int deckNum;
    public int bestScore;

    DecimalFormat leadZero = new DecimalFormat("00");
    public int seconds;

    public TimerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        imgMode = BitmapFactory.decodeResource(context.getResources(), R.drawable.tournamentmode);
        paint  = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14);
        paint.setTypeface(Typeface.SANS_SERIF);

        paintTimer = new Paint(paint);
        paintTimer.setTextAlign(Paint.Align.LEFT);
        paintTimer.setTextSize(12);
        paintTimer.setColor(Color.rgb(255, 214, 0));

        handler = new Handler();
        runnable = new Runnable()
        {
            // Runs every half second; a second is counted down on every other tick
            public void run()
            {
                // Outside GAMERUNNING a tick neither counts down nor reposts, so only start() resumes
                // the countdown.
                if ((isRunning) && (tournamentView.gameState == GameView.GAMERUNNING))
                {
                	// The phase of isHalf carries across stop() and start(), so a resumed
                	// countdown may lose its next second after one or two ticks.
                	if (isHalf)
                	{
                		seconds--;
                		isHalf = false;
                	}
                	else
                	{
                		isHalf = true;
                	}
                	
                    // Inside the last 15 seconds each tick flips isHideTime, which makes the
                    // digits blink every 500 ms.
                    if (seconds <= 15)
                    {
                        if (!isCallHurry)
                        {
                            Sound.playSound(Sound.hurry);
                            isCallHurry = true;
                        }
                        isHideTime = !isHideTime;
                    }
    
                    // Reaching zero ends the round. TournamentView.gameOver also calls stop(),
                    // which removes any queued tick.
                    if (seconds <= 0)
                    {
                        tournamentView.gameOver(Resources.StrTime);
                        isRunning = false;
                    }
                    else
                    {
                        handler.postDelayed(runnable, 500);
                    }
    
                    invalidate();
                }
            }
        };
    }

    /**
     * While true, onDraw prints only the label; stop() resets it so the digits reappear.
     */
    private boolean isHideTime = false;
    private boolean isHalf = false;

    public void start()
    {
        isRunning = true;
        handler.post(runnable);
    }

    public void stop()
    {
        isHideTime = false;
        isRunning = false;
        handler.removeCallbacks(runnable);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec)
    {
        return getMeasurement(measureSpec, WIDTH);
    }

    private int measureHeight(int measureSpec)
    {
        return getMeasurement(measureSpec, HEIGHT);
    }

    /**
     * Uses the preferred size unless the parent forces a size (EXACTLY) or caps it (AT_MOST,
     * taking the smaller of the two).
     */
    private int getMeasurement(int measureSpec, int preferred)
    {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.AT_MOST)
        {
            result = Math.min(preferred, specSize);
        }
        else if (specMode == MeasureSpec.EXACTLY)
        {
            result = specSize;
        }
        else
        {
            result = preferred;
        }
        return result;
    }

    protected void onDraw(Canvas canvas)
    {
        canvas.drawBitmap(imgMode, null, new Rect(0, 0, WIDTH, HEIGHT), null);

        // The previous draw left the text size at 12, so it must be reset to 14 before drawing the
        // deck number and score.
        paint.setTextSize(14);
        canvas.drawText(Resources.StrTournamentDeck + String.valueOf(deckNum), 90, 25, paint);
        
        canvas.drawText(String.valueOf(bestScore), 90, 60, paint);
        paint.setTextSize(12);
        canvas.drawText(Resources.StrBestScore, 90, 45, paint);
            
        if (!isHideTime)
        {
            // Minutes, then zero-padded seconds: seconds=9 shows "0:09".
            canvas.drawText(Resources.StrTimer + " " + String.valueOf(seconds/60) + ":" + leadZero.format(seconds%60), 60, 82, paintTimer);
        }
        else
        {
            canvas.drawText(Resources.StrTimer, 60, 82, paintTimer);
        }
        
        super.onDraw(canvas);
    }
}
