/*
 * A 180×85 challenge-mode panel: it draws one row of progress boxes per challenge and counts down
 * a timer. start() posts a Runnable on the Handler, and each tick reposts itself every 500 ms
 * while it is running and the linked challengeView is in GAMERUNNING. Within the last 15 seconds
 * the time blinks and a one-time hurry sound plays, and at zero challengeView.gameOver is called.
 * stop() removes any pending tick and shows the time again. Callers must assign challengeView
 * before start(), and seconds and challenges are read on each tick or draw.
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
import com.dorrotix.fivecard.game.GameLogic;
import com.dorrotix.fivecard.level.ChallengeMode;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PokerHands extends View
{
    /**
     * Preferred size in pixels, used both for measuring and as the rectangle the background is
     * stretched into.
     */
    private static final int WIDTH = 180;
    private static final int HEIGHT = 85;
    private static final int BOXSIZE = 12;
    
    private Bitmap imgMode, imgBox, imgBoxCheck;
    private Paint paint, paintTimer;
    private boolean isRunning = false;
    /**
     * Private and never cleared, so the hurry sound plays at most once for the life of this view,
     * even across stop() and start().
     */
    private boolean isCallHurry = false;
    
    private Handler handler;
    private Runnable runnable;

    /**
     * Each entry becomes one row, spaced 15 px apart from y=10, and is re-read on every draw.
     */
    public ArrayList<ChallengeMode> challenges = new ArrayList<ChallengeMode>();
    public ChallengeView challengeView;
    
    DecimalFormat leadZero = new DecimalFormat("00");
    /**
     * Remaining time in seconds, set by the caller before start().
     */
    public int seconds;
    
    public PokerHands(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        imgMode = BitmapFactory.decodeResource(context.getResources(), R.drawable.challengemode);
        imgBox = BitmapFactory.decodeResource(context.getResources(), R.drawable.box);
        imgBoxCheck = BitmapFactory.decodeResource(context.getResources(), R.drawable.boxcheck);
    
        paint  = new Paint(Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(BOXSIZE);
        paint.setTypeface(Typeface.SANS_SERIF);
        
        paintTimer = new Paint(paint);
        paintTimer.setColor(Color.rgb(255, 214, 0));

        handler = new Handler();
        runnable = new Runnable()
        {
            // Runs every half second; a second is counted down on every other tick
            public void run()
            {
                // Outside GAMERUNNING a tick neither counts down nor reposts, so the chain ends and
                // only start() brings it back.
                if ((isRunning) && (challengeView.gameState == GameView.GAMERUNNING))
                {
                	// isHalf starts false and is kept across stop() and start(). After a fresh
                	// start, the immediate first tick only flips it, so the first decrement comes
                	// 500 ms later.
                	if (isHalf)
                	{
                		seconds--;
                		isHalf = false;
                	}
                	else
                	{
                		isHalf = true;
                	}
                	
                    // From 15 seconds down, every tick toggles isHideTime, so the time blinks on
                    // and off each half second.
                    if (seconds <= 15)
                    {
                        if (!isCallHurry)
                        {
                            Sound.playSound(Sound.hurry);
                            isCallHurry = true;
                        }
                        isHideTime = !isHideTime;
                    }
        
                    // At zero no repost is made, and clearing isRunning keeps any tick still
                    // queued from counting further.
                    if (seconds <= 0)
                    {
                        challengeView.gameOver(Resources.StrTime);
                        isRunning = false;
                    }
                    else
                    {
                        handler.postDelayed(runnable, 500);
                    }
        
                    // Redraws on every tick so both the countdown and the blink become visible.
                    invalidate();
                }
            }
        };
    }
    
    /**
     * When true, onDraw shows the timer label without digits; stop() clears it so a stopped view
     * still shows the time.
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
     * AT_MOST caps the preferred size at the limit, EXACTLY takes the given size, and anything
     * else uses the preferred size. For example, AT_MOST 150 with preferred 180 gives 150.
     */
    private int getMeasurement(int measureSpec, int preferred)
    {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
     
        if(specMode == MeasureSpec.AT_MOST)
        {
            result = Math.min(preferred, specSize);
        }
        else if(specMode == MeasureSpec.EXACTLY)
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
        // A null source rectangle stretches the whole bitmap into 180×85, whatever size was
        // measured.
        canvas.drawBitmap(imgMode, null, new Rect(0, 0, WIDTH, HEIGHT), null);

        ChallengeMode cm;
        int size = challenges.size();

        for (int i = 0; i < size; i++)
        {
            cm = challenges.get(i);

            // Example: finished 2, needed 4 on row i=1 draws checked boxes at x=10 and 25 and
            // empty ones at x=40 and 55, all at y=25.
            for (int j = 0; j < cm.finished; j++)
            {
                canvas.drawBitmap(imgBoxCheck, j*15 + 10, i*15 + 10, null);
            }

            for (int k = cm.finished; k < cm.needed; k++)
            {
                canvas.drawBitmap(imgBox, k*15 + 10, i*15 + 10, null);
            }

            canvas.drawText(GameLogic.Types.get(cm.type), 78, i*15 + 20, paint);
        }

        if (!isHideTime)
        {
            // Minutes, then seconds padded to two digits: seconds=75 shows "1:15".
            canvas.drawText(Resources.StrTimer + " " + String.valueOf(seconds/60) + ":" + leadZero.format(seconds%60), 60, 82, paintTimer);
        }
        else
        {
            canvas.drawText(Resources.StrTimer, 60, 82, paintTimer);
        }

        super.onDraw(canvas);
    }
        
    
}
