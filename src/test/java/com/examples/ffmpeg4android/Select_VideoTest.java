/*
 * Robolectric tests for the video picker, fed by rows inserted into MediaStore through the content
 * resolver. They check that rows are ordered newest first and show the right size and duration
 * text. They check that a tap starts ViewVideo with the file path and sets Global.video_name. They
 * check that each thumbnail stays tied to its own video when one fails to load or a row is
 * removed, and that the back button's click counter loads an interstitial on the fifth click.
 */
package com.examples.ffmpeg4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dapps.videotoconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Select_VideoTest
{
	@Before
	public void setUp()
	{
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Global.totalClick = 0;
	}

	/**
	 * Inserts one video row. The thumbnail test relies on rows getting ids 1, 2 and 3 in insertion
	 * order.
	 */
	private void addVideo(String name, long size, long duration)
	{
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
		values.put(MediaStore.Video.Media.SIZE, size);
		values.put(MediaStore.Video.Media.DURATION, duration);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsVideosNewestFirstAndOpensTheTappedOne()
	{
		// The values cover both branches of each format. 1023 bytes stays in bytes as "1,023 B",
		// while 1572864 bytes is 1.5 × 1048576 and reads "1.5 MB". 3725000 ms is 3725 s, that is 1
		// h 2 min 5 s, printed "1:02:05". 65000 ms is 65 s, printed "01:05" with no hour field.
		addVideo("old.mp4", 1572864, 65000);
		addVideo("new.mp4", 1023, 3725000);
		Select_Video activity = Robolectric.buildActivity(Select_Video.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.VideogridViewlist);
		assertEquals(2, list.getAdapter().getCount());
		// Position 0 holds new.mp4, which was inserted last, so the list runs newest first.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("new.mp4", text(newest, R.id.tv_title_video));
		assertEquals("1,023 B", text(newest, R.id.tv_size));
		assertEquals("1:02:05", text(newest, R.id.tv_vedio_duration));
		View oldest = list.getAdapter().getView(1, null, list);
		assertEquals("old.mp4", text(oldest, R.id.tv_title_video));
		assertEquals("1.5 MB", text(oldest, R.id.tv_size));
		assertEquals("01:05", text(oldest, R.id.tv_vedio_duration));

		oldest.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewVideo.class.getName(), next.getComponent().getClassName());
		// A substring check, so whatever storage root precedes /Movies/ does not matter.
		assertTrue(next.getStringExtra("videofilename").contains("/Movies/old"));
		assertEquals("old.mp4", Global.video_name);
	}

	/** Thumbnails as wide as the video's id; the video with id 2 has none and throws. */
	@Implements(MediaStore.Video.Thumbnails.class)
	public static class FailingThumbnails
	{
		@Implementation
		protected static Bitmap getThumbnail(ContentResolver resolver, long id, int kind, BitmapFactory.Options options)
		{
			if (id == 2)
				throw new IllegalStateException("no thumbnail");
			return Bitmap.createBitmap((int) id, 1, Bitmap.Config.ARGB_8888);
		}
	}

	/**
	 * Builds a fresh row for the position and returns its bitmap. A row whose thumbnail failed
	 * must still hold a BitmapDrawable with a null bitmap, because a missing drawable would throw
	 * here.
	 */
	private static Bitmap thumbnail(ListView list, int position)
	{
		View row = list.getAdapter().getView(position, null, list);
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image_preview)).getDrawable()).getBitmap();
	}

	@Test
	@Config(shadows = FailingThumbnails.class)
	public void thumbnailsStayWithTheirVideosWhenOneFailsOrARowIsRemoved()
	{
		addVideo("a.mp4", 1, 1000);
		addVideo("b.mp4", 1, 1000);
		addVideo("c.mp4", 1, 1000);
		Select_Video activity = Robolectric.buildActivity(Select_Video.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.VideogridViewlist);
		// Newest first: c (id 3) gives width 3, b (id 2) throws and has no bitmap, and a (id 1)
		// gives width 1.
		assertEquals(3, thumbnail(list, 0).getWidth());
		assertNull(thumbnail(list, 1));
		assertEquals(1, thumbnail(list, 2).getWidth());

		((VideoCursorAdapter) list.getAdapter()).removeItem(0);
		// After c is removed, b moves to position 0 and still has no bitmap, and a at position 1
		// keeps width 1. Thumbnails therefore follow the video, not the row position.
		assertNull(thumbnail(list, 0));
		assertEquals(1, thumbnail(list, 1).getWidth());
	}

	private static boolean interstitialLoaded()
	{
		return ShadowLog.getLogs().stream().anyMatch(log -> "Ad Load".equals(log.msg));
	}

	@Test
	public void backClosesAndTheFifthClickLoadsAnInterstitial()
	{
		Select_Video activity = Robolectric.buildActivity(Select_Video.class).setup().get();
		View back = activity.findViewById(R.id.btnBack);
		// Starting at 3, the first click makes 4 with no ad. The second click, the fifth overall,
		// resets the counter to 0 and loads one.
		Global.totalClick = 3;
		back.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(4, Global.totalClick);
		assertFalse(interstitialLoaded());
		back.performClick();
		assertEquals(0, Global.totalClick);
		assertTrue(interstitialLoaded());

		// The back key must both finish the picker and start Start_Activity.
		Select_Video other = Robolectric.buildActivity(Select_Video.class).setup().get();
		other.onBackPressed();
		assertTrue(other.isFinishing());
		assertEquals(Start_Activity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}
}
