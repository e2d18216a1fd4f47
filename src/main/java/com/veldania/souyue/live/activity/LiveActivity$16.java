package com.veldania.souyue.live.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

final class LiveActivity$16 implements View.OnClickListener {
    final LiveActivity activity;
    LiveActivity$16(LiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.recordFileName = this.activity.fileNameEdit.getText().toString();
        activity.recordParam.setFilename(activity.recordFileName);
        activity.recordTags = this.activity.recordTagsEdit.getText().toString();

        activity.classIdText = this.activity.classIdEdit.getText().toString();
        Log.d(LiveActivity.TAG, "onClick classId " + activity.classIdText);
        // An empty class ID, or one that isn't a whole number in int range, shows a toast and
        // leaves the dialog open.
        if (activity.classIdText.equals("")) {
            Toast.makeText(activity.getApplicationContext(), "classID can not be empty", Toast.LENGTH_LONG).show();
        } else {
            try {
                activity.recordParam.setClassId(Integer.parseInt(activity.classIdText));
            } catch (NumberFormatException e) {
                Toast.makeText(activity.getApplicationContext(), "classID is not a valid number", Toast.LENGTH_LONG).show();
                return;
            }
            activity.recordParam.setTransCode(activity.transCodeCheck.isChecked());
            activity.recordParam.setSreenShot(activity.screenShotCheck.isChecked());
            activity.recordParam.setWaterMark(activity.waterMarkCheck.isChecked());
            activity.liveHelper.startRecord(activity.recordParam);

            // The recording is started before the settings are closed, and the close callback runs
            // before the dialog is dismissed.
            activity.onRecordSettingClosed();
            activity.recordDialog.dismiss();

        }

    }
}
