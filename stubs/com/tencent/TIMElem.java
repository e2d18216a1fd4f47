package com.tencent;

/*
 * Stand-in for the IM SDK's message element: a text or a custom element.
 */

public abstract class TIMElem
{
}
