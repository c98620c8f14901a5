/*
 * Shows the journal entries of one book, either "hutang" or the other book passed in the "buku"
 * extra, with each entry's remaining open amount and a running total, so the user can page through
 * them by year and search text and open a payment dialog for one entry. onCreate reads the active
 * user, builds the locale number format and the jurnalFilter account condition, then attaches
 * listener classes that call back into loadJurnalEntries, clearJurnalEntries, loadRekeningAdapter
 * and showPaymentDialog through the shared fields. Paging state is kept in offsetCount, limitRows
 * and loadBusy. jurnalItems and amounts grow together, so position n in both describes the same
 * row. refreshTahunSpinner rebuilds the year list and resets the offset on every resume.
 */
package com.zalronor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BukuHPActivity extends Activity {


    /**
     * month starts 0-based from Calendar and is made 1-based in onCreate only after startDate is
     * built. year is the year the queries filter on, and currentYear keeps today's year.
     */
    int day,month,year,currentYear;
    String groupingSeparator = ",";
    private Calendar calendar;
    /**
     * The ",###.###" pattern groups thousands and shows up to three decimals with none forced, so
     * 1500000 formats as "1,500,000" and zero formats as "0". The code relies on that "0" to
     * detect settled entries and an empty total.
     */
    DecimalFormat amountFormat;

    String[] monthNames,jurnalNames;
    String startDate,selectedJurnal,dateText;
    LedgerDatabase ledger;
    UserDatabase db;
    DatabaseHelper dbHelper;
    TextView titleLabel,totalText;
    ListView listView;
    AutoCompleteTextView searchField ;
    LinearLayout totalLayout;
    Spinner tahunSpinner;
    /**
     * amounts gets one string per row added to jurnalItems: the kredit column for "hutang", the
     * debet column otherwise.
     */
    List amounts = new ArrayList(); ArrayAdapter dariAdapter,keAdapter;
    JurnalListAdapter listAdapter;
    ArrayList jurnalItems = new ArrayList();
    ColoredItemAdapter dariSearchAdapter,keSearchAdapter;
    /**
     * Both arrays are indexed by dropdown position. Header positions hold "" and account positions
     * hold column 1 of the perkiraan row.
     */
    String[] dariNames, keNames ;
    String dariPerkiraan,kePerkiraan;
    ArrayList dariItems;
    ArrayList keItems;
    DateFormat dateFormat = DateFormat.getDateInstance();
    Calendar today = Calendar.getInstance();
    int day_x=0;
    String userName="";
    String bookType="",selectedRekening="";
    String userCode="";
    DrawerMenu drawerMenu;
    String rekeningWhere="";
    String perkiraanWhere="";
    /**
     * For each rekening row index, these hold the dropdown position of that rekening's header row.
     * They have size 1 until loadRekeningAdapter sizes them.
     */
    int[] dariIndexes = new int[1],keIndexes = new int[1];

    /**
     * offsetCount is the LIMIT offset of the next page and limitRows the page size, so after two
     * loaded pages offsetCount is 60 and the next query reads rows 60 to 89.
     */
    int offsetCount=0,limitRows =30;
    int lastFirstVisibleItem,scrollDirectionCount;
    /**
     * loadBusy is set back to false only on the branch where a page returned rows.
     */
    boolean loadBusy=false;
    boolean pagingEnabled=false;
    String lunasStatus="";
    DecimalFormatSymbols formatSymbols;
    String decimalSeparator=".";
    String paymentPrefix="";
    String amountDue="";
    ProgressBar progressBar;
    /**
     * autoSelectIndex receives the dropdown position of the account equal to selectedRekening.
     */
    int rowforAutoselect=0,autoSelectIndex=0;
    /**
     * searchText is handed to both LIKE placeholders, so one term matches either the journal name
     * or the date text.
     */
    String searchText="",jurnalTahun="",jurnalFilter="";

    /**
     * Appends the next page of open entries to jurnalItems and amounts and returns the same
     * jurnalItems list. It also updates the total label, hides the progress bar and advances the
     * offset. Every branch hides the progress bar before returning.
     */
    ArrayList loadJurnalEntries() {
        // With an empty filter the queries would contain "and ()", which SQLite rejects, so this
        // branch clears the lists instead of querying.
        if (!jurnalFilter.equals("")) {

            // hutang: open amount is kredit minus paid debet; piutang: debet minus paid kredit
            String amountColumn, paidColumn;
            if(bookType.equals("hutang")){
                amountColumn="kredit";
                paidColumn="debet";
            }else{
                amountColumn="debet";
                paidColumn="kredit";
            }
            // the opening balance entry only counts in the first year of the journal
            String filterJurnalLama=" and (CASE SUBSTR(j.tgl,CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 3 ELSE 4 END) WHEN (select SUBSTR(tgl,CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 3 ELSE 4 END) from jurnal order by kd asc limit 1) THEN 1 ELSE j.jurnal!='Saldo Awal' END)";
            // This default colour is replaced inside the loop, so the total's colour depends on
            // bookType whenever rows exist.
            String warnaText="#34495E";
            // The subquery sums the paid column of jurnal rows dated on the book table's tgl_bayar
            // whose name matches jurnal_bayar, either as perkiraan#|#jurnal or as the bare jurnal,
            // grouped per book entry. sisa is the amount minus that sum: kredit 1,000,000 with
            // payments of 400,000 gives 600,000. Rows sort by sisa, then by the day number, which
            // pads the day with '0' and keeps the last two characters ("5" becomes "05", "12"
            // stays "12"), then by kd descending.
            String exSQL="select j.kd, j.tgl, j.jurnal, j.perkiraan, j.debet, j.kredit, (j."+(amountColumn)+"-ifnull(dibayar,0)) as sisa from jurnal j left join (select u.tgl,u.jurnal,u.tgl_bayar,u.jurnal_bayar,sum(j."+(paidColumn)+") as dibayar from "+ bookType +" u, jurnal j where u.tgl_bayar=j.tgl and (u.jurnal_bayar=(j.perkiraan||'#|#'||j.jurnal) or u.jurnal_bayar=j.jurnal) group by u.tgl, u.jurnal) pi on pi.tgl=j.tgl and (CASE WHEN pi.jurnal_bayar LIKE '%#|#%' THEN (pi.jurnal=j.jurnal and pi.jurnal_bayar like j.perkiraan||'%') ELSE pi.jurnal=j.jurnal END) where  j.tgl like '%-"+year+"' and (j.jurnal like ? or j.tgl like ?) and ("+jurnalFilter+") and "+amountColumn+">0"+filterJurnalLama+" order by sisa desc, CAST(SUBSTR('0'||REPLACE(SUBSTR(j.tgl, 1, CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, j.kd desc limit "+offsetCount+","+limitRows+"";
            // Same joins and filters but summed with no LIMIT, so the aggregate returns one row
            // whose column 6 is the total open amount across all pages.
            String exSQLTotal="select j.kd, j.tgl, j.jurnal, j.perkiraan, j.debet, j.kredit, sum(j."+(amountColumn)+"-ifnull(dibayar,0)) as sisa from jurnal j left join (select u.tgl,u.jurnal,u.tgl_bayar,u.jurnal_bayar,sum(j."+(paidColumn)+") as dibayar from "+ bookType +" u, jurnal j where u.tgl_bayar=j.tgl and (u.jurnal_bayar=(j.perkiraan||'#|#'||j.jurnal) or u.jurnal_bayar=j.jurnal) group by u.tgl, u.jurnal) pi on pi.tgl=j.tgl and (CASE WHEN pi.jurnal_bayar LIKE '%#|#%' THEN (pi.jurnal=j.jurnal and pi.jurnal_bayar like j.perkiraan||'%') ELSE pi.jurnal=j.jurnal END) where  j.tgl like '%-"+year+"' and (j.jurnal like ? or j.tgl like ?) and ("+jurnalFilter+") and "+amountColumn+">0"+filterJurnalLama+" order by sisa desc, CAST(SUBSTR('0'||REPLACE(SUBSTR(j.tgl, 1, CASE SUBSTR(j.tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) desc, j.kd desc";
            ArrayList nilaiJurnal = ledger.queryJournalLikeDetail(exSQL,searchText);
            if (nilaiJurnal.size()>0) {
                // The total is queried only when the current page has rows, and the first (single
                // aggregate) row is taken.
                ArrayList totalItem= (ArrayList) ledger.queryJournalLikeDetail(exSQLTotal,searchText).get(0);
                for (int x = 0; x < nilaiJurnal.size(); x++) {
                    ArrayList items = (ArrayList) nilaiJurnal.get(x);
                    // Column 6 is sisa. Formatting rounds it to three decimals, so 0.0004 also
                    // becomes "0" and is shown as settled.
                    String statusText=""+amountFormat.format(Double.parseDouble(items.get(6).toString()));
                    String statusColor;

                    if(bookType.equals("hutang")){
                        warnaText="#F91C48";
                        if(statusText.equals("0")) {
                            statusText = "" + getResources().getString(R.string.lunas);
                            statusColor="#2ecc71";
                        }else{
                            statusColor="#F91C48";
                        }
                        // The row keeps kd, the raw tgl and the jurnal name next to the "dm"
                        // display date, so row listeners can find the entry again.
                        jurnalItems.add( new JurnalListItem( "...","#F91C48", formatTanggal(items.get(1).toString(),"dm"), items.get(2).toString(),
                                items.get(0).toString(), items.get(1).toString(), items.get(2).toString(),""+items.get(3).toString(), "#000000", "#7f8c8d",statusText, statusColor, "LEFT"));
                        // The kredit value is added at the same index as the row just appended.
                        amounts.add(""+items.get(5).toString());

                    }else{
                        warnaText="#F0C203";
                        if(statusText.equals("0")) {
                            statusText = "" + getResources().getString(R.string.lunas);
                            statusColor="#2ecc71";
                        }else{
                            statusColor="#F0C203";
                        }
                        jurnalItems.add( new JurnalListItem( "...","#F0C203", formatTanggal(items.get(1).toString(),"dm"), items.get(2).toString(),
                                items.get(0).toString(), items.get(1).toString(), items.get(2).toString(),""+items.get(3).toString(), "#000000", "#7f8c8d",statusText, statusColor, "LEFT"));
                        amounts.add(""+items.get(4).toString());
                    }

                }
                // Update the label
                String saldo=amountFormat.format( Double.parseDouble(totalItem.get(6).toString()));
                // The total row is hidden when the overall open amount formats as "0".
                if(saldo.equals("0")) {
                    totalLayout.setVisibility(View.GONE);
                }else {
                    totalLayout.setVisibility(View.VISIBLE);
                }
                totalText.setText(saldo);
                totalText.setTextColor(Color.parseColor(warnaText));
                // Hide the progress bar
                progressBar.setVisibility(View.GONE);
                // Set loading flag to false
                loadBusy = false;
                // Increment offset
                offsetCount += limitRows;
            }else{
                totalLayout.setVisibility(View.GONE);
                totalText.setText("");
                progressBar.setVisibility(View.GONE);
                // When no rows come back, both lists are replaced by new empty lists. loadBusy and
                // offsetCount are left as they were on this branch.
                jurnalItems=new ArrayList();
                amounts = new ArrayList();
            }
        }else{
            totalLayout.setVisibility(View.GONE);
            totalText.setText("");
            progressBar.setVisibility(View.GONE);
            jurnalItems=new ArrayList();
            amounts = new ArrayList();
        }
        return jurnalItems;
    }
    /**
     * Swaps in new list objects instead of emptying the old ones, so anything still holding the
     * previous list keeps its old contents.
     */
    ArrayList clearJurnalEntries() {
        jurnalItems = new ArrayList();
        amounts = new ArrayList();
        return jurnalItems;
    }
    /**
     * Builds a grouped account dropdown. Each rekening row selected by slqAdd1 becomes a blue
     * header, followed by the perkiraan rows whose kdrek starts with its code; a rekening with no
     * matching rows is left out. idDropdown "dari" fills the dari fields, and any other value
     * fills the ke fields. dariItems or keItems must already hold a list, since this method only
     * appends to them.
     */
    public ArrayAdapter loadRekeningAdapter(String idDropdown,String slqAdd1,String slqAdd2,String sqlAddFilter) {
        List<String> labels = new ArrayList<String>();
        ArrayList modules = ledger.queryRekening("select * from rekening "+slqAdd1+" order by CAST(kdrek AS INTEGER) asc");
        ArrayList modulesPerkiraan = ledger.queryPerkiraan("select * from perkiraan "+slqAdd2+" order by CAST(kdrek AS INTEGER) asc");
        // count is the next free position, so headers plus listed accounts must fit within this
        // size of rekening plus perkiraan rows.
        String[] bgColors = new String[modules.size() + modulesPerkiraan.size()];
        String[] colors = new String[modules.size() + modulesPerkiraan.size()];

        if(idDropdown.equals("dari")) {
            dariNames = new String[modules.size() + modulesPerkiraan.size()];
        }else {
            keNames = new String[modules.size() + modulesPerkiraan.size()];
        }

        ArrayList modulesRekening = ledger.queryRekening("select * from rekening "+slqAdd1+" order by CAST(kdrek AS INTEGER) asc");
        // indexes[y] gets the header position of rekening y. A rekening without listed accounts
        // keeps 0.
        int[] indexes = new int[modulesRekening.size()];
        //inisialisasi
        if(idDropdown.equals("dari")) {
            dariIndexes = new int[modulesRekening.size()];
        }else {
            keIndexes = new int[modulesRekening.size()];
        }

        int count =0;
        for (int y = 0; y < modulesRekening.size(); y++) {
            ArrayList moduleRow = (ArrayList) modulesRekening.get(y);

            String sqlAdd="";
            // For rekening code "40" on the ke side, only accounts whose name contains the retur
            // or potongan text are listed. Code "52" on the ke side keeps names containing the
            // piutang text, and code "50" on the dari side again keeps retur or potongan. Every
            // other case applies sqlAddFilter.
            if(moduleRow.get(0).toString().equals("40") && idDropdown.equals("ke")){
                sqlAdd="select * from perkiraan where (kdrek like '"+moduleRow.get(0).toString()+"%' and nama like '%"+getResources().getString(R.string.retur)+"%') or (kdrek like '"+moduleRow.get(0).toString()+"%' and nama like '%"+getResources().getString(R.string.potongan)+"%') order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+moduleRow.get(0).toString()+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
            }else if(moduleRow.get(0).toString().equals("52") && idDropdown.equals("ke")){
                sqlAdd="select * from perkiraan where kdrek like '"+moduleRow.get(0).toString()+"%' and nama like '%"+getResources().getString(R.string.piutang)+"%'  order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+moduleRow.get(0).toString()+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
            }else if(moduleRow.get(0).toString().equals("50") && idDropdown.equals("dari")){
                sqlAdd="select * from perkiraan where (kdrek like '"+moduleRow.get(0).toString()+"%' and nama like '%"+getResources().getString(R.string.retur)+"%') or (kdrek like '"+moduleRow.get(0).toString()+"%' and nama like '%"+getResources().getString(R.string.potongan)+"%') order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+moduleRow.get(0).toString()+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
            }else{
                // The scalar subquery returns the two-letter name prefix of the group with the
                // smallest kd. Accounts sharing that prefix sort first, the rest follow, each part
                // by name: if the lowest-kd account starts "Ka", every "Ka..." name is listed
                // ahead.
                sqlAdd="select * from perkiraan where kdrek like '"+moduleRow.get(0).toString()+"%' "+sqlAddFilter+"  order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+moduleRow.get(0).toString()+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc";
            }
            ArrayList moduleslist = ledger.queryPerkiraan(sqlAdd);
            if (moduleslist.size()>0){
                // group header row for the rekening
                labels.add(moduleRow.get(1).toString());
                // The header takes the current position before count moves on to its accounts.
                indexes[y] = count;
                bgColors[count] = "#0072E5";
                colors[count] = "#FFFFFF";


                if(idDropdown.equals("dari")) {
                    dariNames[count]="";
                    dariIndexes[y] = count;
                    dariItems.add(new AccountItem(count,moduleRow.get(1).toString(), colors[count], bgColors[count]));
                }else {
                    keNames[count]="";
                    keIndexes[y] = count;
                    keItems.add(new AccountItem(count,moduleRow.get(1).toString(), colors[count], bgColors[count]));
                }
                count += 1;
                for (int x=0;x<moduleslist.size();x++) {
                    ArrayList moduleItems = (ArrayList) moduleslist.get(x);
                    bgColors[count] = "#FFFFFF";
                    colors[count] = "#000000";
                    labels.add(moduleItems.get(2).toString());
                    if(idDropdown.equals("dari")) {
                        // autoSelectIndex is not reset at the start, so it keeps its earlier value
                        // when no account matches, and the last match wins when several do.
                        if(moduleItems.get(1).toString().equals(selectedRekening)){autoSelectIndex=count;}
                        dariNames[count]=moduleItems.get(1).toString();
                        dariItems.add(new AccountItem(count,moduleItems.get(2).toString(), colors[count], bgColors[count]));
                    }else {
                        if(moduleItems.get(1).toString().equals(selectedRekening)){autoSelectIndex=count;}
                        keNames[count]=moduleItems.get(1).toString();
                        keItems.add(new AccountItem(count,moduleItems.get(2).toString(), colors[count], bgColors[count]));
                    }
                    count += 1;
                }

            }
        }

        // labels, the colour arrays and dariNames/keNames share positions, so a selected position
        // maps straight to an account code or to "" for a header.
        return new BukuHPAccountSpinnerAdapter(
                this,
                this,
                android.R.layout.simple_spinner_item,
                labels,
                indexes,
                bgColors,
                colors
        );



    }

    /**
     * Expects tgl as day-month-year split by '-', for example "5-3-2023". With "dm" that gives the
     * day and monthNames[2]; any other format adds the year. A month outside 1 to 12 leaves the
     * month empty. Fewer than three parts, or a non-numeric month, throws before anything is
     * returned.
     */
    public String formatTanggal(String item,String formated) {
        //Data Bulan
        monthNames = getResources().getStringArray(R.array.month_array);
        String[] parts = item.split("-");
        String dd = parts[0];
        int bulan_int = Integer.valueOf(parts[1]);
        String bulan = "";
        String yy = parts[2];
        if (bulan_int == 1) {
            bulan = monthNames[0];
        } else if (bulan_int == 2) {
            bulan = monthNames[1];
        } else if (bulan_int == 3) {
            bulan = monthNames[2];
        } else if (bulan_int == 4) {
            bulan = monthNames[3];
        } else if (bulan_int == 5) {
            bulan = monthNames[4];
        } else if (bulan_int == 6) {
            bulan = monthNames[5];
        } else if (bulan_int == 7) {
            bulan = monthNames[6];
        } else if (bulan_int == 8) {
            bulan = monthNames[7];
        } else if (bulan_int == 9) {
            bulan = monthNames[8];
        } else if (bulan_int == 10) {
            bulan = monthNames[9];
        } else if (bulan_int == 11) {
            bulan = monthNames[10];
        } else if (bulan_int == 12) {
            bulan = monthNames[11];
        }


        String tglformated_x;
        if (formated.equals("dm")) {
            tglformated_x = dd + " " + bulan;
        } else {
            tglformated_x = dd + " " + bulan + " " + yy;
        }

        return tglformated_x;
    }
    /**
     * Takes a View so it can be bound as a click handler, and only closes the screen.
     */
    public void onClickKembali(View view)
    {



        finish();


    }


    String tahunFilter="";
    int selectedposition_tahun;
    /**
     * Lists each distinct year found at the end of tgl, newest first, and preselects the entry
     * equal to year; position 0 is used when year is absent. With no journal rows only the current
     * year is listed. offsetCount is reset so the next load starts at the first page.
     */
    public void refreshTahunSpinner(){//update spinner
        int autoSelectTahun=0;
        offsetCount=0;
        List<String> labels = new ArrayList<String>();
        String queryTahun="select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc";
        ArrayList cTahun_obj = ledger.queryJournal(queryTahun);

        if(cTahun_obj.size()!=0){
            int count=0;
            for(int i=0;i<cTahun_obj.size();i++) {
                ArrayList tahunItems = (ArrayList) cTahun_obj.get(i);
                String[] parttahun = tahunItems.get(1).toString().split("-");
                // The year is the third '-' part of tgl, and the contains check keeps any year
                // from being listed twice.
                String tahunTransaksi= parttahun[2];
                if(!labels.contains(tahunTransaksi)){
                    labels.add("" + tahunTransaksi);
                    int TahunInt=Integer.valueOf(tahunTransaksi);
                    if(TahunInt==year){
                        autoSelectTahun=count;
                    }
                    count+=1;
                }
            }

        }else{
            labels.add(""+year);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BukuHPActivity.this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tahunSpinner.setAdapter(adapter);
        tahunSpinner.setSelection(autoSelectTahun);
    }
    /**
     * Opens the payment dialog for the entry identified by startDate and selectedJurnal, which
     * must already be set. The first two matching jurnal rows by kd give dariPerkiraan and
     * kePerkiraan, so fewer than two rows makes get throw. The transaction type is fixed and the
     * name is prefilled with the payment prefix. A settled entry is shown read-only.
     */
    public void showPaymentDialog(String detail_jurnal_dropdown) {
        // Both values go through sqlEscapeString, which wraps them in quotes with inner quotes
        // doubled.
        String exSql="select * from jurnal where tgl="+DatabaseUtils.sqlEscapeString(startDate)+" and jurnal="+DatabaseUtils.sqlEscapeString(selectedJurnal)+" order by kd asc";
        ArrayList rek_needs =  ledger.queryJournal(exSql);

        int autoselect1=0;
        ArrayList items = (ArrayList) rek_needs.get(autoselect1);
        dariPerkiraan=""+items.get(3).toString();
        autoselect1+=1;
        ArrayList items1 = (ArrayList) rek_needs.get(autoselect1);
        kePerkiraan=""+items1.get(3).toString();



        // Create the dialog box to allow user to input the journal entry
        Context context = this;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_jurnal_oneadd, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);

        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView btn_plusOneDet = (ImageView) view.findViewById(R.id.btn_plusOneDet);
        TextView tvTgl = (TextView) view.findViewById(R.id.tvTgl);
        Spinner spinTransaksi = (Spinner) view.findViewById(R.id.spinTransaksi);
        TextView tvDari = (TextView) view.findViewById(R.id.tvDari);
        Spinner spinPerkiraanDari = (Spinner) view.findViewById(R.id.spinPerkiraanDari);
        TextView tvKe = (TextView) view.findViewById(R.id.tvKe);
        Spinner spinPerkiraanKe = (Spinner) view.findViewById(R.id.spinPerkiraanKe);
        AutoCompleteTextView etJurnal = (AutoCompleteTextView) view.findViewById(R.id.etJurnal);
        EditText etRp = (EditText) view.findViewById(R.id.etNominal);
        TextView tvSimpan = (TextView) view.findViewById(R.id.tvSimpan);

        ImageView btn_srcRek1 = (ImageView) view.findViewById(R.id.btn_srcRek1);
        ImageView btn_srcRek2 = (ImageView) view.findViewById(R.id.btn_srcRek2);
        AutoCompleteTextView searchRek1 = (AutoCompleteTextView) view.findViewById(R.id.searchRek1);
        AutoCompleteTextView searchRek2 = (AutoCompleteTextView) view.findViewById(R.id.searchRek2);


        if(bookType.equals("hutang")){
            title.setText(getResources().getString(R.string.bayarhutang));

        }else {
            title.setText(getResources().getString(R.string.dibayarpiutang));
        }
        etJurnal.setHint(getResources().getString(R.string.transaksinama));
        btn_plusOneDet.setImageResource(R.drawable.ic_action_menu);
        btn_plusOneDet.setOnClickListener(new OpenDetailClickListener(this,dialog));
        tvTgl.setText(dateFormat.format(today.getTime()));
        DateSetListener dateSetListener = new DateSetListener(this, tvTgl);
        tvTgl.setOnClickListener(new ShowDatePickerListener(this, dateSetListener));
        List<String> spinnerArray =  Arrays.asList(getResources().getStringArray(R.array.list_transaksi));
        ArrayAdapter<String> itemsAdapter =
                new HighlightArrayAdapter(this, this, android.R.layout.simple_spinner_item, spinnerArray);
        itemsAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinTransaksi.setAdapter(itemsAdapter);
        // The type is preset to a fixed position of list_transaksi for each book and then
        // disabled, so the user cannot change it.
        if(bookType.equals("hutang")){
            spinTransaksi.setSelection(4);
        }else{
            spinTransaksi.setSelection(6);
        }

        spinTransaksi.setEnabled(false);

        spinTransaksi.setOnItemSelectedListener(new BukuHPTypeSelectListener(this,searchRek1,searchRek2,tvDari,tvKe,spinPerkiraanDari,spinPerkiraanKe, detail_jurnal_dropdown));

        searchRek1.setOnClickListener(new BukuHPDropDownClickListener(this,searchRek1));
        searchRek1.setOnKeyListener(new BukuHPSearchKeyListener(this,searchRek1));

        searchRek1.setOnItemClickListener(new BukuHPItemClickListener( this, spinPerkiraanDari, searchRek1,btn_srcRek1));
        spinPerkiraanDari.setOnTouchListener(new HpSpinnerTouchListener(this, spinPerkiraanDari,btn_srcRek1,searchRek1));
        btn_srcRek1.setOnClickListener(new BukuHPDariCloseSearchClickListener(this,searchRek1,btn_srcRek1,spinPerkiraanDari));


        //-----------------------------------------------Rek2

        searchRek2.setOnClickListener(new HpDropdownClickListener(this,searchRek2));
        searchRek2.setOnKeyListener(new HpDropdownKeyListener(this,searchRek2));

        searchRek2.setOnItemClickListener(new HpSuggestionItemListener( this, spinPerkiraanKe, searchRek2,btn_srcRek2));
        spinPerkiraanKe.setOnTouchListener(new HpSuggestionTouchListener(this, spinPerkiraanKe,btn_srcRek2,searchRek2));
        btn_srcRek2.setOnClickListener(new BukuHPKeCloseSearchClickListener(this,searchRek2,btn_srcRek2,spinPerkiraanKe));


        //Nama Transaksi
        ArrayList suggestedItems =  ledger.queryJournal("select * from jurnal group by jurnal order by jurnal asc");
        String[] suggestedJurnal = new String[suggestedItems.size()];
        for (int x=0;x<suggestedItems.size();x++) {
            ArrayList localsuggestedItems = (ArrayList) suggestedItems.get(x);
            suggestedJurnal[x]=localsuggestedItems.get(2).toString();
        }
        AutoCompleteTextView  actvSuggestions =etJurnal;
        ArrayAdapter<String>jurnalSuggestion =new ArrayAdapter<String>(getApplication(), R.layout.spinner_item, suggestedJurnal);
        actvSuggestions.setAdapter(jurnalSuggestion);

        // Name suggestions appear after two typed characters.
        actvSuggestions.setThreshold(2);
        paymentPrefix="";
        if(bookType.equals("hutang")){
            paymentPrefix=getResources().getString(R.string.bayar)+" ";
        }else {
            paymentPrefix=getResources().getString(R.string.dibayar)+" ";
        }

        etJurnal.setText(""+paymentPrefix+selectedJurnal);

        etRp.addTextChangedListener(new CurrencyTextWatcher( this, etRp));



        tvSimpan.setOnClickListener(new BukuHPPaymentSaveClickListener(this,etJurnal,etRp,spinPerkiraanKe,spinPerkiraanDari,dialog));


        // already paid: show the entry read-only
        if(lunasStatus.equals(""+getResources().getString(R.string.lunas))) {
            spinPerkiraanDari.setEnabled(false);
            spinPerkiraanKe.setEnabled(false);
            etJurnal.setEnabled(false);
            etRp.setEnabled(false);
            tvSimpan.setVisibility(View.GONE);
            tvTgl.setVisibility(View.GONE);
            etJurnal.setText("("+getResources().getString(R.string.lunas)+") "+selectedJurnal);
            title.setText(""+getResources().getString(R.string.lunas));
            // amountDue must parse as a double here, or opening a settled entry throws.
            etRp.setText(amountFormat.format( Double.parseDouble(amountDue)));
            // A threshold of 1000 characters keeps suggestions from opening on the locked name
            // field.
            etJurnal.setThreshold(1000);
        }


        dialog.show();
    }

    /**
     * Order matters here: the user record is read before the ledger is opened for that userName,
     * and the number format and jurnalFilter exist before any listener can trigger a load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_buku_hp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        db = new UserDatabase(this);
        // Takes the first user with status '1'; get(0) throws if there is none.
        ArrayList users = (ArrayList)db.queryFiveColumns("select * from user where status='1'").get(0);
        userName=users.get(1).toString();
        userCode=users.get(2).toString();
        ledger = new LedgerDatabase(this,userName);

        // Only the default locale "in_ID" swaps the separators, so 1234567.5 shows as
        // "1.234.567,5" there and as "1,234,567.5" elsewhere.
        if(Locale.getDefault().toString().equals("in_ID")) {
            groupingSeparator = ".";
            decimalSeparator = ",";
            //Rp 100.001
            formatSymbols = new DecimalFormatSymbols(Locale.getDefault());
            formatSymbols.setDecimalSeparator(',');
            formatSymbols.setGroupingSeparator('.');
        }else{
            groupingSeparator = ",";
            decimalSeparator=".";
            //Rp 100,001
            formatSymbols = new DecimalFormatSymbols(Locale.US);
            formatSymbols.setDecimalSeparator('.');
            formatSymbols.setGroupingSeparator(',');
        }
        amountFormat = new DecimalFormat(",###.###",formatSymbols);

        // Initialise startDate and dateText with the current date


        calendar = Calendar.getInstance();
        day= calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        currentYear = calendar.get(Calendar.YEAR);
        // The date is written without zero padding, for example "5-3-2023", which is the shape the
        // queries and formatTanggal parse.
        startDate=""+day+"-"+(month+1)+"-"+year+"";
        dateText=""+day+"-"+(month+1)+"-"+year+"";

        //Data bulan
        monthNames = getResources().getStringArray(R.array.month_array);

        // The "buku" extra is required; calling toString on a missing extra throws.
        bookType = getIntent().getStringExtra("buku").toString();
        titleLabel=(TextView)findViewById(R.id.label);
        if(bookType.equals("hutang")){
            titleLabel.setText(getResources().getString(R.string.hutang));
        }else {
            titleLabel.setText(getResources().getString(R.string.piutang));
        }
        ImageView back =(ImageView)findViewById(R.id.btn_back);
        back.setPadding(0, 8, 4, 8);
        //untuk spinner tahun
        tahunSpinner =(Spinner)findViewById(R.id.spinTahun);
        progressBar =(ProgressBar)findViewById(R.id.progressBar);
        totalText =(TextView)findViewById(R.id.txtTot);
        totalLayout =(LinearLayout)findViewById(R.id.llTxtTot);

        if(bookType.equals("hutang")){
            // jurnalFilter becomes an OR of j.perkiraan equalities, so two accounts A and B give
            // "j.perkiraan='A' or j.perkiraan='B'". The queries wrap it in parentheses.
            ArrayList nilaiJurnalRekFilter = ledger.queryPerkiraan("select * from perkiraan where kdrek like '20%' or kdrek like '21%' order by kdrek asc");
            for (int x = 0; x < nilaiJurnalRekFilter.size(); x++) {
                ArrayList items = (ArrayList) nilaiJurnalRekFilter.get(x);
                if(x==0) {
                    jurnalFilter = jurnalFilter + "j.perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }else{
                    jurnalFilter = jurnalFilter + " or j.perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }

            }
        }else{
            ArrayList nilaiJurnalRekFilter = ledger.queryPerkiraan("select * from perkiraan where kdrek like '10%' and nama like '%"+getResources().getString(R.string.piutang)+"%' order by kdrek asc");
            for (int x = 0; x < nilaiJurnalRekFilter.size(); x++) {
                ArrayList items = (ArrayList) nilaiJurnalRekFilter.get(x);
                if(x==0) {
                    jurnalFilter = jurnalFilter + "j.perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }else{
                    jurnalFilter = jurnalFilter + " or j.perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }

            }
        }

        listView=(ListView)findViewById(R.id.listView1);

        searchField = (AutoCompleteTextView) findViewById(R.id.search);

        searchField.addTextChangedListener(new BukuHPSearchTextWatcher(this));

        // month becomes 1-based here, after startDate and dateText were built from month+1.
        month++;

        // The year spinner is filled before its selection listener is attached near the end of
        // onCreate.
        refreshTahunSpinner();
        String jurnalSQLFilter="",masterSQL="";

        // This rebuilds the same account list without the j. alias for plain jurnal queries, plus
        // the kredit>0 or debet>0 condition that matches amountColumn>0 in loadJurnalEntries.
        if(bookType.equals("hutang")){
            ArrayList nilaiJurnalRekFilter = ledger.queryPerkiraan("select * from perkiraan where kdrek like '20%' or kdrek like '21%' order by kdrek asc");
            for (int x = 0; x < nilaiJurnalRekFilter.size(); x++) {
                ArrayList items = (ArrayList) nilaiJurnalRekFilter.get(x);
                if(x==0) {
                    jurnalSQLFilter = jurnalSQLFilter + "perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }else{
                    jurnalSQLFilter = jurnalSQLFilter + " or perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }

            }
            masterSQL = "(" + jurnalSQLFilter + ") and kredit>0";
        }else{
            ArrayList nilaiJurnalRekFilter = ledger.queryPerkiraan("select * from perkiraan where kdrek like '10%' and nama like '%"+getResources().getString(R.string.piutang)+"%' order by kdrek asc");
            for (int x = 0; x < nilaiJurnalRekFilter.size(); x++) {
                ArrayList items = (ArrayList) nilaiJurnalRekFilter.get(x);
                if(x==0) {
                    jurnalSQLFilter = jurnalSQLFilter + "perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }else{
                    jurnalSQLFilter = jurnalSQLFilter + " or perkiraan=" + DatabaseUtils.sqlEscapeString(items.get(1).toString());
                }

            }
            masterSQL = "(" + jurnalSQLFilter + ") and debet>0";
        }

        // journal names of this year for the search suggestions
        if(!jurnalSQLFilter.equals("")) {
            // Suggestions include only the distinct journal names of the current year that pass
            // masterSQL.
            ArrayList cNama_obj = ledger.queryJournal("select * from jurnal where tgl like '%-"+year+"' and ("+masterSQL+") group by jurnal order by jurnal asc");

            jurnalNames = new String[cNama_obj.size()];

            for(int i=0;i<cNama_obj.size();i++){
                ArrayList items = (ArrayList) cNama_obj.get(i);
                jurnalNames[i]=items.get(2).toString();
            }
        }else{
            jurnalNames= new String[0];
        }

        ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.spinner_item, jurnalNames);
        searchField.setAdapter(suggestionAdapter);
        searchField.setThreshold(2); // Set threshold to start showing suggestions

        listView.setOnItemClickListener(new HpItemClickListener(this));

        listView.setOnItemLongClickListener(new HpItemLongClickListener(
                this));

        // The scroll listener drives paging through loadBusy and offsetCount.
        listView.setOnScrollListener(new BukuHPScrollListener(this));
        tahunSpinner.setOnItemSelectedListener(new BukuHPItemSelectedListener(this));

        // The drawer menu is built last from the content root view and the user code.
        drawerMenu = new DrawerMenu(findViewById(android.R.id.content), this, userCode);

    }


    //Auto update spinner ketika kembali ke activity
    @Override
    public void onResume()
    {  // After a pause OR at startup
        // Runs after onCreate at startup and again on every return, rebuilding the years and
        // resetting offsetCount each time.
        super.onResume();
        refreshTahunSpinner();
    }

}
