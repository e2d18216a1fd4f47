/*
 * A LinearLayoutManager whose layout pass swallows IndexOutOfBoundsException so a RecyclerView
 * layout does not crash the app; the three constructors only forward to the superclass.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public final class SafeLinearLayoutManager extends LinearLayoutManager
{
  public SafeLinearLayoutManager(Context context)
  {
    super(context);
  }

  public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
  {
    super(context, orientation, reverseLayout);
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // Only IndexOutOfBoundsException is caught; the pass then ends early, and the log line appears
    // only when SxbLog is enabled.
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      SxbLog.error("probe", "meet a IOOBE in RecyclerView");
    }
  }
}
