package com.veldania.souyue.live.utils;

import android.content.Context;

import com.google.gson.JsonObject;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.live.activity.LiveMeetingActivity;
import com.veldania.souyue.live.activity.LivePlayActivity;
import com.veldania.souyue.live.activity.LiveReViewPlayActivity;
import com.veldania.souyue.live.activity.LiveSeriesDetailActivity;
import com.veldania.souyue.live.activity.LiveSkipActivity;
import com.veldania.souyue.live.activity.LiveWebActivity;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.CurLiveInfo;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.model.LiveRoom;
import com.veldania.souyue.live.model.LiveSearchResultInfo;
import com.veldania.souyue.live.model.LiveSeries;
import com.veldania.souyue.live.model.LiveStatInfo;
import com.veldania.souyue.live.model.RollImgList;

import java.lang.reflect.Method;
import java.util.List;

import core.UserSession;

public class LiveItemDispatcher
{
  private static final String TAG = LiveItemDispatcher.class.getName();

  /**
   * mitem must be non-null. The invoke type picks the action, then the model class supplies the
   * fields; a class not listed for that type does nothing.
   */
  public static void dispatchItemClick(Context mContext, BaseDelegatedMod mitem)
  {
    switch (mitem.getInvokeType())
    {
    // Live status 1 opens the skip screen with the foreshow id and thumbnail; any other status
    // opens the web page. Only RollImgList also passes its foreshow type.
    case 85:
    case 10001:
      if ((mitem instanceof RollImgList)) {
        if (((RollImgList)mitem).getLiveStatus() == 1) {
          LiveSkipActivity.invoke(mContext, ((RollImgList)mitem).getForeshowId() + "", ((RollImgList)mitem).getLiveThumb());
        }
        else
          LiveWebActivity.invoke(mContext, ((RollImgList)mitem).getUrl(), ((RollImgList)mitem).getBeginTime(), ((RollImgList)mitem).getTitle(), ((RollImgList)mitem).getIsHost() == 1, ((RollImgList)mitem).getForeshowId() + "", ((RollImgList)mitem).getIsOpenRemind() == 1, ((RollImgList)mitem).getForeshowType());
      }
      else if ((mitem instanceof LiveStatInfo)) {
        if (((LiveStatInfo)mitem).getLiveStatus() == 1) {
          LiveSkipActivity.invoke(mContext, ((LiveStatInfo)mitem).getForeshowId() + "", ((LiveStatInfo)mitem).getLiveThumb());
        }
        else
          LiveWebActivity.invoke(mContext, ((LiveStatInfo)mitem).getUrl(), ((LiveStatInfo)mitem).getBeginTime(), ((LiveStatInfo)mitem).getTitle(), ((LiveStatInfo)mitem).getIsHost() == 1, ((LiveStatInfo)mitem).getForeshowId() + "", ((LiveStatInfo)mitem).getIsOpenRemind() == 1);
      }
      else if ((mitem instanceof LiveSearchResultInfo)) {
        if (((LiveSearchResultInfo)mitem).getLiveStatus() == 1) {
          LiveSkipActivity.invoke(mContext, ((LiveSearchResultInfo)mitem).getForeshowId() + "", ((LiveSearchResultInfo)mitem).getLiveThumb());
        }
        else {
          LiveWebActivity.invoke(mContext, ((LiveSearchResultInfo)mitem).getUrl(), ((LiveSearchResultInfo)mitem).getBeginTime(), ((LiveSearchResultInfo)mitem).getTitle(), ((LiveSearchResultInfo)mitem).getIsHost() == 1, ((LiveSearchResultInfo)mitem).getForeshowId() + "", ((LiveSearchResultInfo)mitem).getIsOpenRemind() == 1);
        }
      }
      break;
    case 120:
      if ((mitem instanceof RollImgList)) {
        UserSession.openWebPage(mContext, ((RollImgList)mitem).getUrl(), ((RollImgList)mitem).getTitle());
      }
      else if ((mitem instanceof LiveStatInfo)) {
        UserSession.openWebPage(mContext, ((LiveStatInfo)mitem).getUrl(), ((LiveStatInfo)mitem).getTitle());
      }
      else if ((mitem instanceof LiveSearchResultInfo)) {
        UserSession.openWebPage(mContext, ((LiveSearchResultInfo)mitem).getUrl(), ((LiveSearchResultInfo)mitem).getTitle());
      }
      break;
    case 10000:
      // A list item opens the live room only when both anchor info and room are present.
      if ((mitem instanceof LiveListInfo)) {
        LiveListInfo live = (LiveListInfo)mitem;

        LiveRoom liveRoom = live.getLiveRoom();
        if ((live.getAnchorInfo() != null) && (liveRoom != null))
        {
          LiveActivity.invoke(mContext, 0, false, live.getAnchorInfo().getUserId() + "", live.getAnchorInfo().getNickname(), live.getAnchorInfo().getUserImage(), live.getLiveRoom().getRoomId(), live.getLiveRoom().getWatchCount(), live.getShortUrl(), live.getTitle(), live.getLiveId(), 0);
        }
      }
      // A stat item opens the same screen with empty anchor id and name and room id 0.
      if (!(mitem instanceof LiveStatInfo)) break;
      LiveStatInfo stat = (LiveStatInfo)mitem;
      if (stat == null) break;
      LiveActivity.invoke(mContext, 0, false, "", "", stat.getLiveThumb(), 0, stat.getWatchCount(), stat.getShortUrl(), stat.getTitle(), stat.getLiveId(), 0);

      break;
    case 10002:
      if ((mitem instanceof LiveListInfo)) {
        LiveListInfo item = (LiveListInfo)mitem;
        // Replay takes a review object built from the list item's fields; the foreshow id is
        // passed as text.
        LiveReviewInfo liveReviewInfo = new LiveReviewInfo();
        liveReviewInfo.setForeshowId(item.getForeshowId() + "");
        liveReviewInfo.setLiveId(item.getLiveId());
        liveReviewInfo.setLiveThumb(item.getLiveThumb());
        liveReviewInfo.setTitle(item.getTitle());
        liveReviewInfo.setAnchorInfo(item.getAnchorInfo());
        liveReviewInfo.setShortUrl(item.getShortUrl());
        LiveReViewPlayActivity.invoke(mContext, liveReviewInfo);
      }
      break;
    case 10003:
      if ((mitem instanceof LiveListInfo)) {
        LiveListInfo itemBean = (LiveListInfo)mitem;
        LiveSeriesDetailActivity.invoke(mContext, itemBean.getForeshowId());
      } else if ((mitem instanceof LiveSeries)) {
        LiveSeries liveSeries = (LiveSeries)mitem;
        LiveSeriesDetailActivity.invoke(mContext, liveSeries.getForeshowId());
      }

      break;
    case 10004:
      if ((mitem instanceof LiveListInfo)) {
        LiveListInfo info = (LiveListInfo)mitem;
        LiveMeetingActivity.invoke(mContext, String.valueOf(info.getForeshowId()), info.getLiveThumb());
      }
      else if ((mitem instanceof LiveStatInfo)) {
        LiveStatInfo info = (LiveStatInfo)mitem;
        LiveMeetingActivity.invoke(mContext, String.valueOf(info.getForeshowId()), info.getLiveThumb());
      }

      break;
    // Unlike 10004, only list items open the meeting screen here.
    case 10005:
      if ((mitem instanceof LiveListInfo)) {
        LiveListInfo info = (LiveListInfo)mitem;
        LiveMeetingActivity.invoke(mContext, String.valueOf(info.getForeshowId()), info.getLiveThumb());
      }

      break;
    case 10006:
      if ((mitem instanceof LiveListInfo)) {
        LiveListInfo live = (LiveListInfo)mitem;
        LiveRoom liveRoom = live.getLiveRoom();
        if ((live.getAnchorInfo() != null) && (liveRoom != null))
        {
          // Set the current live id before opening the player, which gets the room id as text.
          CurLiveInfo.setLiveId(live.getLiveId());
          LivePlayActivity.invoke(mContext, live.getLiveRoom().getRoomId() + "", "");
        }
      }
      break;
    default:
      // Logged for every unlisted type, including the ForecastInfo case handled next.
      SxbLog.error(TAG, "数据错误");
      if (((mitem instanceof ForecastInfo)) && (((ForecastInfo)mitem).getLiveStatus() == 1)) {
        LiveSkipActivity.invoke(mContext, ((ForecastInfo)mitem).getForeshowId() + "", ((ForecastInfo)mitem).getLiveThumb());
      } else {
        // Anything else goes to a static skip(Context, String) on the host class with the item's
        // raw JSON; if the class or method is absent or the call throws, the trace is printed and
        // the click does nothing.
        String meta = mitem.getmJson();
        try {
          // hand off to the host app's skip logic, looked up at runtime
          Class handler = Class.forName("com.veldania.souyue.utils.HomeSkipDelegate");
          Method method = handler.getMethod("skip", new Class[] { Context.class, String.class });
          method.invoke(null, new Object[] { mContext, meta });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }break;
    }
  }

  /**
   * Reads sort info from the last item only; returns null for a null or empty list, or when that
   * item's class is not one listed here.
   */
  public static JsonObject findSortInfo(List<BaseDelegatedMod> adapterDatas)
  {
    JsonObject result = null;
    if ((adapterDatas != null) && (adapterDatas.size() > 0))
    {
      BaseDelegatedMod bm = adapterDatas.get(adapterDatas.size() - 1);
      if ((bm instanceof LiveListInfo))
        result = ((LiveListInfo)bm).getSortInfo();
      else if ((bm instanceof LiveForshow))
        result = ((LiveForshow)bm).getSortInfo();
      else if ((bm instanceof LiveStatInfo))
        result = ((LiveStatInfo)bm).getSortInfo();
      else if ((bm instanceof LiveSeries))
        result = ((LiveSeries)bm).getSortInfo();
      else if ((bm instanceof ForecastInfo)) {
        result = ((ForecastInfo)bm).getSortInfo();
      }
    }
    return result;
  }
}
