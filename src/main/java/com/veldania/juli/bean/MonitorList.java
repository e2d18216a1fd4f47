package com.veldania.juli.bean;

import java.util.List;

/**
 * The monitor list: the report URL of each action.
 */
public class MonitorList extends StatusMessage<List<Monitor>>
{
}
