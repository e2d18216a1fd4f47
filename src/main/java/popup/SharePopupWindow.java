package popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The share menu's popup; active is set while a menu shows it.
 */
public class SharePopupWindow extends PopupWindow
{
	public boolean active;

	public SharePopupWindow(View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
	}
}
