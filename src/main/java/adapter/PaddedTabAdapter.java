package adapter;

import android.widget.BaseAdapter;

/**
 * A tab adapter whose tabs keep their own width: TabPageIndicator pads its row for them instead
 * of giving each tab fixed layout params.
 */
public abstract class PaddedTabAdapter extends BaseAdapter
{
}
