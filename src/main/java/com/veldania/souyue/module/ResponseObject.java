package com.veldania.souyue.module;

import java.io.Serializable;

/**
 * Base of the models read from a server reply; a model travels between screens as an extra.
 */
public class ResponseObject implements Serializable
{
}
