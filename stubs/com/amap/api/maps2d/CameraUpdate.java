package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

import java.util.function.UnaryOperator;

/* Stand-in for the AMap 2D map SDK (see MapView): a move of the camera. */
public final class CameraUpdate
{
	final UnaryOperator<CameraPosition> move;

	CameraUpdate(UnaryOperator<CameraPosition> move)
	{
		this.move = move;
	}
}
