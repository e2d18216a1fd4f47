package contactlist;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.R;
import com.veldania.souyue.im.util.ContactNameUtil;
import com.veldania.souyue.im.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rows of a contact list: a section's title row (a contact with only a name and no chat id),
 * then its contacts, each with a check box. Contacts already in the group show checked and
 * cannot be changed; the picks are kept by chat id.
 */
public class ContactAdapter extends BaseAdapter
{
	/** Chat ids of the contacts already in the group. */
	public static Map<Long, Boolean> existingMembers = new HashMap<Long, Boolean>();
	/** Chat ids of the contacts picked. */
	public static Map<Long, Boolean> checkedStates = new HashMap<Long, Boolean>();

	private final Context context;
	private final Map<String, Integer> sectionIndexes;
	private final List<Contact> contacts = new ArrayList<Contact>();
	private String searchKey;
	private boolean searching;

	/**
	 * @param sectionIndexes each section's first row, which the screen fills
	 * @param rightViewWidth the width of a swipe row's right view; these rows have none
	 */
	public ContactAdapter(SwipeListView listView, Context context, Map<String, Integer> sectionIndexes, int rightViewWidth)
	{
		this.context = context;
		this.sectionIndexes = sectionIndexes;
	}

	public static class ViewHolder
	{
		public TextView title;
		public View row;
		public ImageView avatar;
		public TextView name;
		public CheckBox checkBox;
	}

	/** The upper-case key that a search matched; its place in each name is marked. */
	public void setSearchKey(String searchKey)
	{
		this.searchKey = searchKey;
	}

	public void setSearching(boolean searching)
	{
		this.searching = searching;
	}

	public Contact getContact(int position)
	{
		return contacts.get(position);
	}

	/** The first row of the section of this letter, or -1 when it has none. */
	public int getPositionForSection(String section)
	{
		// Returns -1 for a letter with no section, so the caller can skip the scroll.
		Integer position = sectionIndexes.get(section);
		return position == null ? -1 : position;
	}

	public void clearContacts()
	{
		contacts.clear();
		notifyDataSetChanged();
	}

	public void addContacts(List<Contact> list)
	{
		contacts.addAll(list);
		notifyDataSetChanged();
	}

	public void release()
	{
		// Clears without notifying, unlike clearContacts.
		contacts.clear();
	}

	@Override
	public int getCount()
	{
		return contacts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the row position, so it changes when rows are added or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// The holder is built once per inflated view and kept in its tag, so a reused view skips
		// the lookups.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.im_contact_item, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.contact_title);
			holder.row = convertView.findViewById(R.id.contact_row);
			holder.avatar = (ImageView) convertView.findViewById(R.id.contact_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.contact_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contact_check);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = contacts.get(position);
		// A chat id of 0 marks a section title row, whose text is the comment name.
		boolean title = contact.getChat_id() == 0;
		// Both visibilities are set every time, because a reused view may have been the other kind
		// of row.
		holder.title.setVisibility(title ? View.VISIBLE : View.GONE);
		holder.row.setVisibility(title ? View.GONE : View.VISIBLE);
		if (title)
		{
			holder.title.setText(contact.getComment_name());
			// A title row ends here; its hidden contact part keeps whatever it showed before.
			return convertView;
		}
		holder.name.setText(mark(ContactNameUtil.getDisplayName(contact)));
		ImageLoader.getInstance().displayImage(contact.getAvatar(), holder.avatar);
		// A missing entry or FALSE both count as not in the group.
		boolean existing = Boolean.TRUE.equals(existingMembers.get(contact.getChat_id()));
		// A group member shows checked whatever checkedStates holds.
		holder.checkBox.setChecked(existing || Boolean.TRUE.equals(checkedStates.get(contact.getChat_id())));
		// Disabled, so a member's box cannot be unchecked.
		holder.checkBox.setEnabled(!existing);
		return convertView;
	}

	private CharSequence mark(String name)
	{
		// The key is searched in the upper-cased name; with the name "Anna" and the key "NN",
		// start is 1 and characters 1 to 3 are marked.
		int start = searching && !TextUtils.isEmpty(searchKey) ? name.toUpperCase(Locale.ROOT).indexOf(searchKey) : -1;
		if (start < 0)
		{
			return name;
		}
		SpannableString marked = new SpannableString(name);
		marked.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.im_search_key_color)), start,
				start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return marked;
	}
}
