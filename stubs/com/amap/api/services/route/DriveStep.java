package com.amap.api.services.route;

/* Stand-in for the AMap search SDK (see RouteSearch): a stretch along one road. */
public class DriveStep extends RouteStep
{
	public static final Creator<DriveStep> CREATOR = creator(DriveStep.class);

	public DriveStep(String instruction, String road, float distance)
	{
		super(instruction, road, distance);
	}
}
