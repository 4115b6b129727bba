/*
 * Anti-theft screen that lists the .jpg files in an "asum" folder on external storage as a grid,
 * sorted in descending path order. When there are none, it shows a faded message instead. It uses
 * the inherited OnOffImageCapture toggle, which flips the "imagecapture" preference. onCreate's
 * order matters: bindView sets ePref and the views init reads, and init creates the list and
 * adapter that getAllImage fills. Results from started activities trigger a rescan, and leaving
 * the app finishes this screen unless a share or screen-off case applies.
 */
package com.pelvetra.asum.slidingactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvetra.asum.adapter.AllImageAdapter;
import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.utils.EPreferences;
import com.pelvetra.asum.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.qzlocker.plainapplocktheme.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CreatedImageListActivity extends MainActivity {
	/**
	 * Resolved once, when the class loads.
	 */
	public static final String FOLDER_PATH = new File(Environment.getExternalStorageDirectory(), "asum").getAbsolutePath();
	ArrayList<String> allImageList;
	public static GridView gvAllImage;
	private AllImageAdapter allImageAdapter;
	private boolean afterscreenoff;
	public static TextView tvAntiMessage;
	EPreferences ePref;
	int topMargin = 0;
	
	// sorts paths in descending order
	static Comparator<String> comparator = new Comparator<String>() {
		@Override
		public int compare(final String lhs, final String rhs) {
			// Swapping the arguments reverses natural order, e.g. ".../b.jpg" sorts before
			// ".../a.jpg".
			return rhs.compareTo(lhs);
		}
	};
	
    private InterstitialAd interstitial;

    @SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
		super.onCreate(savedInstanceState, R.layout.activity_all_image);
		bindView();
		init();
		getAllImage();
		addListener();
	    
        loadAd();

		Collections.sort(allImageList, comparator);
		// With an empty list, the grid is hidden and the message shown at half opacity.
		if (allImageList.size() > 0) {
			gvAllImage.setAdapter(allImageAdapter);
			allImageAdapter.notifyDataSetChanged();
		} else {
			gvAllImage.setVisibility(View.GONE);
			tvAntiMessage.setVisibility(View.VISIBLE);
			tvAntiMessage.setAlpha(0.5f);
		}
	}

    /**
     * Requests an ad for the adViewN native view and preloads an interstitial using the
     * admob_inter unit id.
     */
    private void loadAd() {
		NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adViewN);
    	
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
	
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.admob_inter));
	    AdRequest adRequest1 = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest1);
	    
	    interstitial.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdClosed() {
	    	}
	    });
	}

	private void addListener() {
	}

	private void bindView() {
		ePref = EPreferences.getInstance(this);
		gvAllImage = (GridView) findViewById(R.id.gvAllImage);
		OnOffImageCapture.setVisibility(View.VISIBLE);
		tvAntiMessage = (TextView) findViewById(R.id.tvShoeAntiTheftMessage);
		// topMargin keeps the status bar height only on KitKat and later; otherwise it stays 0.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			topMargin =  Utils.getStatusBarHeight(this);
		}
		
		OnOffImageCapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the opposite of the current check state to the toggle, its label and the
				// "imagecapture" preference together, so they stay in step.
				if (OnOffImageCapture.isChecked()) {
					OnOffImageCapture.setChecked(false);
					OnOffImageCapture.setText(getString(R.string.anti_theft_off));
					ePref.setPreferencesBoolean("imagecapture", false);
				} else {
					OnOffImageCapture.setChecked(true);
					OnOffImageCapture.setText(getString(R.string.anti_theft_on));
					ePref.setPreferencesBoolean("imagecapture", true);
				}
			}
		});
	}
	
	private void init() {
		selectDrawerItem(3);
		setHeaderTitle(R.string.s_anti_theft_manager);
		isHome = false;
		allImageList = new ArrayList<String>();
		allImageAdapter = new AllImageAdapter(this, allImageList);

		// Only the on state is applied here. Off relies on the toggle's initial state.
		boolean imageCapture = ePref.getPreferencesBoolean("imagecapture",false);
		if(imageCapture){
			OnOffImageCapture.setChecked(true);
			OnOffImageCapture.setText(getString(R.string.anti_theft_on));
		}
				
		// When "afterscreenoff" is set, "antitheft" is recorded as the "lastactivity" preference.
		afterscreenoff = ePref.getPreferencesBoolean("afterscreenoff",false);
		if(afterscreenoff){
			ePref.setPreferencesStr("lastactivity", "antitheft");
		}
		
	}

	private void getAllImage() {
		File imageFolder = new File(FOLDER_PATH);
		// A missing folder is created, and the list stays empty for this pass.
		if (!imageFolder.exists()) {
			imageFolder.mkdirs();
		} else {
			File[] files = imageFolder.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read.
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (isImageFile(file)) {
					allImageList.add(file.getAbsolutePath());
				}
			}
		}
	}

	@SuppressLint("DefaultLocale")
	private boolean isImageFile(File file) {
		// Lowercasing makes ".JPG" match as well; other extensions, such as ".jpeg", are skipped.
		String fileName = file.getName().toLowerCase();
		if (fileName.endsWith(".jpg")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared first so the rescan does not duplicate entries, then sorted again to keep the
		// same order.
		allImageList.clear();
		getAllImage();
		Collections.sort(allImageList, comparator);
		allImageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_translate);
		Intent intent = new Intent(this, InstallApplicationListActivity.class);
		startActivity(intent);
		finish();

	}
	
	@Override
	protected void onUserLeaveHint() {
		// This local shadows the field and reads the "lockAfterScreenOff" intent extra instead.
		boolean afterscreenoff = getIntent().getBooleanExtra("lockAfterScreenOff", false);
		// When the adapter's is_shareFinish flag is set, this one leave event is skipped and the
		// flag reset, so a later leave finishes the screen again.
		if (allImageAdapter.is_shareFinish) {
			allImageAdapter.is_shareFinish = false;
		} else {
			if (!isFinishing() && !isNotForFinish&&!afterscreenoff) {
				this.finish();
			}
		}
	}
}
