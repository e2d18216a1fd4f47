/*
 * Runs the chat input dialog against a TIMManager group in the same process. The test class
 * registers itself as room listener and records the first element of each message, either its text
 * or its custom data decoded as UTF-8. open() signs in, sets the live room number, creates group
 * 3149 for room 2005, builds the dialog with a send type and shows its input. send() taps the
 * confirm button and idles the main looper so the send completes. Each test then removes the
 * listener and quits the group.
 */
package com.veldania.souyue.live.views.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.standin.LoginActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import livecontrol.LiveControlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatInputDialogTest implements TIMManager.TIMRoomListener
{
	/**
	 * Filled by onNewMessage in arrival order; tests read it by index.
	 */
	private final List<String> received = new ArrayList<String>();

	@Override
	public void onNewMessage(String groupId, TIMMessage message)
	{
		// Only element 0 is read: a text element gives its text, and any other element is cast to
		// a custom element and its bytes are decoded as UTF-8.
		Object elem = message.getElement(0);
		received.add(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText()
				: new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
	}

	@Override
	public void onMemberEvent(String groupId, String user, int event)
	{
	}

	private ChatInputDialog open(int sendType)
	{
		LoginActivity.signIn("bo");
		// The room number 2005 matches the id the group is created with on the next line.
		CurLiveInfo.setRoomNum(2005);
		TIMManager.getInstance().createGroup("3149", "Bo", null, "2005", null);
		TIMManager.getInstance().addRoomListener(this);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// initEmoji runs on the application context before the dialog is built.
		ChatInputDialog.initEmoji(activity.getApplicationContext());
		ChatInputDialog dialog = new ChatInputDialog(activity);
		dialog.setLiveControlHelper(new LiveControlHelper());
		dialog.setSendType(sendType);
		dialog.showInput();
		return dialog;
	}

	private static void send(ChatInputDialog dialog)
	{
		dialog.findViewById(R.id.confrim_btn).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void sendsTextWithEmojiKeepsADismissedDraftAndRefusesAnEmptyMessage()
	{
		ChatInputDialog dialog = open(0);
		EditText input = dialog.findViewById(R.id.input_message);

		// An empty box must not send; instead the dialog shows a custom toast whose toast_msg text
		// is checked.
		send(dialog);
		assertEquals("The message is empty",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg)).getText().toString());

		// Emoji show as images in the box; the delete key takes a whole token; the text is sent.
		input.setText("hi");
		input.setSelection(2);
		// Opening the emoji panel and idling lets the ViewPager lay out its pages.
		dialog.findViewById(R.id.im_add_emoji).performClick();
		ShadowLooper.idleMainLooper();
		ViewPager pager = dialog.findViewById(R.id.viewpager);
		GridView page = null;
		// Keeps the last GridView among the pager's children as the page to tap.
		for (int i = 0; i < pager.getChildCount(); i++)
		{
			page = pager.getChildAt(i) instanceof GridView ? (GridView) pager.getChildAt(i) : page;
		}
		page.getAdapter().getView(0, null, page).performClick();
		page.getAdapter().getView(0, null, page).performClick();
		Editable text = input.getText();
		// Two taps on position 0 append [smile] twice after "hi", and each token carries an
		// ImageSpan, giving a count of 2.
		assertEquals("hi[smile][smile]", text.toString());
		assertEquals(2, text.getSpans(0, text.length(), ImageSpan.class).length);
		// Tapping position 3 removes the trailing [smile] in one step, so "hi[smile][smile]"
		// becomes "hi[smile]".
		page.getAdapter().getView(3, null, page).performClick();
		assertEquals("hi[smile]", input.getText().toString());
		send(dialog);
		assertEquals("hi[smile]", received.get(0));
		// A successful send closes the dialog.
		assertFalse(dialog.isShowing());

		// A dismissed draft comes back, trimmed, with its emoji as images; a sent one does not.
		dialog.showInput();
		// After a send, the box reopens empty.
		assertEquals("", input.getText().toString());
		// The draft ends in a space so the trimming on reshow can be seen.
		input.setText("draft [heart] ");
		dialog.dismiss();
		dialog.showInput();
		assertEquals("draft [heart]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

		// Enter sends.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// Enter, as an ACTION_UP key event, sends the restored draft, which arrives as the second
		// message.
		ShadowLooper.idleMainLooper();
		assertEquals("draft [heart]", received.get(1));
		TIMManager.getInstance().removeRoomListener(this);
		TIMManager.getInstance().quitGroup("3149", "2005", null);
	}

	@Test
	public void theEmojiPagerTurnsBackFromItsBlankEndPages()
	{
		ViewPager pager = open(0).findViewById(R.id.viewpager);
		// Page 0 is a blank end page, so the pager is expected to move on to page 1; the last page
		// likewise turns back to last - 1.
		pager.setCurrentItem(0);
		assertEquals(1, pager.getCurrentItem());
		int last = pager.getAdapter().getCount() - 1;
		pager.setCurrentItem(last);
		assertEquals(last - 1, pager.getCurrentItem());
		TIMManager.getInstance().removeRoomListener(this);
		TIMManager.getInstance().quitGroup("3149", "2005", null);
	}

	@Test
	public void aMeetingMessageGoesAsCustomMessage18WithTheRole()
	{
		// Send type 1 sends a custom message instead of text.
		ChatInputDialog dialog = open(1);
		((EditText) dialog.findViewById(R.id.input_message)).setText("question");
		send(dialog);
		// The custom data has userAction 18 and an actionParam holding role 0 and the typed
		// message.
		assertEquals("{\"userAction\":18,\"actionParam\":{\"role\":0,\"message\":\"question\"}}", received.get(0));
		// Exactly one message arrives, so no plain text copy is sent alongside the custom one.
		assertTrue(received.size() == 1);
		TIMManager.getInstance().removeRoomListener(this);
		TIMManager.getInstance().quitGroup("3149", "2005", null);
	}
}
