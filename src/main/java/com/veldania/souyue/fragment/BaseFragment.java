package com.veldania.souyue.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: keeps the activity it is attached to.
 */
public class BaseFragment extends Fragment
{
	protected Activity hostActivity;
}
