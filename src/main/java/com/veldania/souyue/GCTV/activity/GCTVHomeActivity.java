/*
 * Opens a star's home page, which shows a GCTVNewsFragment. invoke starts the activity for a
 * result with starId and starUid extras. onCreate passes the intent's extras to the fragment as
 * its arguments.
 */
package com.veldania.souyue.GCTV.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.GCTV.fragment.GCTVNewsFragment;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;

/**
 * A star's home page: the star's posts (GCTVNewsFragment), for the extras starId and starUid.
 */
public class GCTVHomeActivity extends BaseActivity
{
	public static void invoke(Activity activity, String starId, String starUid, int requestCode)
	{
		activity.startActivityForResult(new Intent(activity, GCTVHomeActivity.class).putExtra("starId", starId)
				.putExtra("starUid", starUid), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gctv_home_activity);
		// After recreation, the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if (savedInstanceState == null)
		{
			GCTVNewsFragment fragment = new GCTVNewsFragment();
			// With no extras, the fragment gets an empty bundle rather than null arguments.
			fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.gctv_fragment_container, fragment).commit();
		}
	}
}
