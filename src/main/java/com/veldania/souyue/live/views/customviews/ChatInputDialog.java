/*
 * A chat input dialog anchored to the bottom of the screen, where the user types text or picks
 * emoji from a paged panel. sendMessage passes the result to a LiveControlHelper, either as a
 * plain text message or as a JSON meeting message, depending on sendType. onCreate builds the
 * views, the length filter and the emoji pages, and showInput shows the window and raises the
 * keyboard. The send button and the Enter key both go through sendMessage and then dismissAndSave.
 * Text that was typed but not sent is kept in savedText across dismissals and written back into
 * the field, so the draft lasts until a send clears it.
 */
package com.veldania.souyue.live.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.LiveMeetMsgInfo;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.utils.ViewStyles;

import emoji.Emoji;
import emoji.EmojiGridAdapter;
import emoji.EmojiManager;
import emoji.EmojiPagerAdapter;
import emoji.OnEmojiClickListener;
import helper.IMMessageManager;
import livecontrol.LiveControlHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ChatInputDialog.java
 * @Description: 自定义输入弹框
 */
public class ChatInputDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = ChatInputDialog.class.getSimpleName();

    /**
     * Taken from getContext() in onCreate; SendKeyListener also reads it to show its toast.
     */
    Context context;
    /**
     * Package-visible so SendKeyListener can read the text when Enter is released.
     */
    EditText inputEditText;
    private TextView sendButton;
    private InputMethodManager inputMethodManager;

    private LinearLayout faceLayout;
    private ImageButton faceButton;
    ViewPager viewPager;
    private LinearLayout pageNumLayout;
    /**
     * One blank view, then one GridView per emoji group, then another blank view; dots holds one
     * entry per page in the same order.
     */
    private ArrayList<View> pages;
    private ArrayList<EmojiGridAdapter> emojiAdapters;
    private EmojiGridAdapter adapter;
    private List<List<Emoji>> emojiGroups;
    ArrayList<ImageView> dots;

    // 用来存储聊天信息
    private String savedText = "";

    // sendType 为 0 时最大字符数40，否则最大字符数100
    private int sendType = 0; // 0 发送 TIM 文本消息，1 发送会议消息

    /**
     * sendMessage calls this directly, so it must be set through setLiveControlHelper before a
     * message is sent.
     */
    private LiveControlHelper liveHelper;

    /**
     * Built the first time the emoji panel opens and reused after that.
     */
    private TranslateAnimation showAnimation;

    private Handler handler = new Handler();

    public ChatInputDialog(Context context) {
        // Only the style is set here; the views are built in onCreate, so the view fields stay
        // null until then.
        super(context, R.style.live_input_Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        setContentView(R.layout.live_input_msg_layout);

        // 设置窗口属性
        Window window = getWindow();
        // The keyboard starts hidden and showInput raises it; ADJUST_RESIZE lets the window shrink
        // above the keyboard so the input row stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputEditText = (EditText) findViewById(R.id.input_message);
        // Applies the limit for a sendType set before onCreate ran, because setSendType could only
        // store the value while the field did not exist yet.
        if(sendType == 0) {
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        }else {
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
        // The field is multi-line, so Enter may add a newline, which SendKeyListener strips before
        // sending.
        inputEditText.setSingleLine(false);
        inputEditText.setHorizontallyScrolling(false);
        sendButton = (TextView) findViewById(R.id.confrim_btn);
        sendButton.setBackground(ViewStyles.createCornerDrawable(ViewStyles.getBarCenterTitleColor(context),
                ViewStyles.getBarCenterTitleColor(context),
                0));
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        faceLayout = (LinearLayout) findViewById(R.id.layout_face);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageNumLayout = (LinearLayout) findViewById(R.id.layout_pagenum);
        faceButton = (ImageButton) findViewById(R.id.im_add_emoji);
        // Enter goes through SendKeyListener, which calls back into sendMessage and
        // dismissAndSave.
        inputEditText.setOnKeyListener(new SendKeyListener(this));
        sendButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        // Read from the shared EmojiManager that initEmoji initialises.
        emojiGroups = EmojiManager.getInstance().groups;
        // initPages must run before initDots, because initDots makes one dot per page.
        initPages();
        initDots();
        viewPager.setAdapter(new EmojiPagerAdapter(pages));
        // Page 0 is the blank left page, so item 1 is the first emoji group.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The blank end pages send the pager back to the nearest emoji group.
                if (position == 0 || position == pages.size() - 1) {
                    // Example with 3 groups: there are 5 pages, so landing on 0 jumps to 1 and
                    // landing on 4 jumps to 3.
                    viewPager.setCurrentItem(position == 0 ? 1 : position - 1);
                    return;
                }
                selectDot(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * setFilters replaces the whole filter array, so the new limit takes the place of the old one;
     * before onCreate only the value is stored.
     */
    public final void setSendType(int sendType) {
        this.sendType = sendType;
        if(inputEditText != null){
            if(sendType == 0) {
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            }else {
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            }
        }
    }

    public final void setLiveControlHelper( LiveControlHelper liveControlHelper) {
        liveHelper = liveControlHelper;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the field closes the emoji panel and restores the face icon.
        if (id == R.id.input_message) {
            if (faceLayout.isShown()) {
                // 隐藏表情布局
                faceLayout.setVisibility(View.GONE);
            }
            faceButton.setBackgroundResource(R.drawable.btn_msg_face_selector);
        } else if (id == R.id.confrim_btn) {
            // Only the trimmed text is tested, but the untrimmed text is sent: "  hi " passes and
            // goes out with its spaces, while "   " shows the empty-message toast.
            String textMessage = inputEditText.getText().toString().trim();
            if (textMessage.length() > 0) {
                sendMessage(inputEditText.getText() + "");
                // false clears the draft, so the sent text is not restored the next time the
                // dialog opens.
                dismissAndSave(false);
            } else {
                ToastUtils.showLiveResourceToast(context, R.string.live_send_msg_empty);
            }
        } else if (id == R.id.im_add_emoji) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden first in both branches; when the panel was open,
            // toggleInputMethod then brings the keyboard back in its place.
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (faceLayout.isShown()) {
                // 隐藏表情布局
                faceLayout.setVisibility(View.GONE);
                toggleInputMethod();
                faceButton.setBackgroundResource(R.drawable.btn_msg_face_selector);
            } else {
                // 显示表情布局
                faceLayout.setVisibility(View.VISIBLE);
                if(showAnimation == null) {
                    // Slides the panel up from 200 dp below its resting place over 300 ms;
                    // fillAfter keeps it at the end position.
                    showAnimation = new TranslateAnimation(0, 0, DensityUtils.dip2px(context, 200), 0);
                    showAnimation.setDuration(300);
                    showAnimation.setFillAfter(true);
                }
                faceLayout.setAnimation(showAnimation);
                showAnimation.start();
                // The icon shows what the next tap switches to: the keyboard icon while the panel
                // is open, the face icon while it is closed.
                faceButton.setBackgroundResource(R.drawable.btn_msg_keyboard_selector);
            }
        }
    }

    /**
     * @Title: showInput
     * @Description: 显示键盘
     */
    public final void showInput() {
        // Anchors the window to the bottom at full width, shows it, and then raises the keyboard.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        onWindowAttributesChanged(lp);
        setCanceledOnTouchOutside(true);

        show();
        // After show(), the width is set again from the display width in pixels.
        Display display = window.getWindowManager().getDefaultDisplay();
        lp.width = display.getWidth();
        window.setAttributes(lp);
        // Posted 50 ms later so the toggle runs after show() has returned and the window is on
        // screen.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleInputMethod();
            }
        }, 50);
    }

    /**
     * @Title: dismiss
     * @Description: 消失并保存输入内容
     */
    @Override
    public void dismiss() {
        // Every platform dismissal, such as the back key or a touch outside, keeps the typed text
        // as a draft.
        dismissAndSave(true);
    }

    /**
     * @Title: dismissAndSave
     * @Description: 消失，isSaveText 为 true 时保存输入内容
     */
    public final void dismissAndSave(boolean isSaveText) {
        // 如果表情布局显示，隐藏 并且切换对应的选择背景
        if (faceLayout.isShown()) {
            // The same closing steps as the face button: the panel is hidden, the keyboard toggled
            // and the face icon restored.
            faceLayout.setVisibility(View.GONE);
            toggleInputMethod();
            faceButton.setBackgroundResource(R.drawable.btn_msg_face_selector);
        }
        // 存储输入框内容
        if(isSaveText) {
            // Whitespace-only input is saved as empty; other text is saved trimmed, so "  hi "
            // comes back as "hi".
            String msg = inputEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                savedText = msg;
            } else {
                savedText = "";
            }
        }else {
            savedText = "";
        }
        // 显示输入框内容
        inputEditText.setText(EmojiManager.getInstance().toEmojiText(context, savedText));
        // 设置光标位置
        inputEditText.setSelection(inputEditText.getText().length());
        // 切换输入法
        inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

        // super.dismiss() is called directly, because this.dismiss() would come back into this
        // method.
        super.dismiss();
    }

    /**
     * @Title: sendMessage
     * @param msg
     * @Description: 发送消息
     */
    void sendMessage(String msg) {
        // Type 0 wraps the text in one text element; if adding the element returns non-zero,
        // nothing is sent and no error is shown.
        if(sendType == 0) {
            TIMMessage timMessage = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(msg);
            if (timMessage.addElement(elem) != 0) {
                return;
            }
            liveHelper.sendTextMessage(timMessage);
        }else if(sendType == 1) {
            LiveMeetMsgInfo liveMeetMsgInfo = new LiveMeetMsgInfo();
            // A current role of 2 is sent as 3; every other role is sent unchanged.
            if (MySelfInfo.getInstance().getRole() == 2) {
                liveMeetMsgInfo.setRole(3);
            } else {
                liveMeetMsgInfo.setRole(MySelfInfo.getInstance().getRole());
            }
            liveMeetMsgInfo.setMessage(msg);
            // Sends the message info as JSON as a meeting message. sendType values other than 0
            // and 1 send nothing.
            liveHelper.sendCustomMessage(IMMessageManager.AVIMCMD_MEETING_MESSAGE, new Gson().toJson(liveMeetMsgInfo));
        }
    }

    // 切换键盘显示
    private void toggleInputMethod() {
        // toggleSoftInput flips the keyboard between shown and hidden, so each caller relies on
        // knowing the current state.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Initialises the shared EmojiManager, whose groups onCreate reads to build the emoji pages.
     */
    public static void initEmoji(Context appContext) {
        EmojiManager.getInstance().init(appContext);
    }

    // 初始化广点
    private void initDots() {
        // The dots of the two blank end pages are hidden, and dot 1, the first emoji group, starts
        // dark to match setCurrentItem(1).
        dots = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setBackgroundResource(R.drawable.dot_hui);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            pageNumLayout.addView(iv, layoutParams);
            if (i == 0 || i == pages.size() - 1) {
                iv.setVisibility(View.GONE);
            }
            if (i == 1) {
                iv.setBackgroundResource(R.drawable.dot_hei);
            }
            dots.add(iv);
        }
    }

    private void initPages() {
        // The blank pages at both ends give the pager somewhere to land past the first and last
        // group; onPageSelected then sends it back.
        pages = new ArrayList<>();
        //左侧添加空页
        View leftBlankPage = new View(context);
        leftBlankPage.setBackgroundColor(Color.TRANSPARENT);
        pages.add(leftBlankPage);
        emojiAdapters = new ArrayList<>();
        //中间添加表情页

        for (int i = 0; i < emojiGroups.size(); i++) {
            GridView gv = new GridView(context);
            // Each grid gets its own adapter over one group, and all of them share
            // emojiClickListener.
            adapter = new EmojiGridAdapter(context, emojiClickListener, emojiGroups.get(i));
            gv.setAdapter(adapter);
            emojiAdapters.add(adapter);
            gv.setNumColumns(7);
            gv.setBackgroundColor(Color.TRANSPARENT);
            gv.setHorizontalSpacing(1);
            gv.setVerticalSpacing(1);
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gv.setCacheColorHint(Color.TRANSPARENT);
            gv.setPadding(5, 0, 5, 0);
            gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gv.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            gv.setGravity(Gravity.CENTER);
            pages.add(gv);
        }
        //右侧添加空页面
        View rightBlankPage = new View(context);
        rightBlankPage.setBackgroundColor(Color.TRANSPARENT);
        pages.add(rightBlankPage);
    }

    private OnEmojiClickListener emojiClickListener = new OnEmojiClickListener() {
        @Override
        public void onEmojiClick(Emoji emoji) {
            // The delete key removes one emoji text or one character before the cursor. Example:
            // "hi[ab]" with the cursor at 6 sees "]", finds "[" at 2 and deletes 2 to 6, leaving
            // "hi". With the cursor at 0, nothing is removed.
            if (emoji.getResId() == R.drawable.btn_live_msg_facedelete_selector) {
                int selection = inputEditText.getSelectionStart();
                String text = inputEditText.getText().toString();
                if (selection > 0) {
                    String charBeforeCursor = text.substring(selection - 1, selection);
                    if ("]".equals(charBeforeCursor)) {
                        // Searches back from the "]" for the nearest "["; if there is none, only
                        // the "]" itself is deleted below.
                        int start = text.lastIndexOf("[", selection - 1);
                        if (start >= 0) {
                            inputEditText.getText().delete(start, selection);
                            return;
                        }
                    }
                    inputEditText.getText()
                            .delete(selection - 1, selection);
                }
            }
            // The emoji text stays in the field under an image span, so the sent message carries
            // the text while the field shows the image.
            if (!TextUtils.isEmpty(emoji.getText())) {
                // 生成带表情图片的文本
                int resId = emoji.getResId();
                String emojiText = emoji.getText();
                SpannableString spannableString;
                if (TextUtils.isEmpty(emojiText)) {
                    spannableString = null;
                } else {
                    Drawable drawable = context.getResources().getDrawable(resId);
                    // The image is drawn at two thirds of its natural size, so 60×60 becomes
                    // 40×40.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3,
                            drawable.getIntrinsicHeight() * 2 / 3);
                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                    spannableString = new SpannableString(emojiText);
                    spannableString.setSpan(span, 0, emojiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                int emojiLength = spannableString.length();
                Editable editable = inputEditText.getText();
                int contentLength = editable.toString().length();
                // 不超过最大字符数时才插入表情
                if (emojiLength + contentLength <= (sendType == 0 ? 40 : 100)) {
                    int index = inputEditText.getSelectionStart();
                    // Inserted at the cursor, not appended.
                    editable.insert(index, spannableString);
                }
            }
        }
    };

    // 选择2边都是没点
    public final void selectDot(int position) {
        // Starts at 1 because dot 0 belongs to the hidden left page; the selected dot turns dark
        // and the rest turn grey.
        for (int i = 1; i < dots.size(); i++) {
            if (position == i) {
                dots.get(i).setBackgroundResource(R.drawable.dot_hei);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.dot_hui);
            }
        }
    }

}
