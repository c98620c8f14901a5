/*
 * Reacts to a journal-type selection by rewriting shared state on JurnalActivity: the filters
 * kategori1 and kategori2, selectedIndex, the dari and ke spinner adapters, and the suggestion
 * lists that ColoredItemAdapter wraps. Each selection first empties the suggestion lists. A switch
 * on the position then builds the source side before the destination side, so afterwards the
 * shared filter fields hold the destination filters. In edit mode with keLocked, positions 4 and 6
 * also add to debetTotal and rebuild kreditTotal from the hutang or piutang table and the jurnal
 * table through activity.db. Every selection ends by hiding the search fields that
 * SearchTouchListener reveals and showing the spinners again.
 */
package com.zalronor;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;

import java.util.ArrayList;

/**
 * Rebuilds the account choices on both sides when a journal type is chosen. Each position from 0
 * to 10 sets the two labels and the account filters. Positions 4 and 6 instead open
 * BukuHPActivity, unless an entry is being edited while activity.keLocked is set. Any other
 * position changes no adapter.
 */
class JournalTypeListener implements AdapterView.OnItemSelectedListener {
	final JurnalActivity activity;
	/**
	 * Used only in cases 4 and 6, where it is dismissed just before BukuHPActivity is launched.
	 */
	private final AlertDialog dialog;
    private final Spinner dr;
    private final Spinner kp;
    private final AutoCompleteTextView cr;
    private final AutoCompleteTextView tr;
    /**
     * Compared with "edit" through equals on every selection, so it must not be null.
     */
    private final String rw;
    private final TextView dari;
    private final TextView ke;
    /**
     * Read only in cases 4 and 6 under keLocked, where items 1 and 2 are turned into strings with
     * toString, so both must be non-null there.
     */
    private final ArrayList editRow;
    private final ImageView dariSearchButton;
    private final ImageView keSearchButton;

    /**
     * 
     * @param jurnal			owning activity
     * @param dr			spinner for source account
     * @param kp			spinner for destination account
     * @param cr			autotextview for suggestion source account
     * @param tr			autotextview for suggestion destination account
     * @param rw			mode, "edit" when an entry is edited
     * @param dari			label of the source account
     * @param ke			label of the destination account
     * @param editRow		row of the entry being edited
     * @param dialog		alert dialog
     * @param dariSearchButton	imageview hidden together with the source search field
     * @param keSearchButton	imageview hidden together with the destination search field
     */
    JournalTypeListener(JurnalActivity jurnal, Spinner dr, Spinner kp, AutoCompleteTextView cr, AutoCompleteTextView tr, String rw,
    		TextView dari, TextView ke, ArrayList editRow, AlertDialog dialog,
    		ImageView dariSearchButton, ImageView keSearchButton) {
    	this.activity = jurnal;
        this.dr = dr;
        this.kp = kp;
        this.cr = cr;
        this.tr = tr;
        this.rw = rw;
        this.dari = dari;
        this.ke = ke;
        this.editRow = editRow;
        this.dialog = dialog;
        this.dariSearchButton = dariSearchButton;
        this.keSearchButton = keSearchButton;
    }
    
