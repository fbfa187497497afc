/*
 * Plays one video full screen with the action bar hidden, taking its path from the static
 * Global.output_filepreview_name rather than from the launching Intent, so that field must be set
 * before this activity starts.
 */
package com.examples.ffmpeg4android;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.dapps.videotoconverter.R;

/**
 * Plays the file that MyVideo chose, Global.output_filepreview_name.
 */
public class VideoPlay extends Activity
{

	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);

		ActionBar ac = getActionBar();
		ac.hide();

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(Global.output_filepreview_name);
		videoView.start();
	}
}
