/*
 * Shows a one-item menu for a long-pressed image; picking it downloads the image into the app's
 * external pictures folder.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import com.veldania.souyue.R;
import com.veldania.souyue.ydypt.utils.FileDownloader;

import java.util.Collections;

/**
 * The menu of a long-pressed image on a page: save it to the pictures folder.
 */
public class ImageActionDialog
{
	private final AlertDialog dialog;

	public ImageActionDialog(final Context context, final String imageUrl)
	{
		// The menu has a single entry, so the click handler does not check which.
		dialog = new AlertDialog.Builder(context).setItems(new CharSequence[] {context.getString(R.string.save_image)},
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface d, int which)
					{
						// The download list holds just this image URL. Both listener callbacks are
						// empty, so the dialog shows nothing when the download ends or fails.
						new FileDownloader(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath(),
								Collections.singletonList(imageUrl), new FileDownloader.DownloadListener()
								{
									@Override
									public void onComplete()
									{
									}

									@Override
									public void onError()
									{
									}
								}).startDownloads();
					}
				}).create();
	}

	public void show()
	{
		dialog.show();
	}
}
