package com.tencent;

/*
 * Stand-in for the IM SDK's live-video room manager: a record of a room is started with its
 * options and kept in memory for the process; there is no video to record here.
 */

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TIMAvManager
{
	/** The options of a record: the file name, the class id, and transcoding, screenshots and watermark. */
	public static class RecordParam
	{
		private String filename = "";
		private int classId;
		private boolean transCode;
		private boolean sreenShot;
		private boolean waterMark;

		public void setFilename(String filename)
		{
			this.filename = filename;
		}

		public String getFilename()
		{
			return filename;
		}

		public void setClassId(int classId)
		{
			this.classId = classId;
		}

		public int getClassId()
		{
			return classId;
		}

		public void setTransCode(boolean transCode)
		{
			this.transCode = transCode;
		}

		public boolean isTransCode()
		{
			return transCode;
		}

		public void setSreenShot(boolean sreenShot)
		{
			this.sreenShot = sreenShot;
		}

		public boolean isSreenShot()
		{
			return sreenShot;
		}

		public void setWaterMark(boolean waterMark)
		{
			this.waterMark = waterMark;
		}

		public boolean isWaterMark()
		{
			return waterMark;
		}
	}

	public static final int ERR_NO_FILE_NAME = 1001;

	private static final TIMAvManager instance = new TIMAvManager();

	/** The record running in each room. */
	private final Map<String, RecordParam> records = new HashMap<String, RecordParam>();

	private TIMAvManager()
	{
	}

	public static TIMAvManager getInstance()
	{
		return instance;
	}

	/** Only a room's member may record it, and a record needs a file name. */
	public synchronized void requestMultiVideoRecorderStart(String user, String groupId, RecordParam param)
	{
		if (!TextUtils.isEmpty(param.getFilename()) && TIMManager.getInstance().getMembers(groupId).contains(user))
		{
			records.put(groupId, param);
		}
	}

	public synchronized RecordParam getRecord(String groupId)
	{
		return records.get(groupId);
	}
}
