/*
 * Reads a share channel, title, link and image address from the launching intent, builds one
 * ShareContent2 from them in onCreate and hands it to the platform share helper that matches the
 * channel. The share image is looked up first in ZSImageView's in-memory cache and then in the
 * ImageLoader disk cache; if both miss, the content is built with a null bitmap. The WeChat,
 * Moments, QQ and QZone channels finish right after handing off, while Sina leaves the page open.
 * A 500 ms delayed finish posted on each resume, cancelled on each pause, and a finish on any
 * activity result close it later.
 */
package com.veldania.souyue.live.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.share.QQFriendShareHelper;
import com.veldania.souyue.share.QZoneShareHelper;
import com.veldania.souyue.share.SinaShareHelper;
import com.veldania.souyue.share.WeixinShareHelper;
import com.veldania.souyue.utils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import share.ShareContent2;

import java.io.File;

/**
 * 直播分享页，根据渠道进行分享
 */
public class LiveShareActivity extends BaseActivity {
    private static final String TAG = LiveShareActivity.class.getName();
    public static final int SHARE_TO_SINA    = 1;
    public static final int SHARE_TO_WEIX    = 2;
    public static final int SHARE_TO_FRIENDS = 3;
    public static final int SHARE_TO_QQFRIEND = 11;
    public static final int SHARE_TO_QQZONE  = 12;
    /**
     * Stays -1 when the intent has no channel extra, which matches no case, so nothing is shared
     * and the delayed finish in onResume closes the page.
     */
    private int channel = -1;
    /**
     * Created on the main thread, so it posts to the main looper; it carries only the delayed
     * finish.
     */
    private Handler handler = new Handler();
    private Bitmap shareBitmap = null;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = getIntent().getIntExtra("channel", -1);
        title = getIntent().getStringExtra("title");
        String liveShareUrl = getIntent().getStringExtra("url");
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            // On a new instance the field starts null, so whenever an image URL is given the
            // memory cache is always tried first.
            if(shareBitmap == null){
                shareBitmap = ZSImageView.getCachedBitmap(imageUrl);
            }
            if (shareBitmap == null) {
                try {
                    // If the disk cache holds no file, path stays empty and
                    // BitmapFactory.decodeFile returns null, so shareBitmap stays null; any thrown
                    // exception is printed and the share goes on without an image.
                    File temp = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                    String path = "";
                    if (temp != null)
                        path = temp.getAbsolutePath();
                    shareBitmap = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String content = getString(R.string.live_share_content3);
        // A missing or empty title extra falls back to the generic live share title.
        if(TextUtils.isEmpty(title)) {
            title = getString(R.string.live_share_title);
        }
        // StringUtils combines the title with the fixed share text, and the body is built from the
        // same text; the link is passed both to the constructor and again through setUrl.
        ShareContent2 shareContent = new ShareContent2(StringUtils.buildShareTitle(title, content), liveShareUrl, shareBitmap,  StringUtils.buildShareContent(content), imageUrl);
        shareContent.setUrl(liveShareUrl);
        switch (channel) {
        case SHARE_TO_SINA:
            // 微博分享
            SinaShareHelper.share(this, shareContent);
            // Unlike the other channels this does not finish, so the page stays up until
            // onActivityResult or the delayed finish in onResume closes it.
            break;
        case SHARE_TO_WEIX:
            // 微信分享
            WeixinShareHelper.getInstance().share(shareContent, false);
            finish();
            break;
        case SHARE_TO_FRIENDS:
            // 微信朋友圈
            shareContent.setTitle(shareContent.getContent());
            WeixinShareHelper.getInstance().share(shareContent, true);
            finish();
            break;
        case SHARE_TO_QQFRIEND:
            QQFriendShareHelper.getInstance().share(LiveShareActivity.this, shareContent);
            finish();
            break;
        case SHARE_TO_QQZONE:
            QZoneShareHelper.getInstance().share(LiveShareActivity.this, shareContent);
            finish();
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate and the return from a
        // share app, so the page closes 500 ms after it regains focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the pending finish when another screen, such as a share app, covers this one
        // within 500 ms, so the page is not closed behind it.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes whatever the request or result code, so returning from any started share screen
        // ends this page.
        finish();
    }
}
