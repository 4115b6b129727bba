/*
 * Provides the shared navigation-drawer shell for the app's screens. A subclass calls
 * onCreate(Bundle, int) with its own layout, which is inflated into the container under a toolbar
 * that opens the drawer. Tapping a drawer item closes the drawer, and 100 ms later selectItem
 * stores the target in id and either shows an interstitial ad that has finished loading or opens
 * the target at once. When the ad closes, its listener reads id and opens the same target, so
 * navigation happens on both paths. lastPos, set through initScreen and selectDrawerItem, makes a
 * tap on the current screen's own item do nothing.
 */
package com.pelvetra.asum.drawer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.pelvetra.asum.drawer.utils.IntentManager;
import com.pelvetra.asum.slidingactivity.CreatedImageListActivity;
import com.pelvetra.asum.slidingactivity.HelpActivity;
import com.pelvetra.asum.slidingactivity.InstallApplicationListActivity;
import com.pelvetra.asum.slidingactivity.LockStyleActivity;
import com.pelvetra.asum.slidingactivity.ProfileUserActivity;
import com.pelvetra.asum.slidingactivity.SettingActivity;
import com.pelvetra.asum.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.qzlocker.plainapplocktheme.R;

@SuppressLint("HandlerLeak")
public class MainActivity extends TopParentActivity{
	private ActionBarDrawerToggle actionBarToggle;
	private DrawerLayout drawerLayout;
	private Toolbar toolbar;
	private NavigationView navigationView;
	private View shadowView;
	View view;
	/**
	 * Shown in place of direct navigation when it has finished loading; see selectItem.
	 */
	private InterstitialAd interstitial;
	/**
	 * Holds the drawer item id chosen last. The ad's onAdClosed reads it to finish the navigation
	 * that the ad interrupted.
	 */
	private int id;
	/**
	 * Static, so it is shared across every MainActivity subclass instance. loadHome sets it to
	 * true, and choosing settings sets it to false.
	 */
	public static boolean isHome=true;
	/**
	 * Set when feedback or share hands off to another app and cleared in onResume, so it is true
	 * only while the user is away on that intent.
	 */
	public boolean isNotForFinish = false;
	/**
	 * Routes a Message whose what is a drawer item id to selectItem. setUpNavigationView also
	 * posts its delayed runnable through this handler.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			selectItem(msg.what);
		}
	};

	/**
	 * Id of the item treated as current; selectItem ignores a tap on it. It starts at home.
	 */
	private int lastPos = R.id.drawer_home;
	/**
	 * Static reference to the image-capture toggle. bindView reassigns it each time it runs, so it
	 * points to the most recently created screen's view.
	 */
	public static CheckedTextView OnOffImageCapture;

