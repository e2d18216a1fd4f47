package com.veldania.souyue.activeshow.fragment;

import android.content.Context;

import com.veldania.souyue.fragment.BaseFragment;

import http.RequestManager;

/**
 * Base of the circle list fragments: the context they are attached to and the request manager
 * that sends their requests; they hear the replies.
 */
public class MyCircleBaseFragment extends BaseFragment
{
	protected Context context;
	/**
	 * The shared RequestManager instance, the same one all requests go through.
	 */
	protected RequestManager http = RequestManager.getInstance();

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Null until the fragment is first attached.
		this.context = context;
	}
}
