/*
 * Rows are the caller's list by reference, so setItems and addItems change that list in place
 * before notifyDataSetChanged. getView reuses a recycled view or inflates one layout for every
 * row, through the AdapterHelper when one is set, and first clears any countdown left on a
 * recycled view. Countdown callbacks are tracked in timers and registered with the shared
 * TimerManager under their identity hash. pause and resume call stop and resume on that shared
 * singleton, not on this adapter alone.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.LiveSeries;
import com.veldania.souyue.live.model.LiveStatInfo;
import com.veldania.souyue.live.utils.TimerManager;

import helpers.AdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The live lists' rows: each shows its title, picture and state, by its viewType. A forecast row
 * counts down to its start each second through TimerManager; its callback is the tag of
 * R.id.forecast_title, and is taken off when the row's view shows another row or is scrapped.
 */
public class ForecastAdapter extends BaseAdapter
{
	private final Context context;
	/**
	 * The caller's list itself, not a copy; getDatas hands out the same list.
	 */
	private final List<BaseDelegatedMod> datas;
	private final List<TimerManager.TimerCallback> timers = new ArrayList<TimerManager.TimerCallback>();
	private AdapterHelper adapterHelper;

	public ForecastAdapter(Context context, List<BaseDelegatedMod> datas)
	{
		this.context = context;
		this.datas = datas;
	}

	public void setAdapterHelper(AdapterHelper adapterHelper)
	{
		this.adapterHelper = adapterHelper;
	}

	public List<BaseDelegatedMod> getDatas()
	{
		return datas;
	}

	/**
	 * Clears, then appends, so passing null empties the rows.
	 */
	public void setItems(List<BaseDelegatedMod> items)
	{
		datas.clear();
		addItems(items);
	}

	public void addItems(List<BaseDelegatedMod> items)
	{
		if (items != null)
		{
			datas.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return datas.size();
	}

	@Override
	public Object getItem(int position)
	{
		return datas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// Matches the 0 and 1 from getItemViewType. Both types use the same layout, so the split
		// only keeps forecast views and other views in separate recycle pools.
		return 2;
	}

	/** 1 a forecast row, which counts down; 0 any other. */
	@Override
	public int getItemViewType(int position)
	{
		return datas.get(position).getViewType() == BaseDelegatedMod.VIEW_TYPE_FORESHOW ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is used as it is. Otherwise the layout is inflated through adapterHelper
		// when one is set, else with no parent.
		View view = convertView != null ? convertView : adapterHelper != null
				? adapterHelper.inflate(R.layout.live_forecast_item, parent)
				: View.inflate(context, R.layout.live_forecast_item, null);
		TextView title = (TextView) view.findViewById(R.id.forecast_title);
		TextView state = (TextView) view.findViewById(R.id.forecast_state);
		ZSImageView image = (ZSImageView) view.findViewById(R.id.forecast_image);
		// A recycled forecast view still carries the callback of the row it showed before.
		// Removing it here keeps that callback from writing a stale countdown into this row's
		// state view.
		if (title.getTag() instanceof TimerManager.TimerCallback)
		{
			removeTimer((TimerManager.TimerCallback) title.getTag());
			title.setTag(null);
		}
		BaseDelegatedMod row = datas.get(position);
		String thumb = null;
		if (row instanceof LiveListInfo)
		{
			title.setText(((LiveListInfo) row).getTitle());
			thumb = ((LiveListInfo) row).getLiveThumb();
			state.setText(row.getViewType() == BaseDelegatedMod.VIEW_TYPE_FORESHOW_SERIES ? R.string.row_series
					: row.getInvokeType() == BaseDelegatedMod.VIEW_TYPE_FORESHOW_REIVEW ? R.string.row_replay : R.string.forecast_living);
		}
		else if (row instanceof LiveSeries)
		{
			title.setText(((LiveSeries) row).getTitle());
			thumb = ((LiveSeries) row).getLiveThumb();
			state.setText(R.string.row_series);
		}
		else if (row instanceof LiveStatInfo)
		{
			LiveStatInfo stat = (LiveStatInfo) row;
			title.setText(stat.getTitle());
			thumb = stat.getLiveThumb();
			// Status 1 shows the living text with no timer; any other status counts down to
			// getBeginTime.
			if (stat.getLiveStatus() == 1)
			{
				state.setText(R.string.forecast_living);
			}
			else
			{
				TimerManager.TimerCallback<TextView> timer = new TimerManager.TimerCallback<TextView>(state)
				{
					@Override
					public void onTick(long now, TextView view)
					{
						showCountdown(view, stat.getBeginTime() - now);
					}
				};
				// Shown once now so the row isn't blank until the first tick; for example,
				// 3,725,000 ms left is 3725 s, shown as 01:02:05.
				showCountdown(state, stat.getBeginTime() - System.currentTimeMillis());
				title.setTag(timer);
				timers.add(timer);
				// The key is the callback's identity hash as a string, so each callback gets its
				// own entry; removeTimer passes the callback itself.
				TimerManager.getInstance().addTimer(String.valueOf(System.identityHashCode(timer)), timer);
			}
		}
		// A row with no thumbnail, or of a class none of the branches handle, leaves the image
		// view as it was.
		if (thumb != null)
		{
			image.setImageUrl(thumb, new ZSImageOptions(), null);
		}
		return view;
	}

	private static void showCountdown(TextView view, long left)
	{
		// Zero or less, including a begin time already past, shows the started text.
		if (left <= 0)
		{
			view.setText(R.string.forecast_started);
			return;
		}
		// Whole seconds, with the remainder dropped. Hours have no cap, so 360,000 s shows as
		// 100:00:00.
		long seconds = left / 1000;
		view.setText(view.getContext().getString(R.string.forecast_starts_in,
				String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
	}

	public void removeTimer(TimerManager.TimerCallback timer)
	{
		timers.remove(timer);
		TimerManager.getInstance().removeTimer(timer);
	}

	public void pause()
	{
		TimerManager.getInstance().stop();
	}

	public void resume()
	{
		TimerManager.getInstance().resume();
	}

	/** Takes every row's countdown off. */
	public void release()
	{
		// Iterates over a copy because removeTimer removes from timers, which would otherwise
		// throw ConcurrentModificationException mid-loop.
		for (TimerManager.TimerCallback timer : new ArrayList<TimerManager.TimerCallback>(timers))
		{
			removeTimer(timer);
		}
	}
}