	/**
	 * Entry point for subclasses, given the layout resource to place in the container. bindView
	 * must run before addListener, because addListener uses drawerLayout and bindView assigns it.
	 */
	protected void onCreate(Bundle savedInstanceState, int container) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//---inflate layout to this container---//
		view = LayoutInflater.from(this).inflate(container, null);
		bindView();
		addListener();
		loadAd();
	}

	/**
	 * Requests the ad as soon as the screen is created. On close, the listener opens the screen
	 * for the stored id, mirroring the switch in selectItem.
	 */
	private void loadAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				switch (id) {
					case R.id.drawer_home:
						loadHome();
						break;
					case R.id.drawer_style:
						loadStyle();
						break;
					case R.id.drawer_profile:
						loadProfile();
						break;
					case R.id.drawer_antitheft:
						loadAntitheft();
						break;
					case R.id.drawer_action_setting:
						loadSetting();
						break;
					case R.id.drawer_action_feedback:
						IntentManager.execIntentMailer(MainActivity.this);
						break;
					case R.id.drawer_action_shareApp:
						IntentManager.execIntentShare(MainActivity.this);
						break;
					case R.id.drawer_action_moreApp:
						loadGetMore();
						break;
					case R.id.drawer_action_help:
						loadHelp();
						break;
					case R.id.drawer_action_about:
						loadAbout();
						break;
				}
			}
		});
	}

	private void addListener() {
		//---actionBar toggle---//
		actionBarToggle=new ActionBarDrawerToggle(this,drawerLayout,R.string.drawer_open,R.string.drawer_close){
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				// Makes the options menu be rebuilt so it can reflect the drawer's state. The
				// support call covers releases before Honeycomb.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					invalidateOptionsMenu();
				else
					supportInvalidateOptionsMenu();
			}
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void onDrawerOpened(View view) {
				super.onDrawerOpened(view);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					invalidateOptionsMenu();
				else
					supportInvalidateOptionsMenu();
			}
		};
		// The toggle must be the drawer listener to animate the toolbar icon, and syncState
		// matches the icon to the drawer's current state.
		drawerLayout.setDrawerListener(actionBarToggle);
		actionBarToggle.syncState();

		//---add listener to navigation icons---//
		navigationView=(NavigationView)findViewById(R.id.navigationView);
		if(navigationView!=null){
			setUpNavigationView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from any activity, including the mail or share app, clears the flag.
		isNotForFinish = false;
	}


	private void bindView(){
		//---inflate layout to this container---//
		((ViewGroup)findViewById(R.id.container)).addView(view);

		//---initiate the views---//
		shadowView=findViewById(R.id.shadowView);
		toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setUpToolBar();
		// Text size, gravity and single-line mode are set in code on every screen that uses
		// activity_main.
		OnOffImageCapture=(CheckedTextView)findViewById(R.id.chbForImageCapture);
		OnOffImageCapture.setTextSize(20);
		OnOffImageCapture.setGravity(Gravity.CENTER_VERTICAL);
		OnOffImageCapture.setSingleLine(true);
		drawerLayout=(DrawerLayout)findViewById(R.id.drawerLayout);
	}

	private void setUpNavigationView() {
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(final MenuItem menuItem) {
				// The item is checked and the drawer closed first, and selection runs 100 ms
				// later, so the close animation starts before a new activity launches.
				menuItem.setChecked(true);
				drawerLayout.closeDrawers();
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						selectItem(menuItem.getItemId());
					}
				}, 100);

				return true;
			}
		});

	}

	@SuppressLint("RtlHardcoded")
	private void setUpToolBar() {
		toolbar.setNavigationIcon(R.drawable.ic_menu);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			public void onClick(View v) {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					drawerLayout.openDrawer(Gravity.START);
				else
					drawerLayout.openDrawer(Gravity.LEFT);
			}
		});
	}

	/**
	 * Does nothing when the id equals lastPos. Otherwise it saves the id and shows the shadow,
	 * except for home. For most items it shows the interstitial when loaded and leaves navigation
	 * to onAdClosed; if the ad is not loaded, it navigates directly. Feedback, share and more-apps
	 * never wait for an ad. For example, choosing style with an ad loaded sets id to drawer_style
	 * and shows the ad, and LockStyleActivity opens only after the ad is closed.
	 */
	private void selectItem(int currentPosition) {
		if (lastPos != currentPosition) {
			lastPos = currentPosition;
			if (shadowView.getVisibility() != View.VISIBLE) {
				shadowView.setVisibility(View.VISIBLE);
			}
			switch (currentPosition) {
				case R.id.drawer_home:
					shadowView.setVisibility(View.GONE);
					id=R.id.drawer_home;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadHome();
					}

					break;
				case R.id.drawer_style:
					id=R.id.drawer_style;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadStyle();
					}
					break;
				case R.id.drawer_profile:
					id=R.id.drawer_profile;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadProfile();
					}
					break;

				case R.id.drawer_antitheft:
					id=R.id.drawer_antitheft;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadAntitheft();
					}
					break;
				case R.id.drawer_action_setting:
					id=R.id.drawer_action_setting;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadSetting();
					}
					// isHome becomes false when settings is chosen, whether or not the ad is shown
					// first.
					isHome=false;
					break;
				case R.id.drawer_action_feedback:
					// Marks that the user is leaving for another app, until onResume clears it.
					isNotForFinish = true;
					id=R.id.drawer_action_feedback;
					IntentManager.execIntentMailer(MainActivity.this);
					break;
				case R.id.drawer_action_shareApp:
					isNotForFinish = true;
					id=R.id.drawer_action_shareApp;
					IntentManager.execIntentShare(MainActivity.this);
					break;
				case R.id.drawer_action_moreApp:
					id=R.id.drawer_action_moreApp;
					loadGetMore();
					break;
				case R.id.drawer_action_help:
					id=R.id.drawer_action_help;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadHelp();
					}
					break;
				case R.id.drawer_action_about:
					id=R.id.drawer_action_about;
					if (interstitial != null && interstitial.isLoaded()) {
						interstitial.show();
					} else {
						loadAbout();
					}
					break;

			}
		}
	}

	/**
	 * Opens the store listing for this app's own package through a market: URI.
	 */
	private void loadAbout() {
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setData(Uri.parse("market://details?id=" + this.getPackageName()));
		startActivity(intent);
	}

	private void loadHelp() {
		Intent intent = new Intent(MainActivity.this, HelpActivity.class);
		startActivity(intent);
	}

	private void loadGetMore() {
		Intent intent = new Intent( Intent.ACTION_VIEW );
		// Searches the store for the publisher named by Utils.DEV_ACC_NAME.
		intent.setData(Uri.parse("market://search?q=pub:" + Utils.DEV_ACC_NAME));
		startActivity(intent);
	}

	private void loadAntitheft() {
		Intent intent = new Intent( MainActivity.this, CreatedImageListActivity.class );
		startActivity(intent);
	}

	private void loadProfile() {
		Intent intent = new Intent( MainActivity.this,ProfileUserActivity.class );
		startActivity(intent);
	}

		private void loadStyle() {
		Intent intent = new Intent( MainActivity.this, LockStyleActivity.class );
			startActivity(intent);
		}

	private void loadSetting() {
		Intent intentSettings = new Intent( MainActivity.this, SettingActivity.class );
		startActivity(intentSettings);
	}

	private void loadHome() {
		Intent intent = new Intent( MainActivity.this, InstallApplicationListActivity.class );
		// CLEAR_TOP brings an existing InstallApplicationListActivity forward and finishes the
		// activities above it in the task, instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		isHome=true;
	}

	public void setHeaderTitle(String title){
		getSupportActionBar().setTitle(title);
	}

	public void setHeaderTitle(@StringRes int title){
		getSupportActionBar().setTitle(title);
	}

	/**
	 * Called by a screen to mark its drawer item and set its title. When the afterscreenoff
	 * preference is true, it also saves lastActivity under the lastactivity key.
	 */
	protected void initScreen(int menuPos, @StringRes int title, String lastActivity) {
		selectDrawerItem(menuPos);
		setHeaderTitle(title);
		if (ePref.getPreferencesBoolean("afterscreenoff", false)) {
			ePref.setPreferencesStr("lastactivity", lastActivity);
		}
	}



	/**
	 * menuPos is a position in the menu, not an item id. The item's id goes into lastPos, so
	 * tapping that item again is ignored. For example, passing 0 on home stores the first item's
	 * id. Nothing happens before addListener has found navigationView.
	 */
	public void selectDrawerItem(final int menuPos) {
		if(navigationView!=null) {
			Menu menu = navigationView.getMenu();
			lastPos = menu.getItem(menuPos).getItemId();
			menu.getItem(menuPos).setChecked(true);
		}
	}

	/**
	 * Passes configuration changes to the toggle, and onPostCreate re-syncs it, so its icon
	 * follows rotation and a restored drawer state.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		actionBarToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		actionBarToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes the item only when its id equals the drawer layout's view id; any other item
		// returns false.
		if (item.getItemId()==drawerLayout.getId()){
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
