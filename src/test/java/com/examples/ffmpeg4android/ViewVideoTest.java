/*
 * Drives ViewVideo's conversion against ShadowMediaExtractor, which serves tracks registered per
 * data source, with AsyncTask bodies run inline so the result is ready once the main looper idles.
 * One test gives the file a video and an audio track and expects one saved file holding exactly
 * the audio bytes, with MyVideo opened next. The other gives only a video track and expects a
 * toast, an empty folder and no next activity.
 */
package com.examples.ffmpeg4android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.dapps.videotoconverter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest
{
	/**
	 * The saved file must contain exactly these bytes, so the copy may not alter the samples.
	 */
	static final byte[] AUDIO = { 1, 2, 3, 4, 5, 6 };

	@Before
	public void setUp()
	{
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// ViewVideo reads its title from this static, not from the Intent.
		Global.video_name = "clip.mp4";
	}

	private ViewVideo convert(String path, boolean withAudio)
	{
		// Registering the video track first means the audio search must skip track 0 to find track
		// 1.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[] { 9, 9, 9 });
		if (withAudio)
			ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), AUDIO);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewVideo.class).putExtra("videofilename", path);
		ViewVideo activity = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
		activity.findViewById(R.id.btnConvert).performClick();
		// Idling runs onPostExecute, which the Intent and toast checks depend on.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * listFiles returns null for a missing folder. The no-audio test's length check works because
	 * ViewVideo creates the folder before it looks for a track.
	 */
	private static File[] saved()
	{
		return new File(Environment.getExternalStorageDirectory(), "AudioConverter").listFiles();
	}

	@Test
	public void playsTheVideoAndSavesItsAudioTrack() throws Exception
	{
		ViewVideo activity = convert("/videos/clip.mp4", true);
		assertEquals("/videos/clip.mp4", shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath());
		assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.tv_video_name)).getText().toString());

		File[] files = saved();
		assertEquals(1, files.length);
		assertEquals(true, files[0].getName().matches("myaudio\\d+\\.m4a"));
		assertArrayEquals(AUDIO, Files.readAllBytes(files[0].toPath()));
		assertEquals(MyVideo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aVideoWithoutAudioGivesAToastAndNoFile()
	{
		ViewVideo activity = convert("/videos/silent.mp4", false);
		assertEquals("No audio found in this video", ShadowToast.getTextOfLatestToast());
		assertEquals(0, saved().length);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
