/*
 * Dialog that collects a comment's text and picked image paths and posts them to
 * circle/comment/add. A sending flag blocks another send until the caller calls finishSending;
 * getComment returns the object built for the latest send. Image picking is left to the caller:
 * the album, camera and add-image buttons call DataCallbacks, and the chosen paths come back
 * through addImages. saveDraft stores the text and images under preference keys derived from the
 * key it is given.
 */
package com.veldania.souyue.circle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import http.ApiRequest;
import http.HttpListener;
import http.RequestManager;

/**
 * The comment composer of a detail page: text and images, sent as request 40012 to the listener,
 * whose reply holds the new comment's comment_id. Album, camera and add-image taps go to the
 * screen's callbacks; a draft is kept under a key of the screen's choosing.
 */
public class CommentEditDialog extends Dialog
{
	private final HttpListener listener;
	private final String url;
	private final int from;
	private final String srpId;
	private final String keyword;
	private String signId;
	private String newsTitle;
	private String imageUrl;
	private final EditText editText;
	private final TextView imageCountView;
	private final List<String> images = new ArrayList<String>();
	private DataCallback albumListener;
	private DataCallback cameraListener;
	private DataCallback addImageListener;
	private CommentsForCircleAndNews comment;
	/**
	 * Set from the start of a send until finishSending. While it is true, send returns at once, so
	 * the caller must call finishSending after the response or later taps do nothing.
	 */
	private boolean sending;

	public CommentEditDialog(Context context, HttpListener listener, String url, int from, String srpId, String keyword,
			String signId)
	{
		super(context);
		this.listener = listener;
		this.url = url;
		this.from = from;
		this.srpId = srpId;
		this.keyword = keyword;
		// Not final: setSignId can replace it, and send reads it when the send happens.
		this.signId = signId;
		setContentView(R.layout.comment_edit_dialog);
		editText = (EditText) findViewById(R.id.comment_edit);
		imageCountView = (TextView) findViewById(R.id.comment_image_count);
		// Each callback is read when its button is tapped, so it may be set after construction. A
		// tap before it is set throws NullPointerException.
		findViewById(R.id.comment_album).setOnClickListener(v -> albumListener.onResult(v));
		findViewById(R.id.comment_camera).setOnClickListener(v -> cameraListener.onResult(v));
		findViewById(R.id.comment_add_image).setOnClickListener(v -> addImageListener.onResult(v));
		findViewById(R.id.comment_send).setOnClickListener(v -> send());
	}

	/** The title and image of the page the comment is on. */
	public void setNewsTitle(String newsTitle)
	{
		this.newsTitle = newsTitle;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setSignId(String signId)
	{
		this.signId = signId;
	}

	public void setOnAlbumListener(DataCallback albumListener)
	{
		this.albumListener = albumListener;
	}

	public void setOnCameraListener(DataCallback cameraListener)
	{
		this.cameraListener = cameraListener;
	}

	public void setOnAddImageListener(DataCallback addImageListener)
	{
		this.addImageListener = addImageListener;
	}

	public void showDialog()
	{
		show();
	}

	public void setDraftText(String text)
	{
		editText.setText(text);
	}

	public void addImages(List<String> paths)
	{
		// Paths are appended with no check for duplicates or a maximum. For example, 2 held images
		// plus 3 new paths shows 5, even if some repeat.
		images.addAll(paths);
		imageCountView.setText(String.valueOf(images.size()));
	}

	public int getImageCount()
	{
		return images.size();
	}

	/** Keeps the text and images under this key, for the next time the composer opens. */
	public void saveDraft(String key)
	{
		// The keys are key+"_text" and key+"_img"; for example, key "c1" gives "c1_text" and
		// "c1_img". The images are stored as a JSON array string.
		PreferenceUtils2.putString(key + "_text", editText.getText().toString());
		PreferenceUtils2.putString(key + "_img", new Gson().toJson(images));
	}

	/** The composer has closed: the keyboard goes with it. */
	public void onClosed()
	{
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/** The comment being sent. */
	public CommentsForCircleAndNews getComment()
	{
		// Null until the first send, and replaced by a new object on each send.
		return comment;
	}

	public void finishSending()
	{
		// Clears only the flag; the text and images stay in the composer.
		sending = false;
	}

	private void send()
	{
		String text = editText.getText().toString().trim();
		// && binds tighter than ||. The method returns when a send is in progress, or when both
		// the trimmed text and the image list are empty. For example, "  " with one image is still
		// sent, with empty content.
		if (sending || text.isEmpty() && images.isEmpty())
		{
			return;
		}
		sending = true;
		comment = new CommentsForCircleAndNews();
		comment.setContent(text);
		// A copy is stored, so the comment keeps the images as they were at send time.
		comment.setImages(new ArrayList<String>(images));
		// This uses the device clock at send time, not a time from the server.
		comment.setCreate_time(System.currentTimeMillis());
		ApiRequest request = new ApiRequest(40012, listener);
		request.setUrl(UrlConfig.HOST + "circle/comment/add");
		request.setMethod(ApiRequest.METHOD_POST);
		request.addParam("url", url);
		request.addParam("sign_id", signId);
		request.addParam("from", String.valueOf(from));
		request.addParam("srp_id", srpId);
		request.addParam("keyword", keyword);
		// The token is fetched when the send happens, not when the dialog is built.
		request.addParam("token", UserManager.getInstance().getToken());
		// The same trimmed text as the content stored in comment.
		request.addParam("content", text);
		request.addParam("images", new Gson().toJson(images));
		RequestManager.getInstance().addRequest(request);
	}
}
