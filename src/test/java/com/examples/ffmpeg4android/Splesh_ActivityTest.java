/*
 * Finds the launcher activity through the package manager instead of by class name, so it tests
 * whichever activity the manifest marks as launcher. It first checks that the application object
 * is a Global. It then asserts that nothing starts on creation and that Start_Activity has started
 * after a real wait.
 */
package com.examples.ffmpeg4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Splesh_ActivityTest
{
	@Test
	public void launcherOpensStartActivityAfterFiveSeconds() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof Global);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The extra 500 ms beyond five seconds gives the delayed start room to fire. The test
		// therefore takes real wall-clock time.
		Thread.sleep(5500);
		assertEquals(Start_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
