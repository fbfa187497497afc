/*
 * Turns Select_Video's VideoData list and its parallel thumbnail list into rows showing thumbnail,
 * name, human-readable size and duration. A tapped row opens ViewVideo with the file path and
 * position as extras and also stores the name and path in Global.
 */
package com.examples.ffmpeg4android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dapps.videotoconverter.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VideoCursorAdapter extends BaseAdapter
{

	ArrayList<VideoData> videoList = new ArrayList<VideoData>();
	ArrayList<Bitmap> bmp = new ArrayList<Bitmap>();
	Context mContext;
	private LayoutInflater infalter;
	int layout;

	public VideoCursorAdapter(Context context, ArrayList<VideoData> VedioList, int layout_video, ArrayList<Bitmap> bmp)
	{

		this.mContext = context;
		this.bmp = bmp;
		this.layout = layout_video;

		infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Entries are copied into this adapter's own list, while bmp keeps the caller's list
		// object, so removeItem shrinks the caller's bitmap list but not its VideoData list.
		this.videoList.addAll(VedioList);
		Log.d("videosize", "" + videoList.size());
	}

	@Override
	public int getCount()
	{
		return videoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is ignored.
		View view = infalter.inflate(R.layout.select_video_row, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.ivVideoThumb = (ImageView) view.findViewById(R.id.image_preview);
		viewHolder.tvVideoName = (TextView) view.findViewById(R.id.tv_title_video);

		viewHolder.tvvediosize = (TextView) view.findViewById(R.id.tv_size);
		viewHolder.tvvedioduration = (TextView) view.findViewById(R.id.tv_vedio_duration);

		view.setTag(viewHolder);
		// A null entry, left by a failed thumbnail read, is passed through and leaves the image
		// view without a bitmap.
		viewHolder.ivVideoThumb.setImageBitmap(bmp.get(position));

		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				// The path goes into the intent extra and into Global.video_filepath, together
				// with position and isfrommain set to false.
				Intent view_video_activity = new Intent(mContext, ViewVideo.class);
				view_video_activity.putExtra("videofilename", videoList.get(position).videoPath);
				Global.video_name = videoList.get(position).videoName;
				Global.video_filepath = videoList.get(position).videoPath;
				view_video_activity.putExtra("position", position);

				view_video_activity.putExtra("isfrommain", false);

				mContext.startActivity(view_video_activity);
			}
		});

		viewHolder.tvVideoName.setText(videoList.get(position).videoName);
		// size must be a decimal number; a null or non-numeric SIZE string makes parseLong throw.
		viewHolder.tvvediosize.setText(getFileSize(Long.parseLong(videoList.get(position).size)));
		viewHolder.tvvedioduration.setText(videoList.get(position).Duration);

		return view;
	}

	public void removeItem(int position)
	{
		// Removes from this adapter's copy and from bmp, so the two stay index-aligned.
		videoList.remove(position);
		bmp.remove(position);
		notifyDataSetChanged();
	}

	public static String getFileSize(long size)
	{
		if (size <= 0)
			return "0";
		final String[] units = new String[]
		{ "B", "KB", "MB", "GB", "TB" };
		// digitGroups is the base-1024 exponent: for 1536, log10(1536)/log10(1024) is about 1.06,
		// so it becomes 1 and the text is "1.5 KB"; for 500 it is 0, giving "500 B".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	private class ViewHolder
	{
		ImageView ivVideoThumb;
		TextView tvVideoName, tvvediosize, tvvedioduration;

	}

}
