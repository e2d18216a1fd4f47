package com.veldania.souyue.live.model;

/**
 * The gift of a gift payment, sent as JSON text and read back from the reply.
 */
public class GiftInfo
{
}
