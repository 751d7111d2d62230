// Stand-in for the Highlight library's callback interfaces (first-run tip overlay).
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

	/**
	 * Called when the user taps the tip overlay.
	 */
	interface OnClickCallback {
		void onClick();
	}
}
