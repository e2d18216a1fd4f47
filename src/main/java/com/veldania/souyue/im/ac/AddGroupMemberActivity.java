/*
 * Lets the user pick contacts to invite into a group passed in the intent, then sends the
 * invitation. onCreate reads the group, the inviting member, the member counts and the current
 * members from the intent, builds a searchable contact list split into letter sections, and starts
 * a ContactLoadTask. Typing in the search box cancels that task and starts a new one. Tapping a
 * row toggles it in the shared selection state (the static maps on ContactAdapter plus
 * selectedIds, selectedAvatars and contacts), and the confirm button sends a GROUP_INVITE
 * operation through ImMessageService. GroupInviteReceiver handles the broadcast reply, hands the
 * parsed members back to the caller and finishes; onDestroy clears the static maps so they don't
 * carry over to the next screen.
 */
package com.veldania.souyue.im.ac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.Constant;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.im.view.AlphaSideBar;
import com.veldania.souyue.im.view.SwipeListView;
import com.veldania.souyue.ui.ToastHelper;
import com.veldania.souyue.utils.BackgroundExecutor;
import com.veldania.souyue.utils.ContactIndexHelper;
import com.veldania.souyue.utils.LogUtil;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.view.HorizontalListView;
import com.veldania.souyue.im.services.ImMessageService;
import com.veldania.souyue.im.util.BubbleTextFormatter;
import com.veldania.souyue.im.util.ContactNameUtil;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

import data.ContactDao;
import data.PinyinUtil;

import contactlist.ContactAdapter;

import avatarlist.SelectedAvatarAdapter;

import dialogs.PromptDialog;
import dialogs.LoadingDialog;

import http.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * 添加成员
 */
