package com.veldania.souyue.fragment;

/**
 * A chat room page; nothing to show here yet.
 */
public class ChatRoomFragment extends SRPFragment
{
}
