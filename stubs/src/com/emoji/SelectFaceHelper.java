// Stand-in for the chat input's face picker SelectFaceHelper: a grid of faces put into the given tool view
// (below the input); picking a face hands the listener its SpannableString, the last cell (delete) calls
// onFaceDeleted.
package com.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

public class SelectFaceHelper {

	private static final int COLUMNS = 7;
	private static final String DELETE = "\u232B";

	public interface OnFaceOprateListener {
		void onFaceSelected(SpannableString spanEmojiStr);

		void onFaceDeleted();
	}

	private final Context context;
	private OnFaceOprateListener listener;

	/**
	 * Builds the grid inside toolView when it is a ViewGroup; a plain view gets nothing to show.
	 */
	public SelectFaceHelper(Context context, View toolView) {
		this.context = context;
		if (toolView instanceof ViewGroup) {
			((ViewGroup) toolView).addView(createGrid(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setFaceOpreateListener(OnFaceOprateListener listener) {
		this.listener = listener;
	}

	private GridView createGrid() {
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return ParseEmojiMsgUtil.FACES.length + 1;
			}

			@Override
			public Object getItem(int position) {
				return position < ParseEmojiMsgUtil.FACES.length ? ParseEmojiMsgUtil.FACES[position][1] : DELETE;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView cell = (TextView) convertView;
				if (cell == null) {
					cell = new TextView(context);
					cell.setGravity(Gravity.CENTER);
					cell.setTextSize(24);
					int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
					cell.setPadding(pad, pad, pad, pad);
				}
				cell.setText((String) getItem(position));
				return cell;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener == null) {
					return;
				}
				if (position < ParseEmojiMsgUtil.FACES.length) {
					listener.onFaceSelected(ParseEmojiMsgUtil.face(position));
				} else {
					listener.onFaceDeleted();
				}
			}
		});
		return grid;
	}
}
