/*
 * Clicks each home button in turn and checks the class named by the started Intent. Robolectric's
 * getNextStartedActivity removes the Intent it returns, so the second check sees only the My Album
 * launch.
 */
package com.examples.ffmpeg4android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dapps.videotoconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start_ActivityTest
{
	@Test
	public void buttonsOpenSelectVideoAndMyAlbum()
	{
		Start_Activity home = Robolectric.buildActivity(Start_Activity.class).setup().get();

		home.findViewById(R.id.btnSelectVideo).performClick();
		assertEquals(Select_Video.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		home.findViewById(R.id.btnMyAlbum).performClick();
		assertEquals(MyVideo.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
