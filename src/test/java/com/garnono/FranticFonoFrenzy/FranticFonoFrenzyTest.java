/*
 * Drives one shared FranticFonoFrenzy sketch through its start, countdown, end and restart
 * screens. Tests run in name order, so each begins in the state the previous one left. Taps are
 * simulated through mousePressed, readings go straight into onAccelerometerEvent, and waitUntil
 * polls the running sketch for each expected change.
 */
package com.garnono.FranticFonoFrenzy;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import processing.core.PApplet;
import processing.data.IntList;

/** One running sketch; each test goes on from where the one before left it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FranticFonoFrenzyTest {

	static FranticFonoFrenzy sketch = new FranticFonoFrenzy();

	/**
	 * Polls every 5 ms and fails the test once 10 seconds pass without done returning true.
	 */
	static void waitUntil(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	static void tap() throws Exception {
		String from = sketch.gameState;
		sketch.mousePressed = true;
		// The != compares references, so any new String assigned to gameState ends the wait, and
		// the press stays held until the sketch has reacted.
		waitUntil(() -> sketch.gameState != from);
		sketch.mousePressed = false;
	}

	static void playRound(float... xyz) throws Exception {
		tap();
		// From END the first tap returns to START and the second starts PLAY.
		tap();
		for (int i = 0; i < xyz.length; i += 3) {
			sketch.onAccelerometerEvent(xyz[i], xyz[i + 1], xyz[i + 2]);
		}
		waitUntil(() -> sketch.gameState == "END");
		// endGame() sets the max score a frame after the state turns END.
		int frame = sketch.frameCount;
		waitUntil(() -> sketch.frameCount > frame + 1);
	}

	@Test
	public void test1LaunchOpensFullScreenStartScreen() throws Exception {
		PApplet.runSketch(new String[] { "FranticFonoFrenzy" }, sketch);
		waitUntil(() -> sketch.frameCount > 2);
		assertEquals("START", sketch.gameState);
		assertEquals(sketch.displayWidth, sketch.width);
		assertEquals(sketch.displayHeight, sketch.height);
		assertEquals(0, sketch.maxScore);
	}

	@Test
	public void test2TapPlaysFiveSecondCountdownThatTapsDoNotChange() throws Exception {
		tap();
		long start = System.currentTimeMillis();
		// A flat reading and a 100 ms press during PLAY must not alter the countdown.
		sketch.onAccelerometerEvent(0, 0, 9.81f);
		sketch.mousePressed = true;
		Thread.sleep(100);
		sketch.mousePressed = false;
		IntList seen = new IntList();
		waitUntil(() -> {
			seen.appendUnique(sketch.timeLeft);
			return sketch.gameState != "PLAY";
		});
		// appendUnique keeps first-seen order, so a repeated or skipped second fails this.
		assertArrayEquals(new int[] { 5, 4, 3, 2, 1 }, seen.array());
		assertEquals("END", sketch.gameState);
		long took = System.currentTimeMillis() - start;
		assertTrue(took + " ms", took > 4500 && took < 8000);
	}

	@Test
	public void test3ShakeScoresRoundsLargestReadingsAndEndScreenKeepsBest() throws Exception {
		playRound(12, 10, 8, 20, 5, 3);
		assertEquals(29, sketch.score);
		assertEquals(29, sketch.maxScore);
		playRound(1, 1, 9.8f);
		assertEquals(2, sketch.score);
		assertEquals(29, sketch.maxScore);
	}

	@Test
	public void test4TapOnEndScreenResetsRoundAndKeepsMax() throws Exception {
		tap();
		assertEquals("START", sketch.gameState);
		// Sizes cannot be negative, so a zero sum shows all three reading lists are empty.
		assertEquals(0, sketch.score + sketch.accx.size() + sketch.accy.size() + sketch.accz.size());
		assertEquals(5, sketch.timeLeft);
		assertEquals(29, sketch.maxScore);
	}
}
