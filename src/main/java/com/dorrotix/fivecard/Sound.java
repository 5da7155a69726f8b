/*
 * Wraps audio playback in static state. Short effects go through one SoundPool addressed by sample
 * IDs, and the level-complete jingle and the background music each use their own MediaPlayer. init
 * loads everything and must run before any play or pause call, and release frees the players. The
 * isSound and isMusic flags, copied from the stored options by updateState, gate only the starting
 * of playback.
 */
package com.dorrotix.fivecard;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dorrotix.fivecard.data.DataOptions;

public class Sound {

    // 音频对象
    public static int card, card2, errpos, alert, hurry, gameover;
    /**
     * Sample IDs for the four hand sounds, indexed 0 to 3; any other index throws.
     */
    public static int[] hand = new int[4];
    public static MediaPlayer levelcomplete, music;
    private static SoundPool sounds;
    public static boolean isSound = true;
    public static boolean isMusic = true;

    public static void init(Context context) {
        // 更新设置
        updateState();

        sounds = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        card = sounds.load(context, R.raw.card, 1);
        card2 = sounds.load(context, R.raw.card2, 1);
        errpos = sounds.load(context, R.raw.errpos, 1);
        alert = sounds.load(context, R.raw.alert, 1);
        hurry = sounds.load(context, R.raw.hurry, 1);
        gameover = sounds.load(context, R.raw.gameover, 1);
        hand[0] = sounds.load(context, R.raw.hand1, 1);
        hand[1] = sounds.load(context, R.raw.hand2, 1);
        hand[2] = sounds.load(context, R.raw.hand3, 1);
        hand[3] = sounds.load(context, R.raw.hand4, 1);

        levelcomplete = MediaPlayer.create(context, R.raw.levelcomplete);

        music = MediaPlayer.create(context, R.raw.music);
    }

    // 播放音效
    public static void playSound(int id) {
        if (isSound)
            sounds.play(id, 1, 1, 1, 0, 1);
    }

    // 播放音乐或音效
    public static final void playMedia(MediaPlayer media) {
        // This is gated by isSound rather than isMusic, and a player that is already running is
        // left alone instead of being restarted.
        if (isSound && !media.isPlaying()) {
            media.seekTo(0);
            media.start();
        }
    }

    public static final void playMusic() {
        if (isMusic && !music.isPlaying()) {
            music.setLooping(true);
            music.start();
        }
    }

    public static final void pauseMusic() {
        if (music.isPlaying())
            music.pause();
    }

    // 销毁音频类
    public static final void release() {
        sounds.release();

        levelcomplete.stop();
        levelcomplete.release();

        music.stop();
        music.release();
    }

    // 更新状态
    public static final void updateState() {
        // This only changes the flags, so music that is already playing keeps going until
        // pauseMusic is called.
        Sound.isSound = DataOptions.getRecord().isSound;
        Sound.isMusic = DataOptions.getRecord().isMusic;
    }

}
