/*
 * Checks that sound effects and music follow the options, and that a finished game shows an ad for
 * a set time. Effects are seen through the SoundPool in Sound's private static field, which is
 * reached by reflection and read through Robolectric's shadow.
 */
package com.dorrotix.fivecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.widget.FrameLayout;

import com.dorrotix.fivecard.data.DataOptions;
import com.dorrotix.fivecard.view.ChallengeView;
import com.google.ads.GoogleAdView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SoundAdsTest extends Player {

	private ShadowSoundPool effects() throws Exception {
		// Reflection depends on the field name "sounds" in Sound; renaming it breaks this helper.
		Field sounds = Sound.class.getDeclaredField("sounds");
		sounds.setAccessible(true);
		return shadowOf((SoundPool) sounds.get(null));
	}

	@Test
	public void effectsAndMusicPlayAsTheOptionsAllow() throws Exception {
		DataOptions.update(new DataOptions.Options(true, true, false, false));
		// updateState is called after update so that Sound reads the new options.
		Sound.updateState();
		newGame(R.id.btnChallenge, "1");
		assertTrue(Sound.music.isPlaying());
		touch(0, 0);
		assertTrue(effects().wasResourcePlayed(R.raw.card));
		// Touching a space that already holds a card plays the error sound.
		touch(0, 0);
		assertTrue(effects().wasResourcePlayed(R.raw.errpos));
		back();
		click(R.id.btnEndGame);
		click(R.id.btnYes);
		assertFalse(Sound.music.isPlaying());

		DataOptions.update(new DataOptions.Options(false, false, false, false));
		Sound.updateState();
		// clearPlayed forgets the first game's sounds, so the card check below looks only at what
		// this game played.
		effects().clearPlayed();
		newGame(R.id.btnFree, "1");
		assertFalse(Sound.music.isPlaying());
		touch(0, 0);
		assertFalse(effects().wasResourcePlayed(R.raw.card));
		// With sound off, playMedia does not start the clip.
		Sound.playMedia(Sound.levelcomplete);
		assertFalse(Sound.levelcomplete.isPlaying());
	}

	@Test
	public void anAdShowsAtAGamesEndForTwentyFiveSeconds() {
		newGame(R.id.btnChallenge, "1");
		FrameLayout ads = (FrameLayout) activity.findViewById(R.id.layoutAds);
		assertEquals(0, ads.getChildCount());
		((ChallengeView) game()).handsView.seconds = 1;
		idle(1000);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof GoogleAdView);
		idle(24000);
		assertEquals(1, ads.getChildCount());
		idle(1000);
		assertEquals(0, ads.getChildCount());
	}
}
