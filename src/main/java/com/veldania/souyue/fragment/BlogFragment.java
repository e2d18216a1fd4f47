package com.veldania.souyue.fragment;

/**
 * A circle's blog page; nothing to show here yet.
 */
public class BlogFragment extends SRPFragment
{
}
