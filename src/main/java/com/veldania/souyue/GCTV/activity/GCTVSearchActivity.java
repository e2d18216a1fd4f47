/*
 * Searches for stars as the user types. Each change to the edit text reaches SearchTextWatcher,
 * which runs a SearchMessageTask with the new text. handleMessage takes a message's obj as the
 * search text and sends a star/search request with it as keyword. onHttpResponse parses the reply
 * body into GCTVSearchBean objects, keeps them in searchResults and lists their names in the
 * adapter, so row positions match searchResults. Row taps go to SearchItemClickListener.
 */
package com.veldania.souyue.GCTV.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.veldania.souyue.GCTV.model.GCTVSearchBean;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import http.ApiRequest;
import http.BaseRequest;
import http.RequestManager;

/**
 * The star search screen: the typed text finds stars; a tap opens the star's home.
 */
public class GCTVSearchActivity extends BaseActivity implements Handler.Callback
{
	List<GCTVSearchBean> searchResults = new ArrayList<GCTVSearchBean>();
	/**
	 * The handler is created along with the activity on the main thread, with the activity as its
	 * callback, so handleMessage runs on that thread.
	 */
	final Handler handler = new Handler(this);
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gctv_search_activity);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.gctv_search_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SearchItemClickListener(this));
		((EditText) findViewById(R.id.gctv_search_edit)).addTextChangedListener(new SearchTextWatcher(this));
	}

	/** Message 0: search the stars for the text in obj. */
	@Override
	public boolean handleMessage(Message msg)
	{
		// msg.what is never checked, so any message the handler gets starts a search; the request
		// id is 0.
		ApiRequest request = new ApiRequest(0, this);
		request.setUrl(UrlConfig.HOST + "star/search");
		request.addParam("keyword", (String) msg.obj);
		RequestManager.getInstance().addRequest(request);
		return true;
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		// searchResults is replaced rather than appended to, and the adapter is rebuilt from it,
		// so both show only the latest reply.
		searchResults = new Gson().fromJson(((ApiResponse) request.getResponse()).getBody(),
				new SearchResultType(this).getType());
		adapter.clear();
		for (GCTVSearchBean star : searchResults)
		{
			adapter.add(star.getName());
		}
	}

	/**
	 * Hands each change of the search text to the activity's handler.
	 */
	static final class SearchTextWatcher implements TextWatcher
	{
		final GCTVSearchActivity activity;

		SearchTextWatcher(GCTVSearchActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// run() is called directly, so the task executes inside this callback, once for every
			// edit.
			new SearchMessageTask(this, s.toString()).run();
		}
	}
}
