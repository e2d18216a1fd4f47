package com.veldania.juli.bean;

/**
 * The splash switch of an app name: code 1 is on.
 */
public class AdSwitchInfo extends StatusMessage<Object>
{
}
