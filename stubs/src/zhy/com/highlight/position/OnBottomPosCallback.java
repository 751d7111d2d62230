// Stand-in for the Highlight library's OnBottomPosCallback: puts a tip below the highlighted view.
package zhy.com.highlight.position;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class OnBottomPosCallback implements HighLight.OnPosCallback {

	private final float offset;

	/**
	 * @param offset gap in pixels between the bottom of the view and the top of the tip
	 */
	public OnBottomPosCallback(float offset) {
		this.offset = offset;
	}

	@Override
	public float[] getPos(RectF viewRect) {
		return new float[] { viewRect.left, viewRect.bottom + offset };
	}
}
