/*
 * Shows the help screen as a list of question and answer pairs. The questions and answers string
 * arrays are read in turn into column 0 and column 1 of data, which is then handed to ListAdapter
 * along with the row count.
 */
package com.wellelix.ultimateemfdetectorpro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

public class Help2 extends Activity {

	private final Context context = this;
	
	private int size = 14;
	
	/**
	 * This starting array is replaced by getStringArray, so its length does not matter.
	 */
	private String[] tmp = new String[size];
	private String[][] data = new String[size][2];
	private ListView list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help_container);
		
		tmp = context.getResources().getStringArray(R.array.questions);
		
		// Each array needs at least size entries; fewer throw ArrayIndexOutOfBoundsException, and
		// any extra entries are ignored.
		for(int i = 0; i < size; i++) {
			data[i][0] = tmp[i];
		}
		
		tmp = context.getResources().getStringArray(R.array.answers);
		
		for(int i = 0; i < size; i++) {
			data[i][1] = tmp[i];
		}

		list = (ListView) findViewById(R.id.help_list);
		ListAdapter listAdapter = new ListAdapter(context, data, size);
	
	    list.setAdapter(listAdapter);
	}
	
}
