/*
 * Shows the home layout with the action bar hidden and wires two buttons, each starting a new
 * activity through an explicit Intent, one to Select_Video and one to MyVideo. Neither click
 * finishes this activity, so it stays on the back stack under the screen it opens.
 */
package com.examples.ffmpeg4android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dapps.videotoconverter.R;

/**
 * Home screen: "Select Video" opens Select_Video and "My Album" opens MyVideo.
 */
public class Start_Activity extends Activity
{

	Button b_select_video, b_my_album;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_activity);

		// getActionBar returns null when the theme has no action bar, so the hide call below needs
		// a theme that supplies one.
		ActionBar ac = getActionBar();
		ac.hide();

		b_select_video = (Button) findViewById(R.id.btnSelectVideo);
		b_select_video.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				startActivity(new Intent(Start_Activity.this, Select_Video.class));
			}
		});

		b_my_album = (Button) findViewById(R.id.btnMyAlbum);
		b_my_album.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				startActivity(new Intent(Start_Activity.this, MyVideo.class));
			}
		});
	}
}
