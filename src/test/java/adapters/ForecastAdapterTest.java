/*
 * Checks under Robolectric how ForecastAdapter binds rows. A forecast row gets a running countdown
 * and a replay row gets a fixed label. The countdown stops on pause, starts again on resume, and
 * is dropped when its view is rebound to a non-forecast item. Items are parsed from JSON, and time
 * is moved forward by idling the main looper.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.utils.TimerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import adapter.BaseDelegatedModAdapter;
import helpers.AdapterHelper;

@RunWith(RobolectricTestRunner.class)
public class ForecastAdapterTest
{
	/**
	 * Registers BaseDelegatedModAdapter so that BaseDelegatedMod JSON is read through it instead
	 * of Gson's reflection.
	 */
	private static final Gson GSON = new GsonBuilder().registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter()).create();

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Moves the main looper's clock forward n seconds and runs whatever was posted in that span,
	 * which is how timer ticks fire here.
	 */
	private static void seconds(int n)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	@Test
	public void rowsShowTheirKindAndForecastsCountDownWhileShown()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ForecastAdapter adapter = new ForecastAdapter(activity, new ArrayList<>());
		adapter.setAdapterHelper(new AdapterHelper(activity));
		// Sets the start one hour plus half a second ahead. A prompt first bind reads 01:00:00,
		// and 00:59:59 if a second passes first.
		long begin = System.currentTimeMillis() + 3600 * 1000L + 500;
		adapter.setItems(Arrays.asList(
				GSON.fromJson("{\"invokeType\":10001,\"viewType\":10001,\"title\":\"Soon\",\"liveStatus\":2,\"beginTime\":" + begin + "}", BaseDelegatedMod.class),
				GSON.fromJson("{\"invokeType\":10002,\"viewType\":10000,\"title\":\"Old\",\"liveThumb\":\"http://127.0.0.1/a.png\"}", BaseDelegatedMod.class)));

		View row = adapter.getView(0, null, null);
		assertEquals("Soon", text(row, R.id.forecast_title));
		assertTrue(text(row, R.id.forecast_state), text(row, R.id.forecast_state).matches("Starts in (01:00:00|00:59:59)"));
		// The title view's tag holds the row's timer callback. It is kept so the test can later
		// check that the manager no longer holds it.
		Object timer = row.findViewById(R.id.forecast_title).getTag();
		assertTrue(timer instanceof TimerManager.TimerCallback);
		((TextView) row.findViewById(R.id.forecast_state)).setText("");
		seconds(1);
		assertTrue(text(row, R.id.forecast_state).startsWith("Starts in"));

		adapter.pause();
		((TextView) row.findViewById(R.id.forecast_state)).setText("");
		seconds(2);
		// No tick runs while paused, so the label is still blank after two seconds.
		assertEquals("", text(row, R.id.forecast_state));
		adapter.resume();
		seconds(1);
		assertTrue(text(row, R.id.forecast_state).startsWith("Starts in"));

		View reused = adapter.getView(1, row, null); // scrolled away: the view shows the replay
		assertEquals("Old", text(reused, R.id.forecast_title));
		assertEquals("Replay", text(reused, R.id.forecast_state));
		// Rebinding clears the tag, and none of the manager's weak references still point at the
		// old callback.
		assertNull(reused.findViewById(R.id.forecast_title).getTag());
		Map<String, ?> timers = ReflectionHelpers.getField(TimerManager.getInstance(), "timers");
		assertTrue(timers.values().stream().noneMatch(ref -> ((java.lang.ref.WeakReference<?>) ref).get() == timer));
		seconds(2);
		// Two more seconds leave Replay in place, so no leftover timer writes into the reused
		// view.
		assertEquals("Replay", text(reused, R.id.forecast_state));
		adapter.release();
	}
}
