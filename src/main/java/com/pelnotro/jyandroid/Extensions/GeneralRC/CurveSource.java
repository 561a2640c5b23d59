/*
 * Supplies the current vertical and horizontal curve heads that RecoilDriver reads every tick.
 */
package com.pelnotro.jyandroid.Extensions.GeneralRC;

public interface CurveSource {
	public RecoilConfigProcessor.CurvePoint getVerticalCurve();
	public RecoilConfigProcessor.CurvePoint getHorizontalCurve();
}//end CurveSource {}
