package com.veldania.juli.bean;

import java.util.List;

/**
 * The ads of an adget reply.
 */
public class AdvertBeanList extends StatusMessage<List<AdvertBean>>
{
}
