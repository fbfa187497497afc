/*
 * Shows the splash layout with the action bar hidden, then, after a five-second sleep on a
 * background thread, opens Start_Activity.
 */
package com.examples.ffmpeg4android;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dapps.videotoconverter.R;

public class Splesh_Activity extends Activity
{

	Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splesh_activity);

		ActionBar ac = getActionBar();
		ac.hide();

		ctx = this;

		Thread background = new Thread()
		{
			public void run()
			{
				try
				{
					// The sleep blocks only the worker thread; if it is interrupted, the catch
					// skips the launch.
					sleep(5 * 1000);
					Intent intent = new Intent(ctx, Start_Activity.class);
					startActivity(intent);
				}
				catch (Exception e)
				{
				}
			}
		};
		background.start();

	}
}
