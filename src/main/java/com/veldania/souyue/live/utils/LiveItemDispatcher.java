/*
 * Routes a click on a live-list item to a screen. The item's invoke type selects the action and
 * the item's class supplies the arguments, then an activity, a web page or a reflective host-app
 * call is launched. findSortInfo separately pulls the sort info of a list's last item for the
 * caller.
 */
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
   * clickedItem must be non-null. The invoke type picks the action, then the model class supplies the
   * fields; a class not listed for that type does nothing.
   */
  public static void dispatchItemClick(Context context, BaseDelegatedMod clickedItem)
  {
    // Any invoke type not listed falls to default, which logs an error and still tries to handle
    // the item.
    switch (clickedItem.getInvokeType())
    {
    // RollImgList, LiveStatInfo and LiveSearchResultInfo are handled alike. Live status 1 opens
    // LiveSkipActivity with the foreshow id as a string and the thumb. Any other status opens
    // LiveWebActivity with URL, begin time, title, host flag (isHost == 1), id and remind flag
    // (isOpenRemind == 1); only RollImgList also passes its foreshow type.
    case 85:
    case 10001:
      if ((clickedItem instanceof RollImgList)) {
        if (((RollImgList)clickedItem).getLiveStatus() == 1) {
          LiveSkipActivity.invoke(context, ((RollImgList)clickedItem).getForeshowId() + "", ((RollImgList)clickedItem).getLiveThumb());
        }
        else
          LiveWebActivity.invoke(context, ((RollImgList)clickedItem).getUrl(), ((RollImgList)clickedItem).getBeginTime(), ((RollImgList)clickedItem).getTitle(), ((RollImgList)clickedItem).getIsHost() == 1, ((RollImgList)clickedItem).getForeshowId() + "", ((RollImgList)clickedItem).getIsOpenRemind() == 1, ((RollImgList)clickedItem).getForeshowType());
      }
      else if ((clickedItem instanceof LiveStatInfo)) {
        if (((LiveStatInfo)clickedItem).getLiveStatus() == 1) {
          LiveSkipActivity.invoke(context, ((LiveStatInfo)clickedItem).getForeshowId() + "", ((LiveStatInfo)clickedItem).getLiveThumb());
        }
        else
          LiveWebActivity.invoke(context, ((LiveStatInfo)clickedItem).getUrl(), ((LiveStatInfo)clickedItem).getBeginTime(), ((LiveStatInfo)clickedItem).getTitle(), ((LiveStatInfo)clickedItem).getIsHost() == 1, ((LiveStatInfo)clickedItem).getForeshowId() + "", ((LiveStatInfo)clickedItem).getIsOpenRemind() == 1);
      }
      else if ((clickedItem instanceof LiveSearchResultInfo)) {
        if (((LiveSearchResultInfo)clickedItem).getLiveStatus() == 1) {
          LiveSkipActivity.invoke(context, ((LiveSearchResultInfo)clickedItem).getForeshowId() + "", ((LiveSearchResultInfo)clickedItem).getLiveThumb());
        }
        else {
          LiveWebActivity.invoke(context, ((LiveSearchResultInfo)clickedItem).getUrl(), ((LiveSearchResultInfo)clickedItem).getBeginTime(), ((LiveSearchResultInfo)clickedItem).getTitle(), ((LiveSearchResultInfo)clickedItem).getIsHost() == 1, ((LiveSearchResultInfo)clickedItem).getForeshowId() + "", ((LiveSearchResultInfo)clickedItem).getIsOpenRemind() == 1);
        }
      }
      break;
    // Opens the item's URL with its title through UserSession.openWebPage, for the same three
    // classes.
    case 120:
      if ((clickedItem instanceof RollImgList)) {
        UserSession.openWebPage(context, ((RollImgList)clickedItem).getUrl(), ((RollImgList)clickedItem).getTitle());
      }
      else if ((clickedItem instanceof LiveStatInfo)) {
        UserSession.openWebPage(context, ((LiveStatInfo)clickedItem).getUrl(), ((LiveStatInfo)clickedItem).getTitle());
      }
      else if ((clickedItem instanceof LiveSearchResultInfo)) {
        UserSession.openWebPage(context, ((LiveSearchResultInfo)clickedItem).getUrl(), ((LiveSearchResultInfo)clickedItem).getTitle());
      }
      break;
    case 10000:
      // A LiveListInfo opens LiveActivity only when both anchor info and live room are present,
      // passing the anchor's user id as a string, nickname, image, room id and watch count;
      // otherwise the click does nothing.
      if ((clickedItem instanceof LiveListInfo)) {
        LiveListInfo live = (LiveListInfo)clickedItem;

        LiveRoom liveRoom = live.getLiveRoom();
        if ((live.getAnchorInfo() != null) && (liveRoom != null))
        {
          LiveActivity.invoke(context, 0, false, live.getAnchorInfo().getUserId() + "", live.getAnchorInfo().getNickname(), live.getAnchorInfo().getUserImage(), live.getLiveRoom().getRoomId(), live.getLiveRoom().getWatchCount(), live.getShortUrl(), live.getTitle(), live.getLiveId(), 0);
        }
      }
      // A LiveStatInfo carries no anchor or room here, so LiveActivity gets an empty anchor id and
      // name, the thumb in the image slot and room id 0.
      if (!(clickedItem instanceof LiveStatInfo)) break;
      LiveStatInfo stat = (LiveStatInfo)clickedItem;
      if (stat == null) break;
      LiveActivity.invoke(context, 0, false, "", "", stat.getLiveThumb(), 0, stat.getWatchCount(), stat.getShortUrl(), stat.getTitle(), stat.getLiveId(), 0);

      break;
    case 10002:
      if ((clickedItem instanceof LiveListInfo)) {
        LiveListInfo item = (LiveListInfo)clickedItem;
        // Builds a fresh LiveReviewInfo from the list item's fields, with the foreshow id turned
        // into a string, and hands it to LiveReViewPlayActivity.
        LiveReviewInfo liveReviewInfo = new LiveReviewInfo();
        liveReviewInfo.setForeshowId(item.getForeshowId() + "");
        liveReviewInfo.setLiveId(item.getLiveId());
        liveReviewInfo.setLiveThumb(item.getLiveThumb());
        liveReviewInfo.setTitle(item.getTitle());
        liveReviewInfo.setAnchorInfo(item.getAnchorInfo());
        liveReviewInfo.setShortUrl(item.getShortUrl());
        LiveReViewPlayActivity.invoke(context, liveReviewInfo);
      }
      break;
    case 10003:
      // Both LiveListInfo and LiveSeries open the series detail by their foreshow id.
      if ((clickedItem instanceof LiveListInfo)) {
        LiveListInfo itemBean = (LiveListInfo)clickedItem;
        LiveSeriesDetailActivity.invoke(context, itemBean.getForeshowId());
      } else if ((clickedItem instanceof LiveSeries)) {
        LiveSeries liveSeries = (LiveSeries)clickedItem;
        LiveSeriesDetailActivity.invoke(context, liveSeries.getForeshowId());
      }

      break;
    case 10004:
      // 10004 accepts LiveListInfo or LiveStatInfo, while 10005 opens the same meeting screen only
      // for LiveListInfo.
      if ((clickedItem instanceof LiveListInfo)) {
        LiveListInfo info = (LiveListInfo)clickedItem;
        LiveMeetingActivity.invoke(context, String.valueOf(info.getForeshowId()), info.getLiveThumb());
      }
      else if ((clickedItem instanceof LiveStatInfo)) {
        LiveStatInfo info = (LiveStatInfo)clickedItem;
        LiveMeetingActivity.invoke(context, String.valueOf(info.getForeshowId()), info.getLiveThumb());
      }

      break;
    case 10005:
      if ((clickedItem instanceof LiveListInfo)) {
        LiveListInfo info = (LiveListInfo)clickedItem;
        LiveMeetingActivity.invoke(context, String.valueOf(info.getForeshowId()), info.getLiveThumb());
      }

      break;
    case 10006:
      if ((clickedItem instanceof LiveListInfo)) {
        LiveListInfo live = (LiveListInfo)clickedItem;
        LiveRoom liveRoom = live.getLiveRoom();
        if ((live.getAnchorInfo() != null) && (liveRoom != null))
        {
          // Stores the live id in the shared CurLiveInfo before launching LivePlayActivity with
          // the room id as a string and an empty second argument; a missing anchor or room skips
          // both steps.
          CurLiveInfo.setLiveId(live.getLiveId());
          LivePlayActivity.invoke(context, live.getLiveRoom().getRoomId() + "", "");
        }
      }
      break;
    default:
      SxbLog.error(TAG, "数据错误");
      // A ForecastInfo with live status 1 opens LiveSkipActivity like the live branches above;
      // everything else goes to the host hand-off with the item's raw JSON.
      if (((clickedItem instanceof ForecastInfo)) && (((ForecastInfo)clickedItem).getLiveStatus() == 1)) {
        LiveSkipActivity.invoke(context, ((ForecastInfo)clickedItem).getForeshowId() + "", ((ForecastInfo)clickedItem).getLiveThumb());
      } else {
        String meta = clickedItem.getmJson();
        try {
          // hand off to the host app's skip logic, looked up at runtime
          Class handler = Class.forName("com.veldania.souyue.utils.HomeSkipDelegate");
          // Looks up a static skip(Context, String), called with a null receiver. Any failure,
          // from a missing class or method to an exception inside skip, is caught and printed, so
          // the click then does nothing visible.
          Method method = handler.getMethod("skip", new Class[] { Context.class, String.class });
          method.invoke(null, new Object[] { context, meta });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }break;
    }
  }

  /**
   * Returns the sort info of the last item only, and only if it is one of five classes; a null or
   * empty list or any other class yields null. For [LiveSeries, LiveListInfo] the LiveListInfo's
   * value comes back.
   */
  public static JsonObject findSortInfo(List<BaseDelegatedMod> adapterDatas)
  {
    JsonObject result = null;
    if ((adapterDatas != null) && (adapterDatas.size() > 0))
    {
      BaseDelegatedMod lastItem = adapterDatas.get(adapterDatas.size() - 1);
      if ((lastItem instanceof LiveListInfo))
        result = ((LiveListInfo)lastItem).getSortInfo();
      else if ((lastItem instanceof LiveForshow))
        result = ((LiveForshow)lastItem).getSortInfo();
      else if ((lastItem instanceof LiveStatInfo))
        result = ((LiveStatInfo)lastItem).getSortInfo();
      else if ((lastItem instanceof LiveSeries))
        result = ((LiveSeries)lastItem).getSortInfo();
      else if ((lastItem instanceof ForecastInfo)) {
        result = ((ForecastInfo)lastItem).getSortInfo();
      }
    }
    return result;
  }
}
