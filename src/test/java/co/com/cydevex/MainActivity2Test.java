/*
 * Runs MainActivity2 under Robolectric and checks what it shows: the ad banner and compass layout,
 * headings drawn from accelerometer and magnetic-field events, the dial's text, the missing-sensor
 * and exit dialogs, and that pausing stops readings. Tests that need sensors start through
 * start(), which adds them to the shadow SensorManager before the activity is set up and stores
 * that manager in the field so send() can later feed events to whatever listeners the activity
 * registered. Headings are read back by drawing the compass onto a recording Canvas, not by
 * reading fields of the activity.
 */
package co.com.cydevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
	/**
	 * Set only by start(); send() and sendPair() fail with a null manager if a test built the
	 * activity another way.
	 */
	private SensorManager sensorManager;

	/** Starts the activity as Android would, after giving the device the listed sensors. */
	private ActivityController<MainActivity2> start(int... sensorTypes) {
		ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class);
		// controller.get() gives the activity before onCreate, so sensors added here already exist
		// when setup() runs create, start and resume.
		sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		for (int type : sensorTypes) {
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type));
		}
		return controller.setup();
	}

	private ActivityController<MainActivity2> startWithBothSensors() {
		return start(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
	}

	private void send(int type, float x, float y, float z) {
		// getDefaultSensor must find the sensor added in start(), so only types passed to start()
		// can be sent.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager.getDefaultSensor(type)).setValues(new float[] {x, y, z}).build());
	}

	private void sendPair(float x, float y, float z) {
		// Gravity straight along +z means a flat device, so the field reading that follows alone
		// sets the heading.
		send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
		send(Sensor.TYPE_MAGNETIC_FIELD, x, y, z);
	}

	private static MyCompassView compassOf(MainActivity2 activity) {
		return (MyCompassView) ((LinearLayout) activity.findViewById(R.id.lyprincipal)).getChildAt(0);
	}

	/** The texts the view draws, in order. */
	private static List<String> drawnTexts(View view) {
		List<String> texts = new ArrayList<>();
		// createBitmap throws for a zero width or height, so the view must already be laid out;
		// drawText is overridden to record the strings instead of drawing them.
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		};
		view.draw(canvas);
		return texts;
	}

	/** The heading the compass shows in degrees and minutes. */
	private static String shownHeading(MainActivity2 activity) {
		// Tick labels end in "°", so the heading is the only text ending in a minutes mark; get()
		// throws if none was drawn.
		return drawnTexts(compassOf(activity)).stream().filter(t -> t.endsWith("'")).findFirst().get();
	}

	private static void click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs whatever the click posted, such as finishing the activity,
		// before the test checks.
		ShadowLooper.idleMainLooper();
	}

	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startShowsBannerAndCompass() {
		// No sensors are added here, so the sensorManager field stays null in this test.
		MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();

		LinearLayout lypropaganda = activity.findViewById(R.id.lypropaganda);
		LinearLayout lyprincipal = activity.findViewById(R.id.lyprincipal);
		assertEquals(1, lypropaganda.getChildCount());
		assertTrue(lypropaganda.getChildAt(0) instanceof AdView);
		assertEquals(1, lyprincipal.getChildCount());
		View compass = lyprincipal.getChildAt(0);
		assertTrue(compass instanceof MyCompassView);
		assertTrue(lypropaganda.getChildAt(0).getHeight() > 0);
		assertTrue(compass.getHeight() > 0 && compass.getWidth() > 0);
		assertTrue(compass.isShown());
	}

	@Test
	public void sensorPairsBecomeHeadings() {
		MainActivity2 activity = startWithBothSensors().get();

		// Before any accelerometer reading no pair exists, so the heading stays 0.
		send(Sensor.TYPE_MAGNETIC_FIELD, -22, 0, -40);
		assertEquals("0°0'", shownHeading(activity));
		// Field × gravity gives east: (-22,0,-40) × (0,0,9.81) = (0,215.82,0), so east is +y,
		// north is -x and the azimuth is atan2(1,0) = 90.
		send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
		assertEquals("90°0'", shownHeading(activity));
		// A field parallel to gravity gives no rotation, so the pair is skipped.
		sendPair(0, 0, -40);
		assertEquals("90°0'", shownHeading(activity));
		// Now east is -y, an azimuth of -90 that the dial shows as 270.
		sendPair(22, 0, -40);
		assertEquals("270°0'", shownHeading(activity));
		// East is +x and north +y, so atan2(0,1) = 0.
		sendPair(0, 22, -40);
		assertEquals("0°0'", shownHeading(activity));
	}

	@Test
	public void dialShowsHeadingInDegreesAndMinutes() {
		MainActivity2 activity = startWithBothSensors().get();
		// 0.75 of a degree is 45 minutes, so 123.75 should read 123°45'.
		compassOf(activity).updateData(123.75f);

		List<String> texts = drawnTexts(compassOf(activity));
		assertEquals(2, texts.stream().filter("123°45'"::equals).count());
		assertTrue(texts.containsAll(List.of("N", "W", "S", "E")));
		// Labels every 15 degrees from 0 to 345, and none between them, as the check for 5° shows.
		for (int i = 0; i < 360; i += 15) {
			assertTrue(texts.contains(i + "°"));
		}
		assertFalse(texts.contains("5°"));
	}

	@Test
	public void noMagneticSensorShowsMessageAndAcceptCloses() {
		MainActivity2 activity = start(Sensor.TYPE_ACCELEROMETER).get();

		assertEquals("Atention: Sensor Orientation Not Found", latestMessage());
		// Showing the dialog alone must not close the activity; only the positive button does.
		assertFalse(activity.isFinishing());
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksBeforeExitingAndHomeIsLeftAlone() {
		MainActivity2 activity = startWithBothSensors().get();

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Exit?", latestMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// False means the activity leaves HOME to the system.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
	}

	@Test
	public void pauseStopsReadingsAndResumeRestartsThem() {
		ActivityController<MainActivity2> controller = startWithBothSensors();
		MainActivity2 activity = controller.get();
		// Sets the heading to 90 before pausing.
		sendPair(-22, 0, -40);

		controller.pause();
		// Sent while paused; the heading staying 90 shows no listener received it.
		sendPair(22, 0, -40);
		assertEquals("90°0'", shownHeading(activity));

		controller.resume();
		// The same reading after resume moves the heading to 270, so the listener was registered
		// again.
		sendPair(22, 0, -40);
		assertEquals("270°0'", shownHeading(activity));
	}
}
