/*
 * Lists every video the MediaStore reports on external storage, highest _ID first, with thumbnail,
 * name, size and duration, and opens ViewVideo for the tapped row through VideoCursorAdapter.
 * LoadVedio runs the query and the thumbnail reads off the UI thread, building videoList and bmp
 * in the same order, then sets the adapter in onPostExecute. Banner and interstitial ads follow
 * the same pattern as MyVideo, but the back button threshold here is 5 clicks, and a system back
 * press requests an interstitial without checking the counter.
 */
package com.examples.ffmpeg4android;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dapps.videotoconverter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Select_Video extends Activity
{

	LinearLayout lv_main, lv_adview;
	ListView grid_video;

	/**
	 * Filled only by LoadVedio.doInBackground; the adapter copies its entries, so later changes to
	 * this list do not reach the rows.
	 */
	ArrayList<VideoData> videoList = new ArrayList<VideoData>();
	ArrayList<Bitmap> bmp;
	Context ctx;

	ImageLoader imgLoader;
	ProgressDialog pDialog;
	Button b_back;

	private AdView mAdView;

	Cursor videoCursor;

	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ActionBar ac = getActionBar();
		ac.hide();

		ctx = this;
		lv_adview = (LinearLayout) findViewById(R.id.lv_ad_view);

		mInterstitialAd = new InterstitialAd(ctx);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));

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

		grid_video = (ListView) findViewById(R.id.VideogridViewlist);
		b_back = (Button) findViewById(R.id.btnBack);

		lv_main = (LinearLayout) findViewById(R.id.lv_main_back);

		b_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Counts toward the 5-click interstitial threshold, then closes this screen
				// without opening another one.
				Global.totalClick++;
				loadAds();
				finish();
			}
		});

		if (isNetworkAvailable())
		{
			lv_adview.setVisibility(View.VISIBLE);
			// display ad
			mAdView = (AdView) findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

			mAdView.loadAd(adRequest);
		}

		// Starts the query immediately; the list stays empty until onPostExecute sets the adapter.
		new LoadVedio().execute();
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	class LoadVedio extends AsyncTask<String, String, Boolean>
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
			// VideoCursorAdapter reads bmp.get(position), so this list must stay index-aligned
			// with videoList. A thumbnail call that throws adds a null here.
			bmp = new ArrayList<Bitmap>();
			// Requests path, _ID, display name, size and duration, sorted by _ID descending so the
			// highest ID comes first; managedQuery ties the cursor to this activity's lifecycle.
			videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]
			{ MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE,
					MediaStore.Video.VideoColumns.DURATION }, null, null, " " + MediaStore.Video.Media._ID + " DESC");
			if (videoCursor != null)
			{
				// The loop counts to getCount and advances with moveToNext at its end, so each row
				// is read once, starting from the first.
				videoCursor.moveToFirst();
				for (int i = 0; i < videoCursor.getCount(); i++)
				{
					// Appends the row's _ID to the video content URI, so ID 42 gives that URI
					// followed by /42.
					Uri videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentUtill.getVideoId(videoCursor));
					try
					{
						// The thumbnail is fetched by the same _ID, read as an int, at micro size.
						Bitmap img1 = MediaStore.Video.Thumbnails.getThumbnail(ctx.getContentResolver(), ContentUtill.getInt(videoCursor, MediaStore.Video.Media._ID),
								MediaStore.Images.Thumbnails.MICRO_KIND, new BitmapFactory.Options());
						bmp.add(img1);
					}
					catch (Exception ee)
					{
						ee.printStackTrace();
						bmp.add(null);
					}
					String videoName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
					String videoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
					// DURATION holds milliseconds, which ContentUtill.getTime formats through
					// TimeUtils.
					String Duration = ContentUtill.getTime(videoCursor, MediaStore.Video.VideoColumns.DURATION);
					// SIZE is kept as a string; VideoCursorAdapter later parses it with
					// Long.parseLong.
					String size = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));

					VideoData video = new VideoData(videoName, videoUri, videoPath, Duration, size);
					videoList.add(video);
					videoCursor.moveToNext();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (pDialog.isShowing())
				pDialog.dismiss();

			// bmp is passed as the same list object, so removeItem in the adapter also shrinks it
			// here.
			VideoCursorAdapter adapter = new VideoCursorAdapter(ctx, videoList, 1, bmp);
			grid_video.setAdapter(adapter);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The caches are cleared only when imgLoader is non-null.
		if (imgLoader != null)
		{
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}

	}

	@Override
	public void onBackPressed()
	{
		// Finishes, opens Start_Activity and requests an interstitial regardless of the click
		// counter; onAdLoaded then calls displayInterstitial.
		finish();
		Intent start_activity = new Intent(Select_Video.this, Start_Activity.class);
		startActivity(start_activity);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest1);
	}

	protected void loadAds()
	{
		// Example: starting from 0, four back clicks do nothing and the fifth resets the counter
		// to 0 and requests an ad. MyVideo uses 7 on the same shared counter, so clicks on either
		// screen add up.
		if (Global.totalClick >= 5)
		{
			Global.totalClick = 0;
			AdRequest adRequest1 = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest1);
		}
	}

	public void displayInterstitial()
	{
		if (mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}
}
