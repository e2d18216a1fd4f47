/*
 * Binds a list of comment beans to comment rows and lets the signed-in user delete their own
 * comments. A delete either goes to a handler set by the screen or is sent as a circle delete
 * request with this adapter as listener. On success the comment is removed from both the comment
 * list and the hot list, the rows redraw, and the data callback gets the removed comment. Both
 * lists are the caller's own and are changed in place.
 */
package comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.model.CommentsForCircleAndNews;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.utils.UserManager;

import java.util.List;

import callback.DataCallback;
import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;
import request.CircleDeleteRequest;

/**
 * A post's comments under its page, the hot ones first. The signed-in user's own comments have a
 * delete button; a deleted comment leaves the list and the data callback hears of it.
 */
public class CommentAdapter extends BaseAdapter implements HttpListener
{
	private final Context context;
	private final List<CommentsForCircleAndNews> comments;
	private final List<CommentsForCircleAndNews> hotComments;
	/**
	 * Sent with each delete request as its last parameter.
	 */
	private final int from;
	private String keyword;
	private String srpId;
	private DataCallback dataCallback;
	private DataCallback deleteHandler;
	private String title;
	private String url;
	private String nickname;

	public CommentAdapter(Context context, List<CommentsForCircleAndNews> comments,
			List<CommentsForCircleAndNews> hotComments, long blogId, long interestId, int from)
	{
		this.context = context;
		this.comments = comments;
		this.hotComments = hotComments;
		this.from = from;
	}

	/** The circle the comments belong to. */
	public void setCircle(String keyword, String srpId)
	{
		this.keyword = keyword;
		this.srpId = srpId;
	}

	/** The page the comments are on. */
	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/** The signed-in user's nickname; "" for a guest. */
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setDataCallback(DataCallback dataCallback)
	{
		this.dataCallback = dataCallback;
	}

	/** A screen that sends the delete itself gets the comment instead. */
	public void setDeleteHandler(DataCallback deleteHandler)
	{
		this.deleteHandler = deleteHandler;
	}

	@Override
	public int getCount()
	{
		// Rows come from the comments list alone.
		return comments.size();
	}

	@Override
	public Object getItem(int position)
	{
		return comments.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return comments.get(position).getComment_id();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
		final CommentsForCircleAndNews comment = comments.get(position);
		((TextView) view.findViewById(R.id.comment_nickname)).setText(comment.getNickname());
		((TextView) view.findViewById(R.id.comment_content)).setText(comment.getContent());
		View delete = view.findViewById(R.id.comment_delete);
		// A user id of 0 never counts as the user's own; otherwise it is compared as a string with
		// the signed-in user's id, so 1024 matches "1024".
		boolean own = comment.getUser_id() != 0
				&& String.valueOf(comment.getUser_id()).equals(UserManager.getInstance().getUserId());
		delete.setVisibility(own ? View.VISIBLE : View.GONE);
		// Set on every bind, since a recycled row must delete the comment it now shows.
		delete.setOnClickListener(v -> delete(comment));
		return view;
	}

	private void delete(CommentsForCircleAndNews comment)
	{
		// A screen-supplied handler takes the comment instead, and no request is sent.
		if (deleteHandler != null)
		{
			deleteHandler.onResult(comment);
			return;
		}
		CircleDeleteRequest request = new CircleDeleteRequest(40025, this);
		request.setParams(keyword, srpId, String.valueOf(comment.getComment_id()), from);
		// The tag carries the comment to onHttpResponse, which removes it by equality from both
		// lists.
		request.setTag(comment);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpStart(BaseRequest request)
	{
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		comments.remove(request.getTag());
		hotComments.remove(request.getTag());
		notifyDataSetChanged();
		if (dataCallback != null)
		{
			dataCallback.onResult(request.getTag());
		}
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		// A failed delete leaves the lists as they were and only shows the error message.
		CircleHelper.showToast(context, request.getError().getMessage());
	}
}