public class AddGroupMemberActivity extends IMBaseActivity implements
		OnClickListener{
	
	/**
	 * Message code that ContactLoadTask posts once every list update is queued; it must equal the
	 * case value 1 checked in uiHandler.
	 */
	static int MSG_REFRESH_LIST = 1;
    private GroupInviteReceiver receiver;
    private Group group; // 群对象。
    private GroupMembers member;// 群成员
    private TextView confirmText;
    private HorizontalListView selectedListView;
    private String chatType;
    /**
     * Upper limit on group size; onClick rejects a selection when selectedCount plus count would
     * go past it.
     */
    private int maxCount;
    /**
     * Number of members the group already has, read from the intent (0 when absent).
     */
    private int count;
    private ArrayList<Long> memberIds = new ArrayList<Long>();
    private LoadingDialog loadingDialog;
    
    private SwipeListView listView;
    private AlphaSideBar sideBar;
    private TextView floatingLetter;
    SelectedAvatarAdapter selectedAdapter;
    Vector<Long> selectedIds;
    Vector<Long> selectedIdsCopy;
    ArrayList<Contact> contacts;
    private PromptDialog.Builder contactHelper;
    ArrayList<String> selectedAvatars;
    private boolean isSyFriend = false;
    /* 已选联系人数量 */
    int selectedCount = 0;
    
    ContactAdapter adapter;
    ContactIndexHelper listHelper;
    Map<String, Integer> sectionIndexes;
    /**
     * Chat ids of people already in the group, filled from the intent's contacts; taps on these
     * rows are ignored.
     */
    Map<Long, Boolean> invitedIds = new HashMap<Long, Boolean>();
    ContactLoadTask searchTask;
    Button clearButton;
    EditText searchEdit;
    
    @SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what)
			{
			case 1:
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				hideLoading();
				break;
			}
		}
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_invite_friend_list_view);
		IntentFilter filter = new IntentFilter();
        filter.addAction(Constant.BROADCAST_GROUP_INVITE);
        filter.addAction(Constant.CHAT_SEND_EXCEPTION);
        receiver = new GroupInviteReceiver();
        registerReceiver(receiver, filter);
		findViewById(R.id.title_bar_ac_chat_txtbtn).setVisibility(View.GONE);
		group = (Group) getIntent().getSerializableExtra("group");
	    member = (GroupMembers) getIntent().getSerializableExtra("member");
        count = getIntent().getIntExtra("count", 0);
        maxCount = getIntent().getIntExtra("maxCount", 40);
        contacts = (ArrayList<Contact>) getIntent().getSerializableExtra("contact");
        if (contacts == null)
        {
        	contacts = new ArrayList<Contact>();
        }
		contactHelper = new PromptDialog.Builder(this);
		isSyFriend = this.getIntent().getBooleanExtra("isSYFriend", isSyFriend);
		TextView titleView = (TextView) findViewById(R.id.activity_bar_title);
		titleView.setText("");
		setupTitleBar(R.id.rl_tittle_bar);
		YdyptViewStyler.applyTitleColor(titleView);
		chatType = getIntent().getStringExtra("type");
		selectedAvatars = new ArrayList<String>();
		selectedIds = new Vector<Long>();
		selectedIdsCopy = new Vector<Long>();
		findViewById(R.id.im_find_friend).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clears the static member map and every selection list before leaving,
						// because the static maps would otherwise stay filled for the next screen.
						ContactAdapter.existingMembers.clear();
						selectedIds.clear();
						selectedAvatars.clear();
						selectedIdsCopy.clear();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getWindow().getDecorView()
								.getApplicationWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						finish();
					}
				});

		// 横向滚动listView，用来存放选中的联系人的头像
		selectedListView = (HorizontalListView) findViewById(R.id.horizon_listview);
		selectedAdapter = new SelectedAvatarAdapter(this, selectedAvatars);
		selectedListView.setListAdapter(selectedAdapter);

		confirmText = (TextView) findViewById(R.id.invite_confirm_tv);
		confirmText.setOnClickListener(this);
		
		listView = (SwipeListView)findViewById(R.id.example_lv_list);
		listView.setSwipeEnabled(false);
		// The search box sits inside a list header row, so it scrolls with the list and shifts
		// every adapter position by the header count.
		View searchHeader = getLayoutInflater().inflate(R.layout.add_titlebar_contacts_swipe_list,listView,false);
		
		searchHeader.findViewById(R.id.ll_other).setVisibility(View.GONE);
		/** 搜索 */
		searchEdit = (EditText) searchHeader.findViewById(R.id.search_edit);
		searchEdit.setHint(R.string.search_no_group);
		searchEdit.setHintTextColor(getResources().getColor(R.color.im_edit_text_hint_color));
		clearButton = (Button)searchHeader.findViewById(R.id.btn_search_clear);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			String lastText = null;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				// Keeps the text from before the edit so afterTextChanged can skip a reload when
				// the text did not actually change.
				lastText =s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				String constraints = s.toString();
				if(constraints.length() == 0)
				{

					searchEdit.setHint("");
					// An empty box clears the highlight key; the full list is reloaded just below.
					adapter.setSearchKey((String)null);
				}
				if(lastText ==null || !lastText.equals(constraints))
				{
					if (!TextUtils.isEmpty(constraints)) {
						clearButton.setVisibility(View.VISIBLE);
					} else {
						clearButton.setVisibility(View.GONE);
					}
					adapter.setSearching(true);
					// Cancels the running load first, so an older query is less likely to
					// overwrite the results of the newer one.
					searchTask.cancel(true);
					searchTask = new ContactLoadTask();
					searchTask.execute(constraints);
				}

			}

		});
		
		listView.addHeaderView(searchHeader);
		sectionIndexes = new HashMap<String, Integer>();
		adapter = new ContactAdapter(listView, this, sectionIndexes, listView.getRightViewWidth());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listHelper.hide();
				if (parent instanceof SwipeListView) {
					SwipeListView sl = (SwipeListView) parent;
					// List positions include the search header, so the header count is subtracted
					// to get the adapter index; for example, with one header, position 3 is
					// contact 2.
					Contact c = adapter.getContact(position
							- sl.getHeaderViewsCount());
					ContactAdapter.ViewHolder vh = (ContactAdapter.ViewHolder) view
							.getTag();
					// 已在群里的好友不能选
					if(invitedIds.get(c.getChat_id()) != null && invitedIds.get(c.getChat_id()))
					{
						return;
					}
					// The checkbox toggle is the source of truth: its new state goes into the
					// static checkedStates map and decides whether the contact is added to or
					// removed from the selection.
					vh.checkBox.toggle();
					ContactAdapter.checkedStates.put(c.getChat_id(),vh.checkBox.isChecked());
				    if(!ContactAdapter.checkedStates.get(c.getChat_id())){
				    	//取消选中
				        selectedAvatars.remove(c.getAvatar());
				        selectedCount--;
				        selectedIds.remove(c.getChat_id());
				        selectedIdsCopy.remove(c.getChat_id());
				        contacts.remove(c);
				        ContactAdapter.checkedStates.remove(c.getChat_id());
				        // Also removes the first entry whose id matches, which covers a different
				        // Contact object that stands for the same person.
				        for (int i = 0; i < contacts.size(); i++) {
							Contact contact = contacts.get(i);
							if (contact.getId() == c.getId()) {
								contacts.remove(contact);
								break;
							}
						}
				    }
				    else{
				    	//选中
				        ++selectedCount;
				        selectedAvatars.add(c.getAvatar());
				        selectedIds.add(c.getChat_id());
				        selectedIdsCopy.add(c.getChat_id());
				        contacts.add(c);
				        ContactAdapter.checkedStates.put(c.getChat_id(), true);
				    }
				    // The counter label is rebuilt on every toggle so it always shows
				    // selectedCount.
				    confirmText.setText("" + selectedCount + ")");
				    selectedAdapter.notifyDataSetChanged();
				}
			}
		});
		
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll hides the index helper, just as a row tap does.
				listHelper.hide();
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		showLoading();
		searchTask = new ContactLoadTask();
		// Two arguments mark the initial load, which makes doInBackground request a contact sync;
		// search reloads pass only one argument.
		searchTask.execute("","");
		sideBar = (AlphaSideBar)findViewById(R.id.alphaView);
		sideBar.setListView(listView);
		floatingLetter = (TextView)LayoutInflater.from(this).inflate(R.layout.alpha_window,null);
		floatingLetter.setVisibility(View.INVISIBLE);
		sideBar.setOverlayView(floatingLetter);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The letter overlay is a separate window that cannot be touched or focused, so it never
		// takes gestures from the list or the side bar.
		LayoutParams params = new LayoutParams(
		                  LayoutParams.WRAP_CONTENT,
					        LayoutParams.WRAP_CONTENT,
			                WindowManager.LayoutParams.TYPE_APPLICATION,
			                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
			                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	                PixelFormat.TRANSLUCENT);
        // Every view added to the WindowManager here must be removed in onDestroy, or the window
        // leaks when the activity goes away.
        wm.addView(floatingLetter, params);

		listHelper = new ContactIndexHelper(this);


		// Marks each contact passed in as an existing member, both in the adapter's static map and
		// in invitedIds, so those rows show as already in the group and cannot be toggled.
		for (int i = 0; i < contacts.size(); i++) {
			memberIds.add(contacts.get(i).getChat_id());
			ContactAdapter.existingMembers.put(memberIds.get(i),true);
			invitedIds.put(memberIds.get(i), true);
		}

		selectedCount = contacts.size();
		selectedCount=0;
		confirmText.setText("" + selectedCount + ")");
		selectedAdapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in onCreate and must be unregistered before the activity
        // goes away.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        listView.setAdapter(null);
        listView = null;
        adapter.release();
        adapter = null;
        sideBar = null;

        sideBar = null;
        if(floatingLetter!=null){
        	((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatingLetter);
        }
        floatingLetter = null;
        listHelper.hide();
        listHelper = null; 
        // Both maps are static on ContactAdapter and outlive this activity, so they are emptied
        // here.
        if(ContactAdapter.existingMembers.size() != 0) ContactAdapter.existingMembers.clear();
        if(ContactAdapter.checkedStates.size() != 0) ContactAdapter.checkedStates.clear();
    }
    @Override
    public void onResume() {
    	super.onResume();
    }

	@Override
	public void onClick(View v) {
		// Without a network connection the invite is never sent; only a toast is shown.
		if(!RequestManager.isNetworkAvailable(this))
		{
			ToastHelper.makeText(context, "",Toast.LENGTH_SHORT);
			ToastHelper.show();
			return;
		}else{
			// Example: with count 38, maxCount 40 and 3 contacts picked, 41 is over the limit and
			// the request is refused.
			if (selectedCount + count > maxCount) {
				ToastHelper.makeText(this, "",Toast.LENGTH_SHORT);
				ToastHelper.show();
			} else {
				if(selectedIds.size() >0){
					if (group != null && member != null) {
						showLoading();
						// Sends the invite for the selected chat ids; the dialog stays up until
						// GroupInviteReceiver or dismissProgress hides it.
						ImMessageService.getInstance().groupOperation(
		        				ImMessageService.GROUP_INVITE,
		        				Long.toString(group.getGroup_id()),
		        				Long.toString(member.getMember_id()),
		        				1
		        				, selectedIds
		        				, "");
					}
				}else {
					Toast.makeText(this, "",
								Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

    /**
     * Handles two broadcasts: the invite result, and errors raised while sending.
     */
    private final class GroupInviteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	hideLoading();
            if (intent.getAction().equals(Constant.BROADCAST_GROUP_INVITE)) {
            	String data = intent.getStringExtra("data");
            	Gson gson = new Gson();
            	// The reply's data extra is a JSON array of GroupMembers, which Gson turns into a
            	// list.
            	ArrayList<GroupMembers> groupMember = gson.fromJson(data, new TypeToken<ArrayList<GroupMembers>>() {}.getType());
            	if( groupMember != null ) {
            		// Only the first member's by1 value is checked; when it is "isinvited", the
            		// member list and group go back to the caller as RESULT_OK.
            		String inviteByString = groupMember.get(0).getBy1();
            		if(inviteByString.equals("isinvited")){
            			Intent invite = new Intent(AddGroupMemberActivity.this, NewGroupDetailsActivity.class);
						invite.putExtra("groupMembers", groupMember);
						invite.putExtra("group", group);
						AddGroupMemberActivity.this.setResult(Activity.RESULT_OK, invite);
						AddGroupMemberActivity.this.finish();
            		}
            	}
            }else if (intent.getAction().equals(Constant.CHAT_SEND_EXCEPTION)) {
        		String exDetail = intent.getStringExtra("data");
        		BubbleTextFormatter.handleSendException(exDetail, AddGroupMemberActivity.this);
        	}
        }
    }
    
    @Override
	public void dismissProgress() {
		super.dismissProgress();
		// Hides this screen's own loading dialog too, but only when the base class's isShowError
		// flag is set.
		if( isShowError )
			hideLoading();
	}
    
	private void showLoading() {
		// A new dialog is built only when none is showing, so a second call never stacks a second
		// dialog.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialog.Builder(this).create();
		}
		// Showing a dialog while the activity is finishing would fail, so that case is skipped.
		if (!AddGroupMemberActivity.this.isFinishing() && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
				// Dropping the reference makes the next showLoading build a fresh dialog.
				loadingDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Loads contacts off the main thread: the full list for an empty query, or a database search
	 * for typed text. The result is then grouped and handed to the adapter.
	 */
	public final class ContactLoadTask extends AsyncTask<String,Void,Object> {
		
		private boolean needsRefresh;
		@Override
		protected Object doInBackground(String... args) {
			
			needsRefresh = false;
			boolean isEmptyQuery = false;
			String constraint = null;
			String query = null;
			if(args != null && args.length>0) {
				constraint = args[0];
				// An empty or null argument counts as "show everything".
				if (TextUtils.isEmpty(constraint)) {
					constraint = null;
					isEmptyQuery = true;
				}else {	
					// Typed text is turned into a pinyin search key; if nothing is left after
					// that, the full list is used instead.
					query = PinyinUtil
							.toSearchKey(constraint);
					if(TextUtils.isEmpty(query)){
						isEmptyQuery = true;
					}
				}
			}else {
				isEmptyQuery = true;
			}
			
			// The database search is scoped to the signed-in user's id.
			long userId = UserManager.getInstance().getUser()
					.userId();
			List<Contact> contacts = null;
			if (isEmptyQuery) {
				contacts = ImMessageService.getInstance().getContacts();
				if(args.length == 2)
				{
					//全部加好友的时候自动同步一下
					needsRefresh = true;
				}
			} else {
				contacts = ContactDao.getInstance(MainApplication.getInstance()).searchContacts(userId, query);
				if(adapter!=null){
					// The highlight key is the typed text in upper case with spaces removed, so
					// "zh ang" becomes "ZHANG".
					adapter.setSearchKey(constraint.toUpperCase(Locale.CHINA).replace(" ", ""));
				}
			}
			
			if (contacts == null) {
	            // A null result becomes an empty list, so onPostExecute can always read its size.
	            contacts = Collections.emptyList();
	        }
			return contacts;
			  
		}

		@Override
		protected void onPostExecute(Object result) {
			final List<Contact> list = (List<Contact>) result;
			if(needsRefresh)
			{
				 ImMessageService.getInstance().sendCommand(ImMessageService.COMMAND_SYNC_CONTACTS,null);
			}
			// Building the sections and sorting by pinyin can be slow, so this runs on a
			// background executor, and every adapter call inside it is posted back to the UI
			// thread.
			BackgroundExecutor.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					 // Search mode is decided again from the box's current text, not from the
					 // query this task ran with.
					 String constraint = searchEdit.getText().toString();
					 boolean isSearch = false;
					 if(!TextUtils.isEmpty(constraint)) {
						 isSearch = true;
					 }
					final Map<String, List<Contact>> sectionMap = new HashMap<String, List<Contact>>();
					Contact c = null;
					LogUtil.log("", list.size()+"");
					for (int i = 0; i < list.size(); i++) {
						c = list.get(i);
						// Each contact goes into a bucket keyed by the first letter of its display
						// name's pinyin, in upper case; contacts whose pinyin is empty are left
						// out of the sections.
						String section = PinyinUtil.toPinyin(
								ContactNameUtil.getDisplayName(c));
						List<Contact> secList = null;
						if(!TextUtils.isEmpty(section))
						{
							section = section.substring(0, 1).toUpperCase(Locale.CHINA);
							if( "".compareTo(section) > 0 || "".compareTo(section) < 0 ) {
			                    section = "#";
			                }
			                if (!sectionMap.containsKey(section)) {
			                    secList = new ArrayList<Contact>();
			                    sectionMap.put(section, secList);
			                } else {
			                    secList = sectionMap.get(section);
			                }
			                secList.add(c);
						}
					}

					final List<String> keys = new ArrayList<String>(sectionMap.keySet());
			        Collections.sort(keys, new Comparator<String>() {
			            @Override
			            public int compare(String lhs, String rhs) {
			            	if("".equals(lhs)){
		            			return 11;
			            	}else if(("#").equals(lhs)){
			            		// A "#" key on the left side is ordered after the key it is
			            		// compared with.
			            		return 10;
			            	}else if(("#").equals(rhs)){
			            		 return lhs.compareTo(rhs);
			            	}else if("".equals(rhs)){
			            		return -11;
			            	}
			            	return lhs.compareTo(rhs);
			            }
			        });
					
					// Posted before any addContacts call, so the UI thread empties the adapter
					// before the new rows arrive.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(adapter!=null){
								adapter.clearContacts();
							}
						}
					});
					int startIndex = 0;
					if(!isSearch)
					{
						for (String key : keys) {
							final List<Contact> vs = sectionMap.get(key);
							// Within one section, contacts are ordered by the pinyin of their
							// display name.
							Collections.sort(vs, new Comparator<Contact>() {
								@Override
								public int compare(Contact lhs, Contact rhs) {
									String lValue = PinyinUtil
											.toPinyin(ContactNameUtil.getDisplayName(lhs));
									String rValue = PinyinUtil
											.toPinyin(ContactNameUtil.getDisplayName(rhs));
									return lValue.compareTo(rValue);
								}
							});
							if(!(isSearch)){
								// 分组标题项
								Contact cat = new Contact();
								cat.setComment_name(key);
								vs.add(0,cat);
							}
							// Records the row where each section starts, counting its header row;
							// for example, if section A holds a header and 3 contacts, B starts at
							// 4.
							sectionIndexes.put(key , startIndex);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if(adapter!=null){
										adapter.addContacts(vs);
									}
								}
							});
							startIndex+=vs.size();
						}
					}else {
						runOnUiThread(new Runnable(){
							@Override
							public void run() {
								if(adapter!=null){
									// Search results are shown as one flat list with no section
									// headers.
									adapter.addContacts(list);
								}
							}
						});
					}
					if(isSearch) {
						if(list.size()>0){
							Contact cat = new Contact();
							cat.setComment_name("");
							list.add(0,cat);
						}
					}
					Message msg = new Message();
					msg.what = MSG_REFRESH_LIST;
					uiHandler.sendMessage(msg);
				}
			});
		}
	}
	
	/**
	 * Hides the soft keyboard when leaving with the back key.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				getWindow().getDecorView().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		finish();
	}
}
