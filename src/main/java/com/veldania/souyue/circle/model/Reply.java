package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * A reply to a comment, as the reply screen hands the new list of them back.
 */
public class Reply implements Serializable
{
}
