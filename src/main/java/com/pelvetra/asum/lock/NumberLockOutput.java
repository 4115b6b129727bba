package com.pelvetra.asum.lock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvetra.asum.helper.ManageSpaceActivity;
import com.pelvetra.asum.slidingactivity.CreatedImageListActivity;
import com.pelvetra.asum.utils.Constant;
import com.pelvetra.asum.utils.EPreferences;
import com.pelvetra.asum.utils.Utils;
import com.qzlocker.plainapplocktheme.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Lock screen for a typed secret. When the KEY extra equals ADD it stores a new secret; otherwise
 * it checks the entry against the stored one and finishes only on a match.
 */
public class NumberLockOutput extends Activity {
	/**
	 * Protected so a subclass can reuse the same set and verify flow under its own lock name.
	 */
	protected String lockName = Utils.NUMBERLOCK;
	protected EditText etPassword;
	EPreferences ePref;
	boolean isAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_lock);
		ePref = EPreferences.getInstance(this);
		etPassword = (EditText) findViewById(R.id.etPassword);
		isAdd = Utils.ADD.equals(getIntent().getStringExtra(Utils.KEY));
	}

	public void onOkClicked(View v) {
		String password = etPassword.getText().toString();
		if (isAdd) {
			// An empty secret is refused and the screen stays open.
			if (password.length() == 0) {
				Toast.makeText(this, R.string.empty_secret, Toast.LENGTH_SHORT).show();
				return;
			}
			ePref.setPreferencesStr(EPreferences.KEY_PASSWORD, password);
			ePref.setPreferencesStr(EPreferences.KEY_LOCK_NAME, lockName);
		} else if (password.equals(ePref.getPreferencesStr(EPreferences.KEY_PASSWORD, ""))) {
			// CLEARLOCK is set by the manage-space flow, so preferences are cleared only after the
			// right secret.
			if (getIntent().getBooleanExtra(Utils.CLEARLOCK, false)) {
				ManageSpaceActivity.clearPreferences(this);
			}
			// Brings back the screen that was locked when the screen went off.
			if (getIntent().getBooleanExtra(Utils.LOCKAFTERSCREENOFF, false)) {
				new Constant(this).reOpenActivity();
			}
		} else {
			// On a wrong secret the field is cleared, an optional photo is taken, and the screen
			// stays open.
			Toast.makeText(this, R.string.wrong_secret, Toast.LENGTH_SHORT).show();
			etPassword.setText("");
			if (ePref.getPreferencesBoolean(EPreferences.KEY_IMAGE_CAPTURE, false)) {
				takePicture();
			}
			return;
		}
		finish();
	}

	/**
	 * Uses only the first front-facing camera, takes one picture and returns. With no front camera
	 * it does nothing.
	 */
	private void takePicture() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				Camera camera = null;
				try {
					camera = Camera.open(i);
					// An offscreen SurfaceTexture gives the preview a target with no view on
					// screen, because takePicture needs a running preview.
					camera.setPreviewTexture(new SurfaceTexture(0));
					camera.startPreview();
					camera.takePicture(null, null, new Camera.PictureCallback() {
						@Override
						public void onPictureTaken(byte[] data, Camera camera) {
							camera.release();
							try {
								File folder = new File(CreatedImageListActivity.FOLDER_PATH);
								folder.mkdirs();
								// The file is named by the current millis, so names sort by
								// capture time.
								try (FileOutputStream out = new FileOutputStream(new File(folder, System.currentTimeMillis() + ".jpg"))) {
									out.write(data);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					// If opening or capturing fails before the callback, the camera is released
					// here so it is not left held.
					if (camera != null) {
						camera.release();
					}
					e.printStackTrace();
				}
				return;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While setting a secret, back leaves normally. While verifying, back goes to the home
		// screen and leaves this lock open.
		if (isAdd) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
