/*
 * Sends each of three data stores through its file: init binds the store to the application
 * context, update writes a record, and a second init reads it back into a new object.
 * assertNotSame shows that the value came from the file and not from the reference that was kept.
 */
package com.dorrotix.fivecard.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void optionsAreReadBackByAFreshInit() {
		DataOptions.init(context);
		// The arguments are sound, music, disable scores and tips, in the order the asserts below
		// read them.
		DataOptions.Options options = new DataOptions.Options(false, true, true, true);
		DataOptions.update(options);
		DataOptions.init(context);
		DataOptions.Options read = DataOptions.getRecord();
		assertNotSame(options, read);
		assertFalse(read.isSound);
		assertTrue(read.isMusic);
		assertTrue(read.isDisableScores);
		assertTrue(read.isTips);
	}

	@Test
	public void highScoresAreReadBackByAFreshInit() {
		DataHighScores.init(context);
		DataHighScores.HighScores scores = new DataHighScores.HighScores();
		scores.challenge = new DataHighScores.HighScores.HighScore("Al", 12500);
		scores.free = new DataHighScores.HighScores.HighScore("Bo", 40000);
		scores.deck[3] = new DataHighScores.HighScores.HighScore("Cy", 7500);
		DataHighScores.update(scores);
		DataHighScores.init(context);
		DataHighScores.HighScores read = DataHighScores.getRecord();
		assertNotSame(scores, read);
		assertEquals("Al", read.challenge.name);
		assertEquals(12500, read.challenge.score);
		assertEquals(40000, read.free.score);
		assertEquals("Cy", read.deck[3].name);
		assertEquals(7500, read.deck[3].score);
		// deck[4] was never set, so it reads back at the default score of 0.
		assertEquals(0, read.deck[4].score);
	}

	@Test
	public void theMaxLevelIsReadBackByAFreshInit() {
		DataMaxLevel.init(context);
		// The arguments are the challenge level and then the freestyle level.
		DataMaxLevel.update(new DataMaxLevel.MaxLevel(12, 31));
		DataMaxLevel.init(context);
		assertEquals(12, DataMaxLevel.getRecord().challenge);
		assertEquals(31, DataMaxLevel.getRecord().free);
	}
}
