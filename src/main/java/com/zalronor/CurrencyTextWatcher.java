/*
 * Rewrites the BukuHPActivity amount field after each edit: it parses the number, caps it at
 * lunasStatus and formats it with amountFormat. Text that ends mid-decimal is left as typed, so
 * the user can keep typing.
 */
package com.zalronor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Locale;

    /**
     * listener untuk widget-widget
	 * yang terlibat dengan input mata uang
	 */
    class CurrencyTextWatcher implements TextWatcher {
		final BukuHPActivity kelas;
		
    	/**
    	 * nominal widget
    	 */
	    private final EditText nominal;
	    
	    /**
         * @param kelas class BukuHPActivity
         * @param nominal nominal widget
         */
	    CurrencyTextWatcher(BukuHPActivity kelas, EditText nominal) {
	    	this.kelas = kelas;
	    	this.nominal = nominal;
		}
	    
		@Override
  		public void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
  		}
	    
  		@Override
  		public void onTextChanged(CharSequence cs, int i, int i2, int i3) {
  		}
	    
  		@Override
	    public void afterTextChanged(Editable editable) {
	      	// Convert input format
	        nominal.removeTextChangedListener(this);
	        String originalText = editable.toString();
	        String resultText = originalText;
	      	try{
                // Empty text makes length() - 1 equal -1, so substring throws and the catch leaves
                // the empty text as it is. In the in_ID locale, a typed trailing '.' becomes ','
                // first.
                if ((originalText.substring(originalText.length() - 1).equals("."))
                        && (Locale.getDefault().toString().equals("in_ID"))) {
                    originalText = originalText.substring(0, originalText.length() - 1) + ",";
                }
	      		// Formatting is skipped in two cases: when the text ends with a first decimal
	      		// separator (for example "12" followed by a separator), or when it ends in "0"
	      		// after a separator that is already there. Either way, the user's half-typed
	      		// decimals are not reformatted away.
	      		if ((!originalText.substring(originalText.length() - 1).equals(kelas.decimalSeparator)
	      				|| originalText.substring(0, originalText.length() - 1).contains(kelas.decimalSeparator))
	      				&& (!originalText.substring(originalText.length() - 1).equals("0")
	      						|| !originalText.substring(0, originalText.length() - 1).contains(kelas.decimalSeparator))) {


	      			// A trailing separator that repeats an earlier one is dropped, so a second
	      			// separator is ignored.
	      			if (!(
	      					originalText.substring(originalText.length() - 1).equals(kelas.decimalSeparator)))
	      				resultText = originalText;
	      			else
	      				resultText = originalText.substring(0, originalText.length() - 1);

	      			double value;
	      			double max;
                    // In in_ID, '.' groups digits and ',' marks decimals, so "1.234,5" parses as
                    // 1234.5. Elsewhere only ',' is stripped. lunasStatus is parsed the same way
                    // to get the ceiling.
                    if (Locale.getDefault().toString().equals("in_ID")) {
                        value = Double.valueOf(resultText.replace(".", "").replace(",", "."));
                        max = Double.valueOf(kelas.lunasStatus.replace(".", "").replace(",", "."));
                    } else {
                        value = Double.valueOf(resultText.replace(",", ""));
                        max = Double.valueOf(kelas.lunasStatus.replace(",", ""));
                    }

                    if (value > max) {
                       resultText = String.valueOf(kelas.amountFormat.format(max));
                    }

                    resultText = kelas.amountFormat.format(Double.parseDouble(resultText.replace(
	      			kelas.groupingSeparator, "").replace(",", ".")));
	      		} else {
		      		resultText = originalText;
		      	}
	      	} catch(Exception ex){
	      		// teks terakhir yang sudah diproses tetap dipakai
	      	}

	      	nominal.setText(resultText);
	      	// Puts the cursor at the end, since setText would otherwise move it.
	      	nominal.setSelection(nominal.length()); //set pointer di posisi akhir
	      	nominal.addTextChangedListener(this);
	     }
	}
