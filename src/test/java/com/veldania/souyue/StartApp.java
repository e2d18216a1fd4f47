/*
 * Runs one activity under Robolectric against StandInServer as a manual entry point: system
 * properties pick the activity, its string extras and an optional signed-in user. After setup it
 * sleeps and idles the main looper fifty times, about five seconds, so replies can arrive. It then
 * prints visible texts and the text of loaded pages, and renders the decor view to a PNG.
 */
package com.veldania.souyue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldania.standin.LoginActivity;
import com.veldania.standin.StandInServer;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs the app under Robolectric. -Dactivity=class (default MainActivity),
 * -Dextras=key=value;key=value, -Duser=name to sign a user in first. Prints the texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		StandInServer.ensureStarted(RuntimeEnvironment.getApplication());
		if (System.getProperty("user") != null)
		{
			LoginActivity.signIn(System.getProperty("user"));
		}
		Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
				System.getProperty("activity", "com.veldania.souyue.activity.MainActivity")));
		// Extras are split on semicolons and each at its first equals sign, so a=b=c gives key a
		// and value b=c; parts without one, including the empty default, are skipped.
		for (String extra : System.getProperty("extras", "").split(";"))
		{
			if (extra.contains("="))
			{
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		// asSubclass throws ClassCastException when the named class is not an Activity, failing
		// before setup.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		for (int i = 0; i < 50; i++)
		{
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		print(root);
		// The decor view must have been laid out with a nonzero size, since createBitmap rejects a
		// zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screenshot.png");
	}

	private static void print(View view) throws Exception
	{
		// A hidden or gone view skips its whole subtree, children included.
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		if (view instanceof WebView && Shadows.shadowOf((WebView) view).getLastLoadedUrl() != null)
		{
			String url = Shadows.shadowOf((WebView) view).getLastLoadedUrl();
			System.out.println("page: " + url);
			// The page is fetched again from its URL; the \A delimiter reads the whole stream as
			// one token, and an empty page makes next throw.
			try (java.util.Scanner page = new java.util.Scanner(new URL(url).openStream(), "UTF-8"))
			{
				// Script and title blocks go with their contents, matched to their own closing tag
				// by the back reference, then all other tags are stripped, leaving text lines.
				for (String line : page.useDelimiter("\\A").next().replaceAll("(?s)<(script|title).*?</\\1>|<[^>]+>", "").split("\n"))
				{
					if (!line.trim().isEmpty())
					{
						System.out.println("page text: " + line.trim());
					}
				}
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			System.out.println("screen: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
