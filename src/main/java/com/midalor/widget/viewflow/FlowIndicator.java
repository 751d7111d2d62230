/*
 * Indicator for a ViewFlow, told of scroll offsets and of the flow it tracks.
 */
package com.midalor.widget.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	public void onScrolled(int h, int v, int oldh, int oldv);

	public void setViewFlow(ViewFlow view);

}
