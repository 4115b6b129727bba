/*
 * Lists the lock styles, each row showing a name from Constant.lockname with the icon at the same
 * index in Constant.lockimage. Choosing a row opens the matching lock screen with the ADD value.
 * Row 0 opens the number lock, and every other row opens the pattern lock.
 */
package com.pelvetra.asum.slidingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.lockpattern.VerifyLockPatternActivity;
import com.pelvetra.asum.drawer.MainActivity;
import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.utils.Constant;
import com.pelvetra.asum.utils.Utils;
import com.qzlocker.plainapplocktheme.R;

public class LockStyleActivity extends MainActivity implements AdapterView.OnItemClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_lock_style);
		initScreen(1, R.string.drawer_style, "lockstyle");
		ListView lvLockStyle = (ListView) findViewById(R.id.lvLockStyle);
		lvLockStyle.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Constant.lockname) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) super.getView(position, convertView, parent);
				// The two arrays are indexed together, so lockimage needs at least as many entries
				// as lockname.
				textView.setCompoundDrawablesWithIntrinsicBounds(Constant.lockimage[position], 0, 0, 0);
				return textView;
			}
		});
		lvLockStyle.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only position 0 selects the number lock; any other position, for example 1, goes to the
		// pattern screen.
		Intent intent = new Intent(this, position == 0 ? NumberLockOutput.class : VerifyLockPatternActivity.class);
		// Both targets receive the same ADD value under Utils.KEY, since the pattern screen
		// extends the number lock screen.
		intent.putExtra(Utils.KEY, Utils.ADD);
		startActivity(intent);
	}
}
