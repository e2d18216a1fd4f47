package com.veldania.souyue;

/**
 * Marks a class whose names are read by reflection (config beans filled through their setters).
 */
public interface DontObfuscateInterface
{
}
