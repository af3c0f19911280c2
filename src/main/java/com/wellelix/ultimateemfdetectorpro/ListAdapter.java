/*
 * Feeds a ListView one question-and-answer pair per row: getCount reports the size passed in, and
 * getView reuses a recycled row when one is offered or inflates help_item, then fills both text
 * fields from the matching pair.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows for Help2: each row is layout help_item, with data[i][0] as the question and data[i][1] as
 * the answer.
 */
public class ListAdapter extends BaseAdapter {

	private final Context context;
	private final String[][] data;
	/**
	 * size is held apart from data.length and must not exceed it, or getView and getItem index
	 * past the array.
	 */
	private final int size;

	public ListAdapter(Context context, String[][] data, int size) {
		this.context = context;
		this.data = data;
		this.size = size;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Passing parent gives the row its layout params, while false leaves adding the row to
			// the ListView itself.
			row = LayoutInflater.from(context).inflate(R.layout.help_item, parent, false);
		}
		((TextView) row.findViewById(R.id.question)).setText(data[position][0]);
		((TextView) row.findViewById(R.id.answer)).setText(data[position][1]);
		return row;
	}
}
