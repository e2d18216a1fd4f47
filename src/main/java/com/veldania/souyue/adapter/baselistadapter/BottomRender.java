package com.veldania.souyue.adapter.baselistadapter;

/**
 * A row's bottom strip render, reused by strip type apart from the row render.
 */
public interface BottomRender extends ItemRender
{
}
