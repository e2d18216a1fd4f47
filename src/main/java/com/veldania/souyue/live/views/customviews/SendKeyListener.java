/*
 * A key listener for ChatInputDialog's input field that sends the text when Enter is released. It
 * uses the dialog's package-visible field, context and sendMessage, then closes the dialog without
 * keeping a draft. Whitespace-only text shows the empty-message toast instead.
 */
package com.veldania.souyue.live.views.customviews;

import android.view.KeyEvent;
import android.view.View;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.utils.ToastUtils;

final class SendKeyListener implements View.OnKeyListener {
        SendKeyListener(ChatInputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Acts only on key release.
            if(event.getAction() == KeyEvent.ACTION_UP) {
                switch(keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if(this.dialog.inputEditText.getText().toString().trim().length() > 0) {
                            String text = this.dialog.inputEditText.getText().toString();
                            // The field is multi-line and may already hold a newline from this
                            // Enter key, so one trailing newline is dropped: "hi\n" is sent as
                            // "hi".
                            if(text.endsWith("\n")) {
                                text = text.substring(0, text.length() - 1);
                            }

                            this.dialog.sendMessage(text);
                            this.dialog.dismissAndSave(false);
                        } else {
                            ToastUtils.showLiveResourceToast(this.dialog.context, R.string.live_send_msg_empty);
                        }
                        // Only Enter releases are consumed; every other key returns false and goes
                        // on to the field.
                        handled = true;
                    default:
                        break;
                }
            }

            return handled;
        }

        /**
         * The dialog whose field is read and whose methods are called on Enter.
         */
        final ChatInputDialog dialog;
    }
