package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * The server's answer to a new post, as PublishActivity hands it on.
 */
public class CircleResponseResultItem implements Serializable
{
}
