/*
 * Click handler that finishes the OrderCheckActivity it was built with, closing that screen.
 */
package com.norvinor.sdk.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final OrderCheckActivity activity;

	CloseClickListener(OrderCheckActivity orderCheckActivity) {
		activity = orderCheckActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
