/*
 * Robolectric tests that launch PribeTia through its launcher intent and drive its red button with
 * synthetic touch events. They check the window flags, the button's background resource, the
 * vibration length and the buzzer player's state. Every test calls start() first, because the
 * helpers read the activity and button fields it sets.
 */
package com.pribetia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PribeTiaTest
{
	private PribeTia activity;
	private View button;

	private void start()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pribetia");
		assertEquals(PribeTia.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so the window and views
		// exist before any assertion.
		activity = Robolectric.buildActivity(PribeTia.class, launch).setup().get();
		button = activity.findViewById(R.id.redButton);
	}

	private void touch(int action)
	{
		// Time and coordinates are all zero; only the action varies between calls.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private int image()
	{
		// Compares the resource id Robolectric recorded when the background drawable was loaded,
		// not the drawable itself.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	private long vibrated()
	{
		return shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds();
	}

	@Test
	public void startsFullScreenWithoutTitleOnRaisedButton()
	{
		start();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.redbutton_up, image());
	}

	@Test
	public void pressShowsPressedImageVibratesAndBuzzesThenFreesPlayer()
	{
		// Gives the buzzer URI a 500 ms duration so the shadow player can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.pribetia/" + R.raw.buzzer),
			new ShadowMediaPlayer.MediaInfo(500, 0));
		// One-element array lets the lambda keep the shadow it receives.
		ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
		start();
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.redbutton_down, image());
		assertEquals(500, vibrated());
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
		// Advancing 500 ms lets playback finish, after which the player must be in END.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
	}

	@Test
	public void pressWithoutPreparedSoundStillVibrates()
	{
		// No media info is registered here, so only the vibration is asserted.
		start();
		touch(MotionEvent.ACTION_DOWN);
		assertEquals(500, vibrated());
	}

	@Test
	public void letGoShowsRaisedImage()
	{
		start();
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		assertEquals(R.drawable.redbutton_up, image());
	}
}
