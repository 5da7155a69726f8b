/*
 * A game view for tournament mode that keeps a linked TimerView in step with the game. The timer
 * starts with the game, stops on pause, end and game over, and restarts on resume only while
 * running. loadLevel also passes the deck number and that deck's best score to the timer.
 * setTimerView must run before startGame or loadLevel, since both use timerView.
 */
package com.dorrotix.fivecard.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.dorrotix.fivecard.Sound;
import com.dorrotix.fivecard.data.DataHighScores;
import com.dorrotix.fivecard.level.TLevel;

public class TournamentView extends GameView
{
    public TimerView timerView;
    
    public TournamentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // Static field, so it always refers to the most recently constructed instance.
        TLevel.view = this;
    }
    
    public void startGame()
    {
        super.startGame();

        timerView.start();
    }
    
    public void loadLevel(int level, boolean isFirst)
    {
        super.loadLevel(level, isFirst);
        
        timerView.deckNum = level;
        TLevel.loadLevel(level);
        
        // Levels are 1-based, so level 1 reads deck[0].
        timerView.bestScore = DataHighScores.getRecord().deck[level - 1].score;
        
        dealDeck();
        
        if (isFirst)
        {
            // Only on the first load: shows the READY dialog and sends message 200 to readyHandler
            // 1500 ms later.
            readyHandler.sendEmptyMessageDelayed(200, 1500);
            dialogView.setState(DialogView.READY);
        }
    }

    public void setTimerView(TimerView view)
    {
        timerView = view;
        timerView.tournamentView = this;
    }

    /**
     * Called by TimerView at zero. It freezes play, disables save and undo, and sends message 300
     * (arg1 100) to transitionHandler after 800 ms.
     */
    void gameOver(String msg)
    {
        setAdView();

        Sound.pauseMusic();
        gameState = GAMEOVER;
        deckView.stop();
        btnSave.setEnabled(false);
        btnUndo.setEnabled(false);

        Message m = new Message();
        m.what = 300;
        m.arg1 = 100;
        transitionHandler.sendMessageDelayed(m, 800);
        
        timerView.stop();

        Sound.playMedia(Sound.levelcomplete);
    }
    
    public void pause()
    {
        super.pause();
        // seconds is left as is, so resume() continues the countdown from where it stopped.
        timerView.stop();
    }
    
    public void resume()
    {
        super.resume();
        // Restarts only in GAMERUNNING, because a tick in any other state would stop at once.
        if (gameState == GAMERUNNING)
        {
            timerView.start();
        }
    }
    
    public void endGame()
    {
        super.endGame();
        timerView.stop();
    }
}
