/*
 * A mutable bag of values with no checks: each setter assigns as given, strings stay null and ints
 * stay 0 until set. BannerView and BannerShow keep a reference to the instance they are given and
 * hand it to AppData.setYDYData at each report. So changing a field after construction changes
 * what their later reports carry. There is no equals or hashCode, so two instances with the same
 * values are still different objects.
 */
package com.veldania.juli.bean;

/**
 * The parameters of a report or ad request: the device and app, the ad, and the host app's ad
 * position and article (queued reports are stored as its JSON).
 */
public class MonitorParams
{
	/**
	 * Field names are spelled as snake_case keys; a reflective JSON mapper with default naming
	 * would use them as keys as they stand, so renaming a field changes its key in stored and sent
	 * data.
	 */
	private String app_id;
	private String app_name;
	private String package_name;
	private String device_name;
	private String device_os;
	private String device_version;
	private String network_type;
	private String network_operator;
	private String network_ip;
	private String version;
	private String dt;
	private String active_pix;
	private String imei;
	private String mac;
	private String guid;
	/**
	 * An int, so an unset platform reads as 0 rather than null; it has a setter but no getter.
	 */
	private int platform;
	private String ad_format;
	private String ad_app_id;
	private String ad_user_id;
	private String trans_id;
	/**
	 * An int like platform: an unset ad position is 0 and can't be told apart from an explicit 0.
	 */
	private int adposition;
	private String key_id;
	private String keyword;
	private String guest_id;
	private String article_id;
	/**
	 * The only camelCase field, so under default naming its key is camelCase too.
	 */
	private String pfAppName;

	/**
	 * Every getter returns null until its setter runs; nothing is defaulted or copied.
	 */
	public String getApp_id()
	{
		return app_id;
	}

	public void setApp_id(String app_id)
	{
		this.app_id = app_id;
	}

	public String getApp_name()
	{
		return app_name;
	}

	public void setApp_name(String app_name)
	{
		this.app_name = app_name;
	}

	public String getPackage_name()
	{
		return package_name;
	}

	public void setPackage_name(String package_name)
	{
		this.package_name = package_name;
	}

	public String getDevice_name()
	{
		return device_name;
	}

	public void setDevice_name(String device_name)
	{
		this.device_name = device_name;
	}

	public String getDevice_os()
	{
		return device_os;
	}

	public void setDevice_os(String device_os)
	{
		this.device_os = device_os;
	}

	public String getDevice_version()
	{
		return device_version;
	}

	public void setDevice_version(String device_version)
	{
		this.device_version = device_version;
	}

	public String getNetwork_type()
	{
		return network_type;
	}

	public void setNetwork_type(String network_type)
	{
		this.network_type = network_type;
	}

	public String getNetwork_operator()
	{
		return network_operator;
	}

	public void setNetwork_operator(String network_operator)
	{
		this.network_operator = network_operator;
	}

	public String getNetwork_ip()
	{
		return network_ip;
	}

	public void setNetwork_ip(String network_ip)
	{
		this.network_ip = network_ip;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getDt()
	{
		return dt;
	}

	public void setDt(String dt)
	{
		this.dt = dt;
	}

	public String getActive_pix()
	{
		return active_pix;
	}

	public void setActive_pix(String active_pix)
	{
		this.active_pix = active_pix;
	}

	public String getImei()
	{
		return imei;
	}

	public void setImei(String imei)
	{
		this.imei = imei;
	}

	public String getMac()
	{
		return mac;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String guid)
	{
		this.guid = guid;
	}

	/**
	 * The value can only be written through this class; nothing in it reads platform back.
	 */
	public void setPlatform(int platform)
	{
		this.platform = platform;
	}

	public String getAd_format()
	{
		return ad_format;
	}

	public void setAd_format(String ad_format)
	{
		this.ad_format = ad_format;
	}

	public String getAd_app_id()
	{
		return ad_app_id;
	}

	public void setAd_app_id(String ad_app_id)
	{
		this.ad_app_id = ad_app_id;
	}

	public String getAd_user_id()
	{
		return ad_user_id;
	}

	public void setAd_user_id(String ad_user_id)
	{
		this.ad_user_id = ad_user_id;
	}

	public String getTrans_id()
	{
		return trans_id;
	}

	public void setTrans_id(String trans_id)
	{
		this.trans_id = trans_id;
	}

	public int getAdposition()
	{
		return adposition;
	}

	public void setAdposition(int adposition)
	{
		this.adposition = adposition;
	}

	public String getKey_id()
	{
		return key_id;
	}

	public void setKey_id(String key_id)
	{
		this.key_id = key_id;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public String getGuest_id()
	{
		return guest_id;
	}

	public void setGuest_id(String guest_id)
	{
		this.guest_id = guest_id;
	}

	public String getArticle_id()
	{
		return article_id;
	}

	public void setArticle_id(String article_id)
	{
		this.article_id = article_id;
	}

	public String getPfAppName()
	{
		return pfAppName;
	}

	public void setPfAppName(String pfAppName)
	{
		this.pfAppName = pfAppName;
	}
}
