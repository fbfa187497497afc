/*
 * Copies the compressed samples of a video's first audio track straight from MediaExtractor into
 * MediaMuxer, so nothing is decoded or re-encoded and the output keeps the source codec. The work
 * runs in ConvertAudio off the main thread. onPreExecute stores a non-cancelable dialog in the
 * pDialog field, and onPostExecute reads that field to dismiss it before choosing between opening
 * MyVideo and showing a toast.
 */
package com.examples.ffmpeg4android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dapps.videotoconverter.R;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Plays the video in the "videofilename" extra. Convert copies its first audio track into
 * AudioConverter/myaudio<time>.m4a on external storage and then opens MyVideo.
 */
public class ViewVideo extends Activity
{

	Context ctx;
	String videofilename;
	TextView tv_video_name;
	VideoView videoView;
	Button b_convert;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video);

		ActionBar ac = getActionBar();
		ac.hide();

		ctx = this;
		videofilename = getIntent().getStringExtra("videofilename");

		tv_video_name = (TextView) findViewById(R.id.tv_video_name);
		// The title comes from the static Global.video_name, not from the extra, so whoever starts
		// this activity must set it first.
		tv_video_name.setText(Global.video_name);

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(videofilename);
		videoView.start();

		b_convert = (Button) findViewById(R.id.btnConvert);
		b_convert.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				new ConvertAudio().execute();
			}
		});
	}

	class ConvertAudio extends AsyncTask<String, String, Boolean>
	{

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			pDialog = new ProgressDialog(ctx);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args)
		{
			File folder = new File(Environment.getExternalStorageDirectory() + "/AudioConverter");
			folder.mkdirs();
			// The millisecond timestamp keeps successive conversions from overwriting one another,
			// unless two start within the same millisecond.
			File output = new File(folder, "myaudio" + System.currentTimeMillis() + ".m4a");
			try
			{
				MediaExtractor extractor = new MediaExtractor();
				extractor.setDataSource(videofilename);
				int audioTrack = -1;
				// Stops at the first track whose MIME type begins with "audio/". A file with video
				// at track 0 and audio at track 1 gives audioTrack = 1.
				for (int i = 0; i < extractor.getTrackCount() && audioTrack < 0; i++)
				{
					if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/"))
						audioTrack = i;
				}
				// The muxer is created only after this check, so with no audio track no output
				// file exists yet. Returning false here leads to the no-audio toast.
				if (audioTrack < 0)
				{
					extractor.release();
					return false;
				}
				// With only this track selected, readSampleData and advance walk its samples
				// alone.
				extractor.selectTrack(audioTrack);

				MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
				// All tracks must be added before start(), and the source format is passed
				// unchanged.
				int muxerTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack));
				muxer.start();
				ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				// readSampleData returns the sample's byte count, which doubles as the muxer's
				// size, and returns -1 once no samples remain, which ends the loop.
				while ((info.size = extractor.readSampleData(buffer, 0)) >= 0)
				{
					info.offset = 0;
					info.presentationTimeUs = extractor.getSampleTime();
					// Timestamps and sample flags are copied as they are, so timing and sync
					// points match the source.
					info.flags = extractor.getSampleFlags();
					muxer.writeSampleData(muxerTrack, buffer, info);
					extractor.advance();
				}
				muxer.stop();
				muxer.release();
				extractor.release();
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A failure at any step, including one after the muxer has created the file,
				// deletes the partial output and returns false, which also shows the no-audio
				// toast.
				output.delete();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (pDialog.isShowing())
				pDialog.dismiss();

			if (result)
			{
				Intent my_video = new Intent(ctx, MyVideo.class);
				startActivity(my_video);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No audio found in this video", Toast.LENGTH_LONG).show();
			}
		}
	}
}
