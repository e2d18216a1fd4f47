package com.amap.api.services.route;

/* Stand-in for the AMap search SDK (see RouteSearch): a stretch along one road. */
public class WalkStep extends RouteStep
{
	public static final Creator<WalkStep> CREATOR = creator(WalkStep.class);

	public WalkStep(String instruction, String road, float distance)
	{
		super(instruction, road, distance);
	}
}