    /**
     * Works in three stages: it empties the suggestion lists for both sides, runs a switch on
     * position that rebuilds the spinners and filters, and then rebinds the suggestion fields and
     * switches back to spinner view. Both spinners are re-enabled first, so a spinner disabled by
     * an earlier case 4 or 6 edit does not stay locked after another type is chosen.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
    	
    	(this.dr).setEnabled(true);
        (this.kp).setEnabled(true);
        
        // Dari list and adapter
        activity.dariItems = new ArrayList<AccountItem>();
        // Fresh item lists replace the old ones, so suggestions left from the previous journal
        // type are dropped before the switch runs. The adapter also receives activity.dariIndexes,
        // which is not reset here.
        activity.dariList = new ColoredItemAdapter(activity, activity.dariItems, activity.dariIndexes);
        
        // retrieve full list of Dari
        cr.setAdapter(activity.dariList);
        
        // Ke list and adapter
        activity.keItems = new ArrayList<AccountItem>();
        // The destination side gets the same treatment, with its own list and keIndexes.
        activity.keList = new ColoredItemAdapter(activity, activity.keItems, activity.keIndexes);
		
        // retrieve full list of Ke
        tr.setAdapter(activity.keList);
        
        // A position outside 0 to 10 matches no case, so the spinners keep their old adapters,
        // while the suggestion fields still get the rebuilt empty lists below.
        switch (position) {
       	 	// Case 0 passes empty strings for all three filter arguments and leaves the labels,
       	 	// kategori1 and kategori2 untouched, so those keep whatever an earlier selection
       	 	// stored.
       	 	case 0:
                activity.selectedIndex = 1;
                // createAccountAdapter receives the side name, an exact-code condition, a prefix
                // condition and an extra clause. The returned adapter is kept on the activity as
                // well as set on the spinner.
                activity.dariAdapter = activity.createAccountAdapter("dari", "", "", "");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	// Index 1 is selected first. In edit mode the spinner is then moved to
            	// activity.selectedIndex as it stands after createAccountAdapter returns; it was
            	// set to 1 just before that call, so unless the call changes it, both selections
            	// land on index 1.
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}
            	
                // selectedIndex is set to 1 again before the destination side, so a value changed
                // while the source adapter was built is not reused here.
                activity.selectedIndex = 1;
                activity.keAdapter = activity.createAccountAdapter("ke", "", "", "");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
        		this.kp.setSelection(1);

            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}
            	break;
            case 1:
                this.dari.setText("" + activity.getResources().getString(R.string.diterimadari));
                this.ke.setText("" + activity.getResources().getString(R.string.simpanke));

                activity.selectedIndex = 1;
                
                // kategori1 names exact kdrek codes and kategori2 the matching prefixes; this
                // source side takes codes 40 and 60 and passes no name clause.
                activity.kategori1 = "where kdrek='40' or kdrek='60'";
                activity.kategori2 = "where kdrek like '40%' or kdrek like '60%'";

                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}
                

                activity.selectedIndex = 1;
                
                // The destination filters overwrite the source filters on the activity, so after
                // this case kategori1 and kategori2 hold the code 10 filters, not the 40 and 60
                // ones.
                activity.kategori1 = "where kdrek='10'";
                activity.kategori2 = "where kdrek like '10%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'";

                // The fourth argument is a clause that begins with "and", the form every non-empty
                // fourth argument in this switch takes; it repeats the name exclusion already in
                // kategori2.
                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
            case 2:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.diambildari));
                this.ke.setText("" + activity.getResources().getString(R.string.untuk));
                
                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11'";
                // SQL AND binds tighter than OR, so the piutang exclusion limits only the 10
                // prefix, and every account with the 11 prefix stays in.
                activity.kategori2 = "where kdrek like '10%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%' or kdrek like '11%'";

                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                activity.selectedIndex = 1;
                
                // Code 52 sorts first, then 51, then the rest by descending kdrek, because a
                // comparison yields 1 or 0 and desc puts 1 first. The trailing -- starts an SQL
                // comment, so any text that follows this string on the same line of the final
                // query is ignored.
                activity.kategori1 = "where kdrek='10' or kdrek='11' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70' order by (kdrek='52') desc, (kdrek='51') desc, kdrek desc--";
                // kategori2 sorts only by descending kdrek and likewise ends in --.
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' or kdrek like '50%' or kdrek like '51%' or kdrek like '52%' or kdrek like '70%' order by kdrek desc--";

                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}
            	
                break;
            case 3:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.hutangdari));
                this.ke.setText("" + activity.getResources().getString(R.string.simpanke));

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='20' or kdrek='21'";
                activity.kategori2 = "where kdrek like '20%' or kdrek like '21%'";

                // Case 3 takes the source from codes 20 and 21 and passes no name clause for that
                // side.
                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11' or kdrek='51' or kdrek='52' or kdrek='70'";
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%' or kdrek like '51%' or kdrek like '52%' or kdrek like '70%'";

                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
            case 4:
            	
            	// when editing a payment, total the original entries; otherwise open the hutang book
                if(rw.equals("edit")){
                	
                	// Without keLocked, an edit falls through to the same dialog dismissal and
                	// book launch as a new entry.
                	if(activity.keLocked){
                		
                		// kreditTotal restarts from 0 before the linked journals are totalled.
                		activity.kreditTotal = 0;
                		
                		// Finds the hutang row paid by the edited entry by matching editRow items
                		// 1 and 2 against tgl_bayar and jurnal_bayar, which is stored either as the
                		// plain journal name or as "<kdrek>#|#<name>". Only the first match is used.
                		ArrayList jHutang = activity.db.queryHutang("select * from hutang where tgl_bayar=" + DatabaseUtils.sqlEscapeString(editRow.get(1).toString()) + " and (jurnal_bayar=" + DatabaseUtils.sqlEscapeString(editRow.get(2).toString()) + " or jurnal_bayar like " + DatabaseUtils.sqlEscapeString("%#|#" + editRow.get(2).toString()) + ")");
                		// With no matching hutang row nothing is added to either total, so
                		// kreditTotal stays 0, yet the labels and spinners below are still
                		// rebuilt.
                		if(jHutang.size()>0){
                			// Columns 0 and 1 of the first match give the tgl and jurnal values
                			// that both of the following queries filter on.
                			ArrayList jutang = (ArrayList)jHutang.get(0);
	
	                		ArrayList ids = activity.db.queryPerkiraan("select * from perkiraan where kdrek like '20%' or kdrek like '21%' order by kdrek asc");
	                		String perk = ""; //perkiraan to select
	                		// perk becomes an OR list over column 1 of every account with a 20 or
	                		// 21 prefix, in ascending kdrek order. sqlEscapeString wraps each
	                		// value in single quotes and doubles any quote inside it. For example,
	                		// a single account 'X' gives perkiraan='X' and kredit>0.
	                		for(int j=0;j<ids.size();j++){
	                			ArrayList id2 = (ArrayList)ids.get(j);
	                			if(j==0){
	                				perk+="perkiraan=" + DatabaseUtils.sqlEscapeString(id2.get(1).toString());
	                			}
	                			else{
	                				perk+=" or perkiraan=" + DatabaseUtils.sqlEscapeString(id2.get(1).toString());
	                			}
	                		}
	
	                		perk+=" and kredit>0";
	
	            			// The OR list is wrapped in parentheses, so the tgl and jurnal
	            			// conditions apply to every alternative in it.
	            			ArrayList js = activity.db.queryJournal("select * from jurnal where tgl=" + DatabaseUtils.sqlEscapeString(jutang.get(0).toString()) + " and jurnal=" + DatabaseUtils.sqlEscapeString(jutang.get(1).toString()) + " and (" + perk + ")");
	            			for(int j=0;j<js.size();j++){
	            				ArrayList j2 = (ArrayList) js.get(j);
	            				// Column 5 of each matching jurnal row is added to debetTotal.
	            				activity.debetTotal += Double.parseDouble(j2.get(5).toString());
	            			}
	            			
	                		// For each hutang row created by that same journal, the journal linked
	                		// through its columns 2 and 3 is totalled (the name after any "#|#").
	                		ArrayList bPiutang = activity.db.queryHutang("select * from hutang where tgl=" + DatabaseUtils.sqlEscapeString(jutang.get(0).toString()) + " and jurnal=" + DatabaseUtils.sqlEscapeString(jutang.get(1).toString()));
	                		// Each hutang row sharing that tgl and jurnal leads to one more jurnal
	                		// query, so the work grows with the number of linked rows.
	                		for(int k=0;k<bPiutang.size();k++){
	                			ArrayList biutang = (ArrayList)bPiutang.get(k);
	                			// replaceFirst with the greedy ^.*#\|# removes everything up to
	                			// the last separator, so "A#|#B#|#C" becomes "C"; a value with no
	                			// separator is used unchanged.
	                			ArrayList js2 = activity.db.queryJournal("select * from jurnal where tgl=" + DatabaseUtils.sqlEscapeString(biutang.get(2).toString()) + " and jurnal=" + DatabaseUtils.sqlEscapeString(biutang.get(3).toString().replaceFirst("^.*#\\|#", "")) + " order by kd asc");
	            				double dTot=0, kTot=0;
	            				for(int l=0;l<js2.size();l++){
	            					ArrayList j2 = (ArrayList) js2.get(l);
	            					// parseDouble throws NumberFormatException if a column holds
	            					// non-numeric text, and that ends the whole selection handler
	            					// before any label or spinner is updated.
	            					dTot+=Double.parseDouble(j2.get(4).toString());
	            					kTot+=Double.parseDouble(j2.get(5).toString());
	            				}
	            				// Only the column 4 totals reach kreditTotal. For example, linked
	            				// journals summing to 100000 and 50000 give 150000.
	            				activity.kreditTotal += dTot;
	                		}
                		}

                		// These labels and filters are set whether or not a hutang row was found.
                		this.dari.setText("" + activity.getResources().getString(R.string.diambildari));
                        this.ke.setText("" + activity.getResources().getString(R.string.bayarhutang));

                        activity.selectedIndex = 1;
                        
                        activity.kategori1 = "where kdrek='10' or kdrek='11' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70'";
                        activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%' or kdrek like '50%' or kdrek like '51%' or kdrek like '52%' or kdrek like '70%'";

                        // The source side passes the same piutang name clause as the other sides
                        // that exclude piutang accounts.
                        activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                        activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                        this.dr.setAdapter(activity.dariAdapter);
                    	this.dr.setSelection(1);
                    	if(rw.equals("edit")){
                    		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
                    	}

                        activity.selectedIndex = 1;
                        
                        // The destination is limited to codes 20 and 21, the same group whose
                        // account names made up perk above.
                        activity.kategori1 = "where kdrek='20' or kdrek='21'";
                        activity.kategori2 = "where kdrek like '20%' or kdrek like '21%'";

                        activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "");
                        activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                        this.kp.setAdapter(activity.keAdapter);
                    	this.kp.setSelection(1);
                    	
                    	if(rw.equals("edit")){
                    		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
                    	}
                    	// The destination spinner is disabled after its selection is set; the top
                    	// of onItemSelected enables it again on the next selection.
                    	this.kp.setEnabled(false);
                    	
                    	// This break leaves the whole switch, so on this path the dialog stays
                    	// open and BukuHPActivity is not started.
                    	break;
                	}
                }

                // On this path neither spinner gets a new adapter, so dr and kp keep those from
                // the previous selection. The dialog is dismissed before the launch, and the
                // result comes back to the activity under request code 1.
                this.dialog.dismiss();
                Intent hutangs = new Intent();
                hutangs = new Intent(activity.getApplicationContext(), BukuHPActivity.class);
                // The "buku" extra set to "hutang" is the only value that differs from the launch
                // in case 6, which passes "piutang".
                hutangs.putExtra("buku", "hutang");
                activity.startActivityForResult(hutangs, 1);

                break;
            case 5:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.dari));
                this.ke.setText("" + activity.getResources().getString(R.string.simpanke));

                activity.selectedIndex = 1;
                
                // Code 40 sorts first and the rest follow by descending kdrek; the -- again
                // comments out anything after it on the same line.
                activity.kategori1 = "where kdrek='40' or kdrek='60' or kdrek='30' or kdrek='10' order by (kdrek='40') desc, kdrek desc--";
                // The parentheses keep the piutang exclusion on the 10 prefix alone, while
                // accounts with the 40, 60 and 30 prefixes pass with no name check.
                activity.kategori2 = "where kdrek like '40%' or kdrek like '60%' or kdrek like '30%' or (kdrek like '10%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%')";

                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}
            	
                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10'";
                // The destination keeps only code 10 accounts whose name contains the piutang
                // string, the reverse of the exclusion in case 1.
                activity.kategori2 = "where kdrek like '10%' and nama like '%" + activity.getResources().getString(R.string.piutang) + "%'";

                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "and nama like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
                this.kp.setSelection(1);

            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
            case 6:
            	
            	// when editing a receipt, total the original entries; otherwise open the piutang book
            	if(rw.equals("edit")){
            		// Mirrors case 4 but uses the piutang table; without keLocked, an edit falls
            		// through to launching the piutang book.
            		if(activity.keLocked){
                		
                		activity.kreditTotal = 0;
                		
                		// The match on tgl_bayar and jurnal_bayar uses editRow items 1 and 2 in
                		// the same way as case 4, and only the first row found is used.
                		ArrayList jPiutang = activity.db.queryHutang("select * from piutang where tgl_bayar=" + DatabaseUtils.sqlEscapeString(editRow.get(1).toString()) + " and (jurnal_bayar=" + DatabaseUtils.sqlEscapeString(editRow.get(2).toString()) + " or jurnal_bayar like " + DatabaseUtils.sqlEscapeString("%#|#" + editRow.get(2).toString()) + ")");
                		if(jPiutang.size()>0){
                			ArrayList jutang = (ArrayList)jPiutang.get(0);
	
	                		// perk here lists code 10 accounts whose name contains the piutang
	                		// string, and the suffix below requires debet>0 instead of kredit>0.
	                		ArrayList ids = activity.db.queryPerkiraan("select * from perkiraan where kdrek like '10%' and nama like '%" + activity.getResources().getString(R.string.piutang) + "%' order by kdrek asc");
	                		String perk = ""; //perkiraan to select
	                		for(int j=0;j<ids.size();j++){
	                			ArrayList id2 = (ArrayList)ids.get(j);
	                			if(j==0){
	                				perk+="perkiraan=" + DatabaseUtils.sqlEscapeString(id2.get(1).toString());
	                			}
	                			else{
	                				perk+=" or perkiraan=" + DatabaseUtils.sqlEscapeString(id2.get(1).toString());
	                			}
	                		}
	
	                		perk+=" and debet>0";
	
	            			ArrayList js = activity.db.queryJournal("select * from jurnal where tgl=" + DatabaseUtils.sqlEscapeString(jutang.get(0).toString()) + " and jurnal=" + DatabaseUtils.sqlEscapeString(jutang.get(1).toString()) + " and (" + perk + ")");
	            			for(int j=0;j<js.size();j++){
	            				ArrayList j2 = (ArrayList) js.get(j);
	            				// Here column 4 goes to debetTotal, where case 4 uses column 5.
	            				activity.debetTotal += Double.parseDouble(j2.get(4).toString());
	            			}
	            			
	                		// Linked piutang rows are matched on the tgl and jurnal of the first
	                		// piutang row, and each linked journal name is cut after its last #|#
	                		// as in case 4.
	                		ArrayList bPiutang = activity.db.queryHutang("select * from piutang where tgl=" + DatabaseUtils.sqlEscapeString(jutang.get(0).toString()) + " and jurnal=" + DatabaseUtils.sqlEscapeString(jutang.get(1).toString()));
	                		for(int k=0;k<bPiutang.size();k++){
	                			ArrayList biutang = (ArrayList)bPiutang.get(k);
	                			ArrayList js2 = activity.db.queryJournal("select * from jurnal where tgl=" + DatabaseUtils.sqlEscapeString(biutang.get(2).toString()) + " and jurnal=" + DatabaseUtils.sqlEscapeString(biutang.get(3).toString().replaceFirst("^.*#\\|#", "")) + " order by kd asc");
	            				double dTot=0, kTot=0;
	            				for(int l=0;l<js2.size();l++){
	            					ArrayList j2 = (ArrayList) js2.get(l);
	            					dTot+=Double.parseDouble(j2.get(4).toString());
	            					kTot+=Double.parseDouble(j2.get(5).toString());
	            				}
	            				// As in case 4, the column 4 totals of the linked journals go to
	            				// kreditTotal.
	            				activity.kreditTotal += dTot;
	                		}
                		}

                		// Unlike case 4, the labels here are the same dari and simpanke pair that
                		// case 5 uses.
                		this.dari.setText("" + activity.getResources().getString(R.string.dari));
                		this.ke.setText("" + activity.getResources().getString(R.string.simpanke));
                		
                        activity.selectedIndex = 1;
                        
                        activity.kategori1 = "where kdrek='10'";
                        activity.kategori2 = "where kdrek like '10%' and nama like '%" + activity.getResources().getString(R.string.piutang) + "%'";

                        activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "and nama like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                        activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                        this.dr.setAdapter(activity.dariAdapter);
                		this.dr.setSelection(1);
                        if(rw.equals("edit")){
                    		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
                    	}
                        // The source side is limited to code 10 accounts named with the piutang
                        // string and then disabled, whereas case 4 disables the destination
                        // instead.
                        this.dr.setEnabled(false);

                		activity.selectedIndex = 1;
                        
                        activity.kategori1 = "where kdrek='10' or kdrek='11' or kdrek='40' or kdrek='52'";
                        // Parentheses pair code 40 with the retur name match and code 52 with the
                        // piutang match, while accounts with the 10 and 11 prefixes pass with no
                        // name check.
                        activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' or (kdrek like '40%' and nama like '%" + activity.getResources().getString(R.string.retur) + "%') or (kdrek like '52%' and nama like '%" + activity.getResources().getString(R.string.piutang) + "%')";

                        activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "");
                        activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                        this.kp.setAdapter(activity.keAdapter);
                    	this.kp.setSelection(1);
                    	
                    	if(rw.equals("edit")){
                    		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
                    	}
                    	              		
                    	// As in case 4, this break ends the switch before the dialog is dismissed
                    	// or the book is launched.
                    	break;
                	}
                }

                this.dialog.dismiss();
                Intent piutangs = new Intent();
                piutangs = new Intent(activity.getApplicationContext(), BukuHPActivity.class);
                piutangs.putExtra("buku", "piutang");
                activity.startActivityForResult(piutangs, 1);

                break;
            case 7:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.modal));
                this.ke.setText("" + activity.getResources().getString(R.string.simpanke));

                activity.selectedIndex = 1;
                
                // Case 7 takes the source from code 30 and the destination from codes 10 and 11;
                // case 8 swaps the two sides.
                activity.kategori1 = "where kdrek='30'";
                activity.kategori2 = "where kdrek like '30%'";

                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11'";
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%'";

                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
            case 8:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.diambildari));
                this.ke.setText("" + activity.getResources().getString(R.string.modal));

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11'";
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%'";

                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                activity.selectedIndex = 1;
                
                // Only the destination side is limited to code 30 here, and neither side passes a
                // name clause.
                activity.kategori1 = "where kdrek='30'";
                activity.kategori2 = "where kdrek like '30%'";

                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
            case 9:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.dari));
                this.ke.setText("" + activity.getResources().getString(R.string.ke));

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11'";
                // Both sides get identical filters and name clauses, so the same accounts can be
                // picked on each side.
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'";

                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11'";
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'";
                
                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "and nama not like '%" + activity.getResources().getString(R.string.piutang) + "%'");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
            case 10:
            	
                this.dari.setText("" + activity.getResources().getString(R.string.dari));
                this.ke.setText("" + activity.getResources().getString(R.string.ke));

                activity.selectedIndex = 1;
                
                // The widest filter, eleven exact codes, is used unchanged for the destination
                // too, and neither side passes a name clause.
                activity.kategori1 = "where kdrek='10' or kdrek='11' or kdrek='12' or kdrek='20' or kdrek='21' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70' or kdrek='40' or kdrek='60'";
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' or kdrek like '12%' or kdrek like '20%' or kdrek like '21%' or kdrek like '50%' or kdrek like '51%' or kdrek like '52%' or kdrek like '70%' or kdrek like '40%' or kdrek like '60%'";
                
                activity.dariAdapter = activity.createAccountAdapter("dari", activity.kategori1, activity.kategori2, "");
                activity.dariAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.dr.setAdapter(activity.dariAdapter);
            	this.dr.setSelection(1);
            	if(rw.equals("edit")){
            		this.dr.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                activity.selectedIndex = 1;
                
                activity.kategori1 = "where kdrek='10' or kdrek='11' or kdrek='12' or kdrek='20' or kdrek='21' or kdrek='50' or kdrek='51' or kdrek='52' or kdrek='70' or kdrek='40' or kdrek='60'";
                activity.kategori2 = "where kdrek like '10%' or kdrek like '11%' or kdrek like '12%' or kdrek like '20%' or kdrek like '21%' or kdrek like '50%' or kdrek like '51%' or kdrek like '52%' or kdrek like '70%' or kdrek like '40%' or kdrek like '60%'";

                activity.keAdapter = activity.createAccountAdapter("ke", activity.kategori1, activity.kategori2, "");
                activity.keAdapter.setDropDownViewResource(R.layout.spinner_item);
                this.kp.setAdapter(activity.keAdapter);
            	this.kp.setSelection(1);
            	if(rw.equals("edit")){
            		this.kp.setSelection(Integer.valueOf(activity.selectedIndex));
            	}

                break;
        	}
        	
        	// Dari list and adapter
            activity.dariList = new ColoredItemAdapter(activity, activity.dariItems, activity.dariIndexes);
            
            // retrieve full list of Dari
            this.cr.setAdapter(activity.dariList);
            // The threshold is lowered to 0 on both suggestion fields; other listeners in this
            // package also open the list directly with showDropDown.
            this.cr.setThreshold(0);
            
            // Ke list and adapter
            activity.keList = new ColoredItemAdapter(activity, activity.keItems, activity.keIndexes);
    		
            // retrieve full list of Ke
            this.tr.setAdapter(activity.keList);
            this.tr.setThreshold(0);
	            
        	// Every selection returns both sides to spinner view, undoing what SearchTouchListener
        	// does on touch: the search field and its button are hidden and the spinner is shown.
        	this.cr.setVisibility(View.GONE);
        	this.dariSearchButton.setVisibility(View.GONE);
        	this.dr.setVisibility(View.VISIBLE);
        	
            this.tr.setVisibility(View.GONE);
            this.keSearchButton.setVisibility(View.GONE);
            this.kp.setVisibility(View.VISIBLE);
        
    }
    	
    /**
     * Nothing is reset when the selection clears, so labels, filters, totals and adapters keep the
     * values from the last selection.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    	
    }
}
