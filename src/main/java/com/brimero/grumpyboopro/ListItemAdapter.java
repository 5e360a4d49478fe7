/*
 * Builds the list rows for a choice list. Each row shows the text at its position beside the image
 * from imageIds at the same index, and only the row at selectedIndex is checked.
 */
package com.brimero.grumpyboopro;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ListItemAdapter extends ArrayAdapter<CharSequence>
{
	private int selectedIndex = 0;
	
	private int[] imageIds = null;
	
	
	public ListItemAdapter(Context context, int textViewResourceId, CharSequence[] objects, int[] images, int current)
	{
		super(context, textViewResourceId, objects);
		
		selectedIndex = current;
		imageIds = images;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call, so rows other than selectedIndex keep the
		// layout's check state. The context must be an Activity and imageIds at least as long as
		// the items, or the cast or the index throws.
		View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.listitem, parent, false);
		((ImageView) view.findViewById(R.id.image)).setImageResource(imageIds[position]);
		CheckedTextView checkedTextView = ((CheckedTextView) view.findViewById(R.id.check));			
		checkedTextView.setText(getItem(position));
		if (position == selectedIndex)
			checkedTextView.setChecked(true);

		return view;
	}	
}
