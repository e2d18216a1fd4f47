package com.veldania.souyue.live.net;

/**
 * Marks a class whose names must stay as written, because Gson fills it by field name.
 */
public interface IDontObfuscate
{
}
