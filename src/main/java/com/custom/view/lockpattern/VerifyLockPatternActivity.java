/*
 * Reuses the number lock screen for the pattern lock. It sets the lock name before the parent
 * builds the screen, then places a three-column grid of nine buttons above the password field.
 * Each tap appends that button's digit, so the entry reaches the parent as a digit string.
 */
package com.custom.view.lockpattern;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import com.pelvetra.asum.lock.NumberLockOutput;
import com.pelvetra.asum.utils.Utils;

public class VerifyLockPatternActivity extends NumberLockOutput implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that any use of lockName during the parent's setup
		// sees the pattern-lock value.
		lockName = Utils.PATTERNLOCK;
		super.onCreate(savedInstanceState);
		// Clearing the key listener blocks typed input, so the field changes only through the grid
		// buttons.
		etPassword.setKeyListener(null);
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(3);
		for (int i = 1; i <= 9; i++) {
			Button cell = new Button(this);
			cell.setText("\u25CF");
			cell.setTag(String.valueOf(i));
			cell.setOnClickListener(this);
			grid.addView(cell);
		}
		((ViewGroup) etPassword.getParent()).addView(grid, 0);
	}

	@Override
	public void onClick(View v) {
		etPassword.append(v.getTag().toString());
	}
}
