package com.veldania.souyue.circle.activity;

import com.veldania.souyue.bases.BaseActivity;

/**
 * A module post's detail screen; it keeps the extras it is opened with (SearchResultItem,
 * isfromgctv, starId, starUid, dynamicId).
 */
public class DetailModuleActivity extends BaseActivity
{
}
