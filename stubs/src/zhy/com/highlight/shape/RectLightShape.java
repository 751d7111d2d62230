// Stand-in for the Highlight library's RectLightShape: the highlighted view is left undimmed as a rectangle.
package zhy.com.highlight.shape;

import android.graphics.Path;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public class RectLightShape implements HighLight.LightShape {

	@Override
	public void addTo(Path path, RectF viewRect) {
		path.addRect(viewRect, Path.Direction.CW);
	}
}
