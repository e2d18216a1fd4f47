package com.veldania.souyue.live.model;

/**
 * A split point of a record.
 */
public class LiveRecordSplitsInfo
{
}
