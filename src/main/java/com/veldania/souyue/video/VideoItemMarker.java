/*
 * Empty marker interface; implementing classes gain no methods from it.
 */
package com.veldania.souyue.video;

public interface VideoItemMarker
{
}
