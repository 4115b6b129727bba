/*
 * Launches the home screen named by the manifest, prints its title and the drawer item titles, and
 * renders the whole window into a PNG file. NATIVE graphics mode lets draw() rasterise real
 * pixels.
 */
package com.pelvetra.asum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;

import com.qzlocker.plainapplocktheme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Starts the app in Robolectric from the manifest's launcher entry: `mvn -B test -Dtest=StartApp`
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass fails at once if the launcher entry is not an Activity.
		Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(home, launch).setup().get();
		System.out.println("Home: " + activity.getSupportActionBar().getTitle());
		Menu menu = ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Drawer: " + menu.getItem(i).getTitle());
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size; ARGB_8888 keeps full colour and
		// alpha.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// mkdirs creates target/screenshots when it is missing and does nothing when it exists.
		new File("target/screenshots").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screenshots/home.png");
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen: target/screenshots/home.png");
	}
}
