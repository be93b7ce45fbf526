/*
 * A full-screen Processing game in which the player taps and then shakes the phone. Accelerometer
 * callbacks append readings to three per-axis lists. Each frame, draw dispatches on gameState
 * through START, PLAY, END and RESET. During PLAY a one-second Timer counts timeLeft down and
 * turns the readings into a score. Taps move the game from the start screen to play and from the
 * end screen to reset, and reset clears the readings and goes back to START.
 */
package com.garnono.FranticFonoFrenzy;

import ketai.sensors.KetaiSensor;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.data.FloatList;

public class FranticFonoFrenzy extends PApplet {

	KetaiSensor sensor;
	/**
	 * Every reading since the last reset, one list per axis; only resetGame clears them.
	 */
	FloatList accx, accy, accz;
	int score, countdown, maxScore, timeLeft;
	float footer;
	Timer countDownTimer;
	PFont font;
	PImage start, play, afterthrow;
	String gameState, title = "SHAKE YOUR PHONE",
			playHint = "tap the screen and shake your phone", praise = "WOW!",
			restartHint = "touch anywhere to restart";

	/**
	 * Takes the largest sample of the round on each axis and subtracts 9: maxima 12, 10 and 8
	 * give 21.
	 */
	public int accel() {
		return (int) (accx.max() + accy.max() + accz.max() - 9);
	}

	public void draw() {
		if (gameState == "START") {
			startGame();
		} else if (gameState == "PLAY") {
			playGame();
		} else if (gameState == "END") {
			endGame();
		}

		// This check sits outside the chain, so a RESET set by endGame is handled in the same
		// frame.
		if (gameState == "RESET") {
			resetGame();
		}

	}

	public void endGame() {
		image(afterthrow, 0, 0, width, height);
		textSize(random(600));
		fill(random(255), random(255));
		text(praise, 0, 0, width, height - footer);

		fill(0xFF5E00CF);
		textSize(108);
		text("you are so talented\nYou scored: " + score, width / 2, height
				- footer);

		// maxScore never decreases, and resetGame leaves it alone, so it lasts across rounds.
		maxScore = findMaxScore();
		fill(0xFF00D278);
		textSize(72);
		text("max score: " + maxScore, width / 2, height - 100);

		if (mousePressed == true) {
			gameState = "RESET";
		}

	}

	public int findMaxScore() {
		return score > maxScore ? score : maxScore;
	}

	public static void main(String[] args) {
		PApplet.main(FranticFonoFrenzy.class.getName());
	}

	public void onAccelerometerEvent(float x, float y, float z) {
		accx.append(x);
		accy.append(y);
		accz.append(z);
	}

	public void playGame() {

		text(score, width / 2, height / 2);

		image(play, 0, 0, width, height);
		textSize(2000);
		fill(random(255), random(255), 0);
		// With timeLeft starting at 5, the score is recomputed at the first four expiries, 4, 3, 2
		// and 1; the fifth expiry sees 1 and ends the round about five seconds after the tap.
		if (countDownTimer.complete()) {
			if (timeLeft > 1) {
				countDownTimer.start();
				timeLeft -= 1;
				score = accel();
			} else {
				gameState = "END";
			}
		}
		text(timeLeft, width / 2, height / 2);

	}

	public void resetGame() {
		score = 0;
		timeLeft = 5;
		accx.clear();
		accy.clear();
		accz.clear();
		gameState = "START";
		// Blocks the sketch for one second before the start screen is drawn.
		delay(1000);
	}

	public void settings() {
		fullScreen();
	}

	public void setup() {
		sensor = new KetaiSensor(this);
		sensor.start();
		accx = new FloatList();
		accy = new FloatList();
		accz = new FloatList();
		orientation(PORTRAIT);
		// A quarter of the screen height, kept at the bottom for the hint and score lines.
		footer = height / 4;
		countDownTimer = new Timer(1000);
		start = loadImage("1.png");
		play = loadImage("2.png");
		afterthrow = loadImage("3.png");
		font = loadFont("FSC.vlw");
		textAlign(CENTER, CENTER);
		textFont(font);
		// gameState is null until this call, so draw would match no state and draw nothing.
		resetGame();
	}

	public void startGame() {
		image(start, 0, 0, width, height);
		textSize(300);
		float startX = random(-100, 100);
		float startY = random(-100, 100);
		fill(random(255), 0, random(255));
		text(title, startX, startY, width, height - footer);
		fill(0xFF5E00CF);
		textSize(108);
		text(playHint, 0, height - footer * 2, width, footer * 2);
		fill(0xFF00D278);
		textSize(72);
		text("max score: " + maxScore, width / 2, height - 100);

		if (mousePressed == true) {
			gameState = "PLAY";
			countDownTimer.start();
		}

	}

	class Timer {
		int startTime, interval;

		Timer(int interval) {
			this.interval = interval;
		}

		public boolean complete() {
			// Strictly greater, so this is true only after more than interval milliseconds have
			// passed since the last start.
			return millis() - startTime > interval;
		}

		public void start() {
			startTime = millis();
		}

	}
}
