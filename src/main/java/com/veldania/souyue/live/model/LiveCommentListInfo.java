package com.veldania.souyue.live.model;

/**
 * A comment of a live.
 */
public class LiveCommentListInfo
{
}
