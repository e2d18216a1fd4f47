/*
 * Reads the build's environment code from a string resource and turns it into a recharge URL
 * carrying user fields from UserSession as query parameters.
 */
package com.veldania.souyue.live.utils;

import android.content.Context;

import core.UserSession;

public final class PayEnvironment
{
  public static int getEnvironment(Context context)
  {
    // The resource is found by name at runtime; a missing one makes getString throw
    // Resources.NotFoundException, and a non-numeric value makes parseInt throw
    // NumberFormatException.
    return Integer.parseInt(context.getResources().getString(context.getResources().getIdentifier("souyue_interface_env", "string", context.getPackageName())));
  }

  public static String getPayUrl(Context context)
  {
    StringBuffer urlBuffer = new StringBuffer();
    String url;

    // Codes 0 and 3 share one base URL, 1 and 4 another, and 2 and any other code a third.
    switch (getEnvironment(context)) {
    case 0:
      url = "https://test.pay.example/payalipay/recharge";
      break;
    case 1:
      url = "https://pre.pay.example/payalipay/recharge";
      break;
    case 2:
      url = "https://pay.example/payalipay/recharge";
      break;
    case 3:
      url = "https://test.pay.example/payalipay/recharge";
      break;
    case 4:
      url = "https://pre.pay.example/payalipay/recharge";
      break;
    default:
      url = "https://pay.example/payalipay/recharge";
    }

    urlBuffer.append(url);

    // Values are concatenated as returned, so a null becomes the text null.
    urlBuffer.append("?userid=" + UserSession.getUserId());
    urlBuffer.append("&openid=" + UserSession.getOpenId());
    urlBuffer.append("&opid=" + UserSession.getOpId());
    urlBuffer.append("&appid=" + UserSession.getAppId());
    urlBuffer.append("&userName=" + UserSession.getUserName());
    urlBuffer.append("&osType=Android");
    urlBuffer.append("&token=" + UserSession.getToken());
    urlBuffer.append("&version=" + UserSession.getAppVersion(context));

    url = urlBuffer.toString();
    return url;
  }
}
