/*
 * Rebuilds the from and to account pickers when a transaction type is chosen. Positions 4 and 6
 * set the labels, build where clauses over kdrek and nama, and load account spinners through
 * buildAccountSpinnerAdapter; other positions only reset the lists and views. Either way the
 * autocomplete fields and their images end hidden and both spinners end shown. The where clauses
 * and selectedPosition are left on the activity after the call.
 */
package com.zalronor;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

import java.util.ArrayList;

class TransactionTypeSelectListener implements AdapterView.OnItemSelectedListener
{
    final BukuHPDetActivity activity;
    
	/**
	 * The two autocomplete fields, labels, spinners and images are the from and to halves of the
	 * form, fixed at construction.
	 */
	private final AutoCompleteTextView fromItemA;
	private final AutoCompleteTextView fromItemB;
	private final TextView fromLabel;
	private final TextView labelB;
	private final Spinner fromSpinner;
	/**
	 * A mode equal to edit makes each spinner reapply activity.selectedPosition after its default
	 * selection of 1.
	 */
	private final String mode;
	private final Spinner keSpinner;
	private final ImageView imageView;
	private final ImageView imageView2;

	public void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// Both suggestion lists start empty on every selection, so items from the previous type
		// never carry over.
		activity.fromItems = new ArrayList();
		activity.pageStyleA = new ColoredItemAdapter(activity, activity.fromItems, activity.fromIndexes);
		fromItemA.setAdapter(activity.pageStyleA);
		activity.toItems = new ArrayList();
		activity.pageStyleB = new ColoredItemAdapter(activity, activity.toItems, activity.toIndexes);
		fromItemB.setAdapter(activity.pageStyleB);
		// Only positions 4 and 6 have cases; any other position leaves both spinners with their
		// current adapters.
		switch (i)
		{
			case 4:
			    fromLabel.setText((new StringBuilder("")).append(activity.getResources().getString(R.string.diambildari)).toString());
				labelB.setText((new StringBuilder("")).append(activity.getResources().getString(R.string.bayarhutang)).toString());
				// selectedPosition is set to 1 before each build; edit mode later applies whatever
				// it holds, which stays 1 unless buildAccountSpinnerAdapter changes it.
				activity.selectedPosition = 1;
				activity.rekeningWhere = "where kdrek='10' or kdrek='11' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70'";
				activity.perkiraanWhere = (new StringBuilder("where kdrek like '10%' or kdrek like '11%' and nama not like '%")).append(activity.getResources().getString(R.string.piutang)).append("%' or (kdrek like '50%' and nama like '%").append(activity.getResources().getString(R.string.retur)).append("%') ").append(" or (kdrek like '50%' and nama like '%").append(activity.getResources().getString(R.string.potongan)).append("%') or kdrek like '51%' or kdrek like '52%' or kdrek like '70%'").toString();
				// The fourth argument is an extra nama condition: here it keeps out names
				// containing the piutang string, while the ke side below passes none.
				activity.fromAdapter = activity.buildAccountSpinnerAdapter("dari", activity.rekeningWhere, activity.perkiraanWhere, (new StringBuilder("and nama not like '%")).append(activity.getResources().getString(R.string.piutang)).append("%'").toString());
				activity.fromAdapter.setDropDownViewResource(R.layout.spinner_item);
				fromSpinner.setAdapter(activity.fromAdapter);
				// Index 1 is the default selection, not index 0.
				fromSpinner.setSelection(1);
				if (mode.equals("edit"))
				{
				    fromSpinner.setSelection(Integer.valueOf(activity.selectedPosition).intValue());
				}
				
    			activity.selectedPosition = 1;
    			activity.rekeningWhere = "where kdrek='20' or kdrek='21'";
    			activity.perkiraanWhere = "where kdrek like '20%' or kdrek like '21%'";
				activity.toAdapter = activity.buildAccountSpinnerAdapter("ke", activity.rekeningWhere, activity.perkiraanWhere, "");
				activity.toAdapter.setDropDownViewResource(R.layout.spinner_item);
				keSpinner.setAdapter(activity.toAdapter);
				keSpinner.setSelection(1);
				if (mode.equals("edit"))
				{
				    keSpinner.setSelection(Integer.valueOf(activity.selectedPosition).intValue());
				}
				// In this case the to spinner is locked to its preset choice while the from
				// spinner stays editable.
				keSpinner.setEnabled(false);
				break;
				
			case 6:
			    fromLabel.setText((new StringBuilder("")).append(activity.getResources().getString(R.string.dari)).toString());
				labelB.setText((new StringBuilder("")).append(activity.getResources().getString(R.string.simpanke)).toString());
				
				activity.selectedPosition = 1;
				activity.rekeningWhere = "where kdrek='10'";
				// Here the from side is limited to kdrek 10 names containing the piutang string,
				// and below the from spinner is locked instead.
				activity.perkiraanWhere = (new StringBuilder("where kdrek like '10%' and nama like '%")).append(activity.getResources().getString(R.string.piutang)).append("%'").toString();
				activity.fromAdapter = activity.buildAccountSpinnerAdapter("dari", activity.rekeningWhere, activity.perkiraanWhere, (new StringBuilder("and nama like '%")).append(activity.getResources().getString(R.string.piutang)).append("%'").toString());
				activity.fromAdapter.setDropDownViewResource(R.layout.spinner_item);
                fromSpinner.setAdapter(activity.fromAdapter);
                fromSpinner.setSelection(1);
				if (mode.equals("edit"))
				{
				    fromSpinner.setSelection(Integer.valueOf(activity.selectedPosition).intValue());
				}
				fromSpinner.setEnabled(false);
				
    			activity.selectedPosition = 1;
    			// The ke side accepts kdrek 10, 11, 40 and 52, with 40 narrowed to names
    			// containing the retur or potongan strings and 52 to names containing piutang.
    			activity.rekeningWhere = "where kdrek='10' or kdrek='11' or kdrek='40' or kdrek='52'";
    			activity.perkiraanWhere = (new StringBuilder("where kdrek like '10%' or kdrek like '11%' or (kdrek like '40%' and nama like '%")).append(activity.getResources().getString(R.string.retur)).append("%')").append(" or (kdrek like '40%' and nama like '%").append(activity.getResources().getString(R.string.potongan)).append("%') or (kdrek like '52%' and nama like '%").append(activity.getResources().getString(R.string.piutang)).append("%')").toString();
				activity.toAdapter = activity.buildAccountSpinnerAdapter("ke", activity.rekeningWhere, activity.perkiraanWhere, "");
				activity.toAdapter.setDropDownViewResource(R.layout.spinner_item);
				keSpinner.setAdapter(activity.toAdapter);
				keSpinner.setSelection(1);
				if (mode.equals("edit"))
				{
				    keSpinner.setSelection(Integer.valueOf(activity.selectedPosition).intValue());
				}
				break;
		}
		// Adapters are rebuilt over fromItems and toItems after the switch, so they wrap the lists
		// as they stand once the account adapters are built.
		activity.pageStyleA = new ColoredItemAdapter(activity, activity.fromItems, activity.fromIndexes);
		fromItemA.setAdapter(activity.pageStyleA);
		fromItemA.setThreshold(0);
		activity.pageStyleB = new ColoredItemAdapter(activity, activity.toItems, activity.toIndexes);
		fromItemB.setAdapter(activity.pageStyleB);
		fromItemB.setThreshold(0);
		// Every type ends in spinner mode: the typed fields and their images are hidden and both
		// spinners shown.
		fromItemA.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		fromSpinner.setVisibility(View.VISIBLE);
		fromItemB.setVisibility(View.GONE);
		imageView2.setVisibility(View.GONE);
		keSpinner.setVisibility(View.VISIBLE);
	}

	public void onNothingSelected(AdapterView adapterview)
	{
	}

	TransactionTypeSelectListener(BukuHPDetActivity detacitivty, AutoCompleteTextView fromField, AutoCompleteTextView toField, TextView fromTextView, TextView toTextView, Spinner dariSpinner, String editMode, Spinner toSpinner, ImageView fromImage, ImageView toImage)
	{
	    activity = detacitivty;
		fromItemA = fromField;
		fromItemB = toField;
		fromLabel = fromTextView;
		labelB = toTextView;
		fromSpinner = dariSpinner;
		mode = editMode;
		keSpinner = toSpinner;
		imageView = fromImage;
		imageView2 = toImage;
	}
}
