/*
 * Robolectric tests for the album screen. AsyncTask work runs inline and external storage is
 * mounted, so MyVideo's folder scan has finished once setup and a main-looper idle return. The
 * tests check that a folder holding myaudio1.m4a, myaudio2.m4a and other.m4a lists only the first
 * two, and that tapping a cell hands that file's path to VideoPlay. They also check that a missing
 * folder gives a toast, and that both the back button and the back key return home while the
 * shared click counter decides when an interstitial loads.
 */
package com.examples.ffmpeg4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dapps.videotoconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MyVideoTest
{
	@Before
	public void setUp()
	{
		// Running AsyncTask bodies on the calling thread removes any need to wait for a background
		// thread.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// totalClick is static, so each test starts it at zero.
		Global.totalClick = 0;
	}

	@Test
	public void listsSavedFilesAndPlaysTheTappedOne() throws Exception
	{
		File folder = new File(Environment.getExternalStorageDirectory(), "AudioConverter");
		folder.mkdirs();
		for (String name : new String[] { "myaudio1.m4a", "myaudio2.m4a", "other.m4a" })
			new File(folder, name).createNewFile();
		MyVideo activity = Robolectric.buildActivity(MyVideo.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("My Album", ((TextView) activity.findViewById(R.id.tvVideolistname2)).getText().toString());
		GridView grid = (GridView) activity.findViewById(R.id.VideogridView);
		assertEquals(2, grid.getAdapter().getCount());
		// The two names are compared as sets because File.listFiles gives no fixed order.
		assertEquals(new HashSet<>(Arrays.asList("myaudio1.m4a", "myaudio2.m4a")), new HashSet<>(Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1))));

		View cell = grid.getAdapter().getView(1, null, grid);
		String name = ((TextView) cell.findViewById(R.id.file_name)).getText().toString();
		cell.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlay.class.getName(), next.getComponent().getClassName());
		// VideoPlay is built from the captured Intent, and the path it plays must equal the tapped
		// cell's file. This shows the tap set the shared path before starting it.
		VideoPlay play = Robolectric.buildActivity(VideoPlay.class, next).setup().get();
		assertEquals(new File(folder, name).getPath(), shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoPath());
	}

	@Test
	public void withoutTheFolderSaysNoVideoFound()
	{
		Robolectric.buildActivity(MyVideo.class).setup();
		assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * An interstitial load is detected through a log line with the message "Ad Load", not through
	 * the ad object.
	 */
	private static boolean interstitialLoaded()
	{
		return ShadowLog.getLogs().stream().anyMatch(log -> "Ad Load".equals(log.msg));
	}

	@Test
	public void backReturnsHomeAndTheSeventhClickLoadsAnInterstitial()
	{
		MyVideo activity = Robolectric.buildActivity(MyVideo.class).setup().get();
		View back = activity.findViewById(R.id.btnBack);
		// Starting at 5, the first click brings the counter to 6 with no ad. The second click, the
		// seventh overall, resets it to 0 and loads one.
		Global.totalClick = 5;
		back.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Start_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(6, Global.totalClick);
		assertFalse(interstitialLoaded());
		back.performClick();
		assertEquals(0, Global.totalClick);
		assertTrue(interstitialLoaded());

		// A fresh activity checks the back key separately from the on-screen button.
		MyVideo other = Robolectric.buildActivity(MyVideo.class).setup().get();
		other.onBackPressed();
		assertEquals(Start_Activity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}
}
