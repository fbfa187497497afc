/*
 * Lists the files in the AudioConverter folder on external storage whose names start with
 * "myaudio", shows each in a grid with a video thumbnail, and opens VideoPlay for the tapped file.
 * onCreate checks that the folder exists, then starts LoadVedio, which scans the folder off the UI
 * thread through getFileListfromSDCard and hands the names to AlbumAdapter. The tapped file's path
 * and position reach VideoPlay through static fields on Global, not through intent extras. A
 * banner ad loads when a network is up. Each back or row click feeds the shared Global.totalClick
 * counter, which loadAds turns into an interstitial request.
 */
package com.examples.ffmpeg4android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dapps.videotoconverter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyVideo extends Activity
{

	Context ctx;
	Button b_back;

	ProgressDialog pDialog;
	/**
	 * Set by LoadVedio.doInBackground before getFileListfromSDCard reads it, so that method must
	 * not be called before the task has assigned it.
	 */
	private File file;
	/**
	 * Filled by getFileListfromSDCard and read by onPostExecute; it is the same list object that
	 * is returned into fileNameList.
	 */
	List<String> flLst;
	private List<String> fileNameList;
	GridView grid_video;
	TextView backheader;

	LinearLayout lv_adview;
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myvideoxml);

		ctx = MyVideo.this;

		ActionBar ac = getActionBar();
		ac.hide();

		lv_adview = (LinearLayout) findViewById(R.id.lv_ad_view);

		mInterstitialAd = new InterstitialAd(ctx);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

		// The interstitial is shown as soon as a load finishes, so loadAds only has to request
		// one; a failed load is only logged.
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				Log.e("", "Ad Load");
				displayInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.e("", "Ad fail");
			}
		});

		grid_video = (GridView) findViewById(R.id.VideogridView);

		backheader = (TextView) findViewById(R.id.tvVideolistname2);
		backheader.setText("My Album");

		b_back = (Button) findViewById(R.id.btnBack);
		b_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Counts this click toward the interstitial threshold before loadAds checks it.
				Global.totalClick++;
				loadAds();
				Intent i = new Intent(ctx, Start_Activity.class);
				// finish comes before startActivity so this screen leaves the back stack; the
				// intent is already built, so Start_Activity still opens.
				finish();
				startActivity(i);
			}
		});

		File localFile = new File(Environment.getExternalStorageDirectory() + "/AudioConverter");
		boolean folderPresent = false;

		// LoadVedio runs only when the path exists and is a directory; otherwise the grid stays
		// empty and a toast says no video was found.
		if (localFile.exists() && localFile.isDirectory())
		{
			folderPresent = true;
			new LoadVedio().execute();
		}
		if (!folderPresent)
		{
			Toast.makeText(getApplicationContext(), "No Video Found", Toast.LENGTH_LONG).show();
		}

		// The banner container is made visible and a banner is requested only with an active
		// connection; offline the container keeps its layout visibility.
		if (isNetworkAvailable())
		{
			lv_adview.setVisibility(View.VISIBLE);
			// display ad
			mAdView = (AdView) findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

			mAdView.loadAd(adRequest);
		}

	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as unavailable
		// here.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private List<String> getFileListfromSDCard()
	{
		String state = Environment.getExternalStorageState();

		flLst = new ArrayList<String>();

		// If storage is not mounted the result is an empty list, so the grid shows nothing.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			if (file.isDirectory())
			{
				File[] listFile = file.listFiles();

				for (File f : listFile)
				{
					// Only names with the "myaudio" prefix are kept, in the order listFiles
					// returns them.
					if (f.getName().startsWith("myaudio"))
					{
						flLst.add(f.getName());
					}
				}
			}
		}
		return flLst;
	}

	class LoadVedio extends AsyncTask<String, String, Boolean>
	{

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pDialog = new ProgressDialog(ctx);
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args)
		{
			file = new File(Environment.getExternalStorageDirectory() + "/AudioConverter/");
			fileNameList = getFileListfromSDCard();
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{

			if (pDialog.isShowing())
				pDialog.dismiss();

			// Runs on the UI thread after the scan, so the adapter receives the completed list.
			AlbumAdapter adapter = new AlbumAdapter(MyVideo.this, flLst);
			grid_video.setAdapter(adapter);
		}

	}

	@Override
	public void onBackPressed()
	{
		// After the default back handling, Start_Activity is opened explicitly instead of relying
		// on the back stack.
		super.onBackPressed();

		Intent i = new Intent(ctx, Start_Activity.class);
		finish();
		startActivity(i);
	}

	class AlbumAdapter extends BaseAdapter
	{
		List<String> name = new ArrayList<String>();
		Context mContext;
		private LayoutInflater infalter;

		public AlbumAdapter(Activity act, List<String> names)
		{
			/**
			 * Copying data in local variables
			 * */
			this.mContext = act;
			// Keeps a reference to the caller's list rather than a copy.
			this.name = names;
			infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount()
		{
			return name.size();
		}

		public Object getItem(int position)
		{
			return name.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent)
		{

			// Each call inflates a fresh row and ignores convertView, so the ViewHolder tag is
			// never reused.
			View view = infalter.inflate(R.layout.myvideolistfile, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.ivVideoThumb = (ImageView) view.findViewById(R.id.image_preview);
			viewHolder.tvVideoName = (TextView) view.findViewById(R.id.file_name);
			view.setTag(viewHolder);

			// A micro-size thumbnail is decoded from the file on every bind, on the UI thread.
			viewHolder.ivVideoThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
					"/sdcard/AudioConverter/" + name.get(position), MediaStore.Images.Thumbnails.MICRO_KIND));

			viewHolder.tvVideoName.setText(name.get(position));

			Global.array.add(Environment.getExternalStorageDirectory()+"/AudioConverter/"+name.get(position));
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Global.totalClick++;
					loadAds();
					Intent video_play_activity = new Intent(mContext, VideoPlay.class);
					String str=Environment.getExternalStorageDirectory() + "/AudioConverter/" + name.get(position);
					// Resets stopsongstopfinal and publishes the chosen full path and grid
					// position through Global; the intent itself carries no extras.
					Global.stopsongstopfinal = 0;
					Global.output_filepreview_name =str;
					Global.videofileint=position;
					
					finish();
					mContext.startActivity(video_play_activity);

				}
			});

			return view;
		}

		private class ViewHolder
		{
			ImageView ivVideoThumb;
			TextView tvVideoName;

		}

	}

	/**
	 * Loads an interstitial only when the counter is at least 7, then resets it so the next one
	 * takes another 7 clicks. onAdLoaded does the showing.
	 */
	protected void loadAds()
	{
		if (Global.totalClick >= 7)
		{
			Global.totalClick = 0;
			AdRequest adRequest1 = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest1);
		}
	}

	public void displayInterstitial()
	{
		// show is called only once the ad has finished loading; otherwise this does nothing.
		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}
}
