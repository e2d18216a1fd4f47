package com.veldania.souyue.im.ac;

/**
 * The group's details screen. The invite screen names it in the result it hands back, with the
 * new members and the group.
 */
public class NewGroupDetailsActivity extends IMBaseActivity
{
}
