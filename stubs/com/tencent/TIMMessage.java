package com.tencent;

/*
 * Stand-in for the IM SDK's message: its elements, and the sender that the room sets.
 */

import java.util.ArrayList;
import java.util.List;

public class TIMMessage
{
	String sender = "";
	private final List<TIMElem> elements = new ArrayList<TIMElem>();

	/** 0 once added, 1 for no element. */
	public int addElement(TIMElem element)
	{
		if (element == null)
		{
			return 1;
		}
		elements.add(element);
		return 0;
	}

	public int getElementCount()
	{
		return elements.size();
	}

	public TIMElem getElement(int i)
	{
		return elements.get(i);
	}

	public String getSender()
	{
		return sender;
	}
}
