/*
 * Downloads the first image of the fragment's current ad item on a worker thread. It reports the
 * bitmap to the fragment's handler as an ad-image message, so the UI thread can use it.
 */
package com.veldania.souyue.fragment;

import android.os.Message;

import com.veldania.souyue.utils.BitmapUtils;

final class IndexFragmentImageTask implements Runnable {
    final IndexFragment fragment;

    IndexFragmentImageTask(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public final void run() {
        try {
            // Cleared first so a failed download sends null rather than the previous ad's bitmap.
            fragment.adImage = null;
            // Only index 0 is used; an empty image list throws and is caught below.
            fragment.adImage = BitmapUtils.downloadBitmap(fragment.adItem.image().get(0));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Hand the loaded image (or null on failure) to the fragment's handler
        Message message = new Message();
        message.what = IndexFragment.MSG_AD_IMAGE;
        message.obj = fragment.adImage;
        fragment.handler.sendMessage(message);
    }
}
