package com.valmenix.Library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ftt.pw2.global.gl.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts GameActivity as Android does and reads what the engine ("engine: ...") and the services'
 * stand-ins ("nudge: ...", "tapjoy: ...", "facebook: ...") print.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private PrintStream systemOut;
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void startGame() {
		systemOut = System.out;
		System.setOut(new PrintStream(output, true));
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreOutput() {
		System.setOut(systemOut);
	}

	/** Runs what waits on the main looper, then gives every line printed since the last call. */
	protected List<String> lines() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<>(Arrays.asList(output.toString().split("\n")));
		lines.remove("");
		output.reset();
		return lines;
	}

	/** The engine's and stand-ins' lines among them. */
	protected List<String> printed() {
		List<String> printed = new ArrayList<>();
		for (String line : lines()) {
			if (line.matches("[a-z]+: .*")) {
				printed.add(line);
			}
		}
		return printed;
	}

	/** What the engine received, without the "engine: " prefix. */
	protected List<String> engine() {
		List<String> engine = new ArrayList<>();
		for (String line : printed()) {
			if (line.startsWith("engine: ")) {
				engine.add(line.substring(8));
			}
		}
		return engine;
	}

	/** The last measurement that MobileAppTracker handed to DefaultFunction. */
	protected JSONObject measured() throws JSONException {
		JSONObject measured = null;
		for (String line : lines()) {
			if (line.startsWith("MAT : didSucceedWithData - ")) {
				measured = new JSONObject(line.substring(line.indexOf('{')));
			}
		}
		return measured;
	}
}
