package com.veldania.souyue.GCTV.activity;

import com.veldania.souyue.bases.BaseActivity;

/**
 * The star search screen.
 */
public class GCTVSearchActivity extends BaseActivity
{
}
