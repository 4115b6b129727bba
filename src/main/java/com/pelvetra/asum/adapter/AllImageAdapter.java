/*
 * Shows a list of image file paths as fixed-height, center-cropped thumbnails loaded through
 * Universal Image Loader. Each thumbnail opens a chooser that shares the file as a JPEG stream.
 * The public is_shareFinish flag is set true when a share starts and is never reset here, so code
 * that reads it must clear it.
 */
package com.pelvetra.asum.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelvetra.asum.utils.Constant;
import com.pelvetra.asum.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class AllImageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> imageList;
	public boolean is_shareFinish = false;

	public AllImageAdapter(Context context, ArrayList<String> imageList) {
		this.mContext = context;
		this.imageList = imageList;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A new ImageView is built only when the list passes no recycled view, so the height (120
		// dp converted to pixels) and the scale type are set once per view.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Constant.dpToPx(mContext, 120)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		final String path = imageList.get(position);
		ImageLoader.getInstance().displayImage("file://" + path, imageView, Utils.options);
		// A fresh listener is set on every bind, so a recycled view shares the path of its current
		// position, not the path it was first built for.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				// Set before the chooser opens, so the flag is already true when this activity
				// loses focus.
				is_shareFinish = true;
				mContext.startActivity(Intent.createChooser(share, null));
			}
		});
		return imageView;
	}
}
