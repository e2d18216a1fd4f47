package com.veldania.souyue.fragment;

/**
 * The user's shares page; nothing to show here yet.
 */
public class MySharesFragment extends SRPFragment
{
}
