package com.brimero.grumpyboopro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List preference whose dialog rows show an image beside each entry.
 */
public class ImageListPreference extends ListPreference {
	private int[] imageResIds = null;
	
	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		//obtain image filenames from attributes of <com.brimero.grumpyboopro.ImageListPreference> tag in XML
		TypedArray arrAttributes = context.obtainStyledAttributes(attrs, ResourceIds.AttributeIds.ids);
		// The string-array resource comes from the last attribute present on the tag. Its items
		// are image file paths, one per entry, in the same order as the entries.
		String[] arrImgFilenames = context.getResources().getStringArray(arrAttributes.getResourceId(arrAttributes.getIndexCount()-1, -1));
		
		//convert filenames to valid resource identifiers 
		imageResIds = new int[arrImgFilenames.length];
		for (int i=0; i < arrImgFilenames.length; i++) {
			String curImgFilename = arrImgFilenames[i];
			
			// get filename without extension and without the part up to the first '/'
			String curImgFilenameNE = curImgFilename.substring(curImgFilename.indexOf('/')+1, curImgFilename.lastIndexOf('.'));
			
			// An image that is not found yields 0.
			imageResIds[i] = context.getResources().getIdentifier(curImgFilenameNE, null, context.getPackageName());
		}
		
		arrAttributes.recycle();
	}
	
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		//obtain currently selected value (e.g. "1")
		int currentIndex = findIndexOfValue( getSharedPreferences().getString(getKey(), "1"));		
		
		//adapter that shows the images next to the list entries
		ListItemAdapter listItemAdapter = new ListItemAdapter(getContext(), R.layout.listitem, getEntries(), imageResIds, currentIndex);
		builder.setAdapter(listItemAdapter, this);
		
		
		super.onPrepareDialogBuilder(builder);
	}		
}
