package com.veldania.souyue.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

import com.veldania.souyue.activity.LoadDataListener;
import com.veldania.souyue.view.ShareMenuAdapter;

import java.util.Arrays;

/**
 * The share menu of a detail page: from "17" (the video page) WeChat, moments, Sina, QQ, QZone and
 * a circle; else friends in the app, the netizens' recommendation area, a circle, and out of the
 * app. A tap hands the choice's code to the page's loadData.
 */
public class ShareMenuDialog extends Dialog
{
	public ShareMenuDialog(Context context, LoadDataListener listener, String from)
	{
		super(context);
		final ShareMenuAdapter adapter = new ShareMenuAdapter(context);
		// The numbers are the choice codes, in grid order; three columns make two rows of three.
		// getType maps a tapped position back to its code.
		adapter.setTitles("17".equals(from) ? Arrays.asList(2, 3, 1, 11, 12, 10) : Arrays.asList(8, 0, 10, 2, 3, 1));
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener((parent, view, position, id) -> {
			// Dismissed first, so the menu is gone whatever loadData then does.
			dismiss();
			listener.loadData(adapter.getType(position));
		});
		setContentView(grid);
		getWindow().setGravity(Gravity.BOTTOM);
	}
}
