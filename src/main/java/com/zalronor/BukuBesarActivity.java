/*
 * Shows a general ledger report for one account over a month and year range, as an HTML table in a
 * WebView. onCreate reads the active user row, opens that user's LedgerDatabase, fills the month
 * and year spinners and sets up the WebView. It then attaches four spinner listeners and starts a
 * worker thread while a progress dialog is shown. buildLedgerReport reads the shared fields
 * kodePerkiraan, bulanAwal, tahunAwal, bulanAkhir and tahunAkhir, writes htmlLaporan, and posts
 * BukuBesarWebLoader to the UI thread. onClickTambah builds an account picker dialog whose OK
 * listener receives the array of account codes.
 */
package com.zalronor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalronor.printing.DrawerMenu;
import com.akutansiukm.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BukuBesarActivity extends Activity {
    /**
     * Account code used by buildLedgerReport, both in its SQL filter and, through its first two
     * characters, to choose the sign rule for the running balance.
     */
    String kodePerkiraan = "101";
    Spinner spinnerBulanAwal, spinnerTahunAwal, spinnerBulanAkhir, spinnerTahunAkhir;

    /**
     * Reset at the start of each buildLedgerReport run. They hold gross sums while rows are read,
     * then are overwritten with the netted grand totals.
     */
    double totalDebet = 0, totalKredit = 0;
    int urutan = 1;
    String judul;

    private Calendar kalender;
    /**
     * bulanIni is zero-based, as Calendar.MONTH is. tahunIni and tahunSekarang are both read from
     * the same Calendar in onCreate, so they start out equal.
     */
    int hariIni, bulanIni, tahunIni, tahunSekarang;
    /**
     * Months here are one-based (bulanIni + 1), so March is 3. buildLedgerReport reads these four
     * values when it builds its date bounds.
     */
    int bulanAwal, bulanAkhir, tahunAwal, tahunAkhir;
    String[] namaBulan;

    TextView labelJudul;
    DecimalFormat formatAngka;
    DecimalFormatSymbols simbolFormat;

    UserDatabase sqlHelper;
    LedgerDatabase ledgerDb;
    WebView webLedger;

    String namaUser = "", companyName = "";
    /**
     * Written by buildLedgerReport just before BukuBesarWebLoader is posted with runOnUiThread.
     */
    String htmlLaporan = "";
    DrawerMenu contentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs requestWindowFeature before setContentView. Calling it after the content
        // is set throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bukubesar);
        sqlHelper = new UserDatabase(this);
        // This needs at least one user row with status '1'. The first row's column 1 supplies the
        // name, which also selects the ledger database, and column 2 supplies the company name.
        ArrayList baris = sqlHelper.queryFiveColumns("select * from user where status='1'");
        baris = (ArrayList) baris.get(0);
        namaUser = baris.get(1).toString();
        companyName = baris.get(2).toString();
        // Each user name gets its own ledger database, so the journal and account queries below
        // only see that user's data.
        ledgerDb = new LedgerDatabase(this, namaUser);
        judul = getResources().getString(R.string.bukubesar);
        labelJudul = (TextView) this.findViewById(R.id.label);
        labelJudul.setGravity(Gravity.CENTER);
        labelJudul.setText(judul);
        // For the Indonesian locale, 1234567.5 is formatted as 1.234.567,5. Every other locale
        // uses US separators and gives 1,234,567.5.
        if (Locale.getDefault().toString().equals("in_ID")) {
            simbolFormat = new DecimalFormatSymbols(Locale.getDefault());
            simbolFormat.setDecimalSeparator(',');
            simbolFormat.setGroupingSeparator('.');
        } else {
            simbolFormat = new DecimalFormatSymbols(Locale.US);
            simbolFormat.setDecimalSeparator('.');
            simbolFormat.setGroupingSeparator(',');
        }
        // The pattern groups digits by three and prints at most three fraction digits without
        // trailing zeros. For example, 1500 becomes 1,500 and 2.5 stays 2.5.
        formatAngka = new DecimalFormat(",###.###", simbolFormat);
        ImageView tambah = (ImageView)findViewById(R.id.btn_plus);
        tambah.setImageResource(R.drawable.ic_action_menu);
        // tanggal sekarang
        kalender = Calendar.getInstance();
        hariIni = kalender.get(Calendar.DAY_OF_MONTH);
        bulanIni = kalender.get(Calendar.MONTH);
        tahunIni = kalender.get(Calendar.YEAR);
        tahunSekarang = kalender.get(Calendar.YEAR);
        Resources res = getResources();
        namaBulan = res.getStringArray(R.array.month_array);
        // The default range is the current month to the same month of the current year, so the
        // first report covers one month.
        bulanAwal = bulanIni + 1;
        tahunAwal = tahunSekarang;
        bulanAkhir = bulanIni + 1;
        tahunAkhir = tahunSekarang;
        spinnerBulanAwal = (Spinner) findViewById(R.id.spinBulan1);
        spinnerBulanAkhir = (Spinner) findViewById(R.id.spinBulan2);
        List<String> list1 = new ArrayList<String>();

        // Takes the first 12 entries of month_array, so spinner position i stands for month i + 1.
        for(int i = 0; i<=11; i++){
            list1.add(""+namaBulan[i]);
        }

        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(BukuBesarActivity.this, android.R.layout.simple_spinner_item, list1);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBulanAwal.setAdapter(adapter4);
        // bulanIni is zero-based, so it matches the list index directly.
        spinnerBulanAwal.setSelection(bulanIni);

        //bulan akhir
        spinnerBulanAkhir.setAdapter(adapter4);

        spinnerBulanAkhir.setSelection(bulanIni);

        //tahun awal
        spinnerTahunAwal = (Spinner) findViewById(R.id.spinTahun1);
        spinnerTahunAkhir = (Spinner) findViewById(R.id.spinTahun2);
        List<String> list2 = new ArrayList<String>();

        int pilih = 0, no = 0;
        ArrayList daftarTanggal = new ArrayList();
        // tgl is split as d-m-yyyy, and index 2 is the year. The year list keeps distinct years,
        // newest first. The current year is inserted once, before the first older year, and pilih
        // ends at the current year's index. With no journal rows, the list is just the current
        // year.
        daftarTanggal = ledgerDb.queryJournal("select * from jurnal group by CAST(substr(tgl, -4) as INTEGER) order by CAST(substr(tgl, -4) as INTEGER) desc");
        if(daftarTanggal.size()==0){
            list2.add(""+tahunSekarang);
            pilih = 0;
        }else {
            for(int h = 0; h<daftarTanggal.size(); h++){
                baris = (ArrayList) daftarTanggal.get(h);
                String[] tgl = baris.get(1).toString().split("-");
                // Trace with current year Y and journal years Y+1 and Y-1. Y+1 fails this test, is
                // added and no becomes 1. For Y-1 this test passes, so Y is added, pilih becomes 1
                // and no becomes 2, and then Y-1 is added. The list is [Y+1, Y, Y-1] with pilih 1.
                // If every journal year is newer than Y, Y is never added and pilih stays 0.
                if (!tgl[2].equals(""+tahunSekarang) && !list2.contains(""+tahunSekarang) && Integer.valueOf(tgl[2])<tahunSekarang) {
                    list2.add(""+tahunSekarang);
                    pilih = no;
                    no++;
                }
                if (!list2.contains(""+tgl[2])) {
                    list2.add(""+tgl[2]);
                    // Here tahunSekarang equals tahunIni, so only the first inner branch can set
                    // pilih. It does so when the journal already holds the current year.
                    if(Integer.valueOf(tgl[2])==tahunSekarang){
                        if(tahunSekarang==tahunIni) pilih = no;
                    }
                    if(Integer.valueOf(tgl[2])==tahunIni){
                        if(tahunSekarang!=tahunIni) pilih = no;
                    }
                    no++;
                }
            }
        }
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(BukuBesarActivity.this, android.R.layout.simple_spinner_item, list2);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Both year spinners share adapter1 and start on the same index, so the default range
        // starts and ends in one year.
        spinnerTahunAwal.setAdapter(adapter1);
        spinnerTahunAwal.setSelection(pilih);
        //tahun akhir
        spinnerTahunAkhir.setAdapter(adapter1);

        spinnerTahunAkhir.setSelection(pilih);
        //datatable
        webLedger = (WebView) findViewById(R.id.wvBukuBesar);

        webLedger.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webLedger.setBackgroundColor(Color.parseColor("#dee0e3"));
        webLedger.getSettings().setLoadWithOverviewMode(true);
        webLedger.getSettings().setUseWideViewPort(true);
        webLedger.getSettings().setBuiltInZoomControls(true);
        webLedger.getSettings().setSupportZoom(true);
        // setDisplayZoomControls exists only from API 11, which is why it sits behind this check
        // along with the client setup.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            webLedger.getSettings().setDisplayZoomControls(false);
            webLedger.requestFocusFromTouch();
            webLedger.setWebViewClient(new WebViewClient());
            webLedger.setWebChromeClient(new WebChromeClient());
        }

        // Each listener is given the activity instance, not the spinner value.
        spinnerBulanAwal.setOnItemSelectedListener(new BukuBesarSpinnerListener(this));
        spinnerTahunAwal.setOnItemSelectedListener(new BukuBesarSelectionListener(this));
        spinnerBulanAkhir.setOnItemSelectedListener(new BukuBesarSpinnerSelectListener(this));
        spinnerTahunAkhir.setOnItemSelectedListener(new BukuBesarYearSelectListener(this));

        // The dialog is shown before the worker thread starts, and the runnable receives it
        // together with the activity.
        final ProgressDialog progDialog = ProgressDialog.show(BukuBesarActivity.this, "", getResources().getString(R.string.proses), true);
        progDialog.setCancelable(true);
        new Thread(new BukuBesarLoadUiRunnable(this, progDialog)).start();

        // The drawer helper is given the root content view and the company name read from the user
        // row.
        contentHelper = new DrawerMenu(this.findViewById(android.R.id.content), this, companyName);
    }

    /**
     * Builds the full report into htmlLaporan from the current range and account fields. It ends
     * with runOnUiThread, so the WebView is only loaded on the UI thread even when this runs on a
     * worker thread. Detail rows are grouped by month, each month is closed with a gross subtotal
     * row and a netted total row, and a grand subtotal and total end the table.
     */
    public void buildLedgerReport() {
        totalDebet = 0;
        totalKredit = 0;
        double saldo = 0;
        int count = 0, idbln = 0;
        String bln = "", color = "", bulanMulai = "", bulanBatas = "", tahunMulai = "", tahunBatas = "";
        bulanMulai = bulanAwal +"";
        bulanBatas = bulanAkhir +"";
        tahunMulai = tahunAwal +"";
        tahunBatas = tahunAkhir +"";
        // The upper bound is the first day of the month after bulanAkhir and is exclusive.
        // December rolls over to January of the next year, so bulanAkhir 12 with tahunAkhir Y
        // gives Y+1-01-01.
        if(bulanAkhir==12){
            bulanBatas = "1";
            tahunBatas = (tahunAkhir+1)+"";
        }else{
            bulanBatas = (bulanAkhir+1)+"";
        }
        // SQLite date() needs a two-digit month, so 3 becomes 03. The padded bulanMulai is also
        // needed by the mm-yyyy match against normalized dates further down.
        if(bulanMulai.length()==1) bulanMulai = "0"+bulanMulai;
        if(bulanBatas.length()==1) bulanBatas = "0"+bulanBatas;
        htmlLaporan = "";
        htmlLaporan = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=yes, width=device-width\" /><style>*{white-space: nowrap;margin:0px;}" +
                "body{background:#dee0e3;padding-top:4px;padding-bottom:4px;}table{background:#fff;padding:7px;position:relative;margin:4px auto;}" +
                "th{border-bottom:1pt solid black;}.subtotal td{border-top:1pt solid black;}" +
                ".total td{border-top:1pt solid black;}" +
                "</style></head><body><table cellspacing='0' cellpadding='3' width='100%25'>" +
                "<tr><th align='left'>"+getResources().getString(R.string.tanggal)+"</th><th align='left' style='padding-left:4px;padding-right:4px;'>" + getResources().getString(R.string.keterangan) + "</th><th align='right'>"+getResources().getString(R.string.debet)+"</th>" +
                "<th align='right'>"+getResources().getString(R.string.kredit)+"</th><th align='right'>"+getResources().getString(R.string.saldo)+"</th></tr>";
        // jurnal perkiraan terpilih dalam rentang bulan; tgl (d-m-yyyy) dinormalisasi ke dd-mm-yyyy
        ArrayList daftarJurnal = new ArrayList();
        // Column order is kd, normalized tgl, jurnal, perkiraan, debet, kredit, so indexes 1, 2, 4
        // and 5 are used below. A stored 5-3-YYYY becomes 05-03-YYYY, because a single-digit day
        // or month is detected by the '-' position and then zero-padded. Rows are kept from the
        // first day of the start month, inclusive, to the upper bound, exclusive. They are ordered
        // by the date as a yyyymmdd integer, then by kd.
        daftarJurnal = ledgerDb.queryJournal("select kd, (SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR(tgl,-4)) as tgl, jurnal, perkiraan, debet, kredit from jurnal where perkiraan='" + kodePerkiraan + "' and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) >= date('"+tahunMulai+"-"+bulanMulai+"-01') and date(SUBSTR(tgl,-4)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||'-'||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2)) < date('"+tahunBatas+"-"+bulanBatas+"-01') order by CAST(SUBSTR(tgl,-4)||SUBSTR('0'||REPLACE(SUBSTR(tgl, -5,CASE SUBSTR(tgl, -7, 1) WHEN '-' THEN -1 ELSE -2 END ), '-', ''), -2)||SUBSTR('0'||REPLACE(SUBSTR(tgl, 1, CASE SUBSTR(tgl, 2, 1) WHEN '-' THEN 1 ELSE 2 END), '-', ''), -2) as INTEGER) asc,kd asc");
        int jumlahBulan = 0;
        double debet = 0, kredit = 0;
        for(int k=0; k<daftarJurnal.size(); k++){
            ArrayList baris = (ArrayList) daftarJurnal.get(k);
            // Characters 3 and 4 of dd-mm-yyyy are the month. When they change, the previous month
            // is closed and a new month header is written.
            if(!baris.get(1).toString().substring(3, 5).equals(bln)){
                // The first row has no previous month to close, and bln is still empty here.
                if(k>0){
                    htmlLaporan += "<tr class='subtotal' id='blnsbt"+idbln+"'><td align='left' colspan='2'><strong>"+getResources().getString(R.string.subtotal)+" "+namaBulan[Integer.parseInt(bln)-1]+"</td><td align='right' style='padding-left:4px;padding-right:4px;'><strong>" + formatAngka.format(debet) + "</strong></td><td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(kredit) + "</strong></td><td></td></tr>";
                    // The subtotal row shows gross sums, while the total row shows only the net
                    // amount. For example, debet 500 and kredit 200 give debet 300 and kredit 0,
                    // and debet 100 and kredit 400 give debet 0 and kredit 300.
                    double total = debet - kredit;
                    if(total>0){
                        debet = total;
                        kredit = 0;
                    }else{
                        debet = 0;
                        kredit = Math.abs(total);
                    }
                    String kolomSaldo = "";
                    if(saldo<0){
                        kolomSaldo = "<td align='right' style='padding-right:3px;'><strong>(" + formatAngka.format(Math.abs(saldo)) + ")</strong></td>";
                    }else {
                        kolomSaldo = "<td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(saldo) + "</strong></td>";
                    }
                    htmlLaporan += "<tr class='total' id='blntot"+idbln+"'><td align='left' colspan='2'><strong>"+getResources().getString(R.string.total)+" "+namaBulan[Integer.parseInt(bln)-1]+"</strong></td><td align='right' style='padding-left:4px;padding-right:4px;'><strong>" + formatAngka.format(debet) + "</strong></td><td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(kredit) + "</strong></td>" +  kolomSaldo + "</tr>";
                    // When a month nets to zero, its header, subtotal and total rows are hidden
                    // through their ids, and it no longer counts toward jumlahBulan. Its detail
                    // rows carry no id and stay visible.
                    if(total==0){
                        htmlLaporan += "<style>#bln"+idbln+"{display:none;}#blnsbt"+idbln+"{display:none;}#blntot"+idbln+"{display:none;}</style>";
                        jumlahBulan--;
                    }
                    // Per-month sums restart for the next month. saldo is not reset, so it runs
                    // across the whole range.
                    debet = 0;
                    kredit = 0;
                }
                bln = baris.get(1).toString().substring(3, 5);
                // The closing rows above used the old idbln. Incrementing it before writing the
                // header pairs bln, blnsbt and blntot ids for each month.
                idbln++;
                htmlLaporan += "<tr id='bln"+idbln+"'><td align='left' colspan='5'><strong>"+namaBulan[Integer.parseInt(bln)-1]+"</strong></td></tr>";
                jumlahBulan++;
                // Striping restarts for each month, so the first detail row of a month is always
                // #eeeeee.
                count = 0;
            }
            if(count%2==0)
                color = "#eeeeee";
            else
                color = "#ffffff";
            // Matches mm-yyyy inside dd-mm-yyyy, so every row of the start month is included,
            // opening balance rows too. In later months, the else-if branch leaves out rows whose
            // jurnal text equals the saldoawal string, from the sums, the balance and the table.
            if(baris.get(1).toString().contains(bulanMulai + "-" + tahunMulai)){
                totalDebet += Double.valueOf(baris.get(4).toString());
                totalKredit += Double.valueOf(baris.get(5).toString());
                debet += Double.valueOf(baris.get(4).toString());
                kredit += Double.valueOf(baris.get(5).toString());
                // For codes starting with 20, 21 or 30, the balance moves by kredit minus debet.
                // Under 30, rows whose text contains "prive" go debet minus kredit instead. All
                // other codes use debet minus kredit. A row with kredit 500 adds 500 for code 201
                // but gives (500) for code 101.
                if(kodePerkiraan.substring(0, 2).equals("20") || kodePerkiraan.substring(0, 2).equals("21") || kodePerkiraan.substring(0, 2).equals("30")){
                    if(kodePerkiraan.substring(0, 2).equals("30")){
                        if(baris.get(2).toString().toLowerCase().contains("prive")){
                            saldo = saldo + Double.valueOf(baris.get(4).toString()) - Double.valueOf(baris.get(5).toString());
                        }else saldo = saldo + Double.valueOf(baris.get(5).toString()) - Double.valueOf(baris.get(4).toString());
                    }else saldo = saldo + Double.valueOf(baris.get(5).toString()) - Double.valueOf(baris.get(4).toString());
                }else{
                    saldo = saldo + Double.valueOf(baris.get(4).toString()) - Double.valueOf(baris.get(5).toString());
                }
                String kolomSaldo = "";
                // A negative balance is shown as its absolute value in parentheses.
                if(saldo<0){
                    kolomSaldo = "<td align='right' style='padding-right:3px;'>(" + formatAngka.format(Math.abs(saldo)) + ")</td>";
                }else{
                    kolomSaldo = "<td align='right' style='padding-right:3px;'>" + formatAngka.format(saldo) + "</td>";
                }
                htmlLaporan += "<tr style='background:"+color+";'><td align='left'>" + baris.get(1).toString() + "</td><td align='left' style='padding-left:3px;'>" + baris.get(2).toString() + "</td><td align='right' style='padding-left:4px;padding-right:4px;'>" + formatAngka.format(Double.valueOf(baris.get(4).toString())) + "</td><td align='right' style='padding-right:3px;'>" + formatAngka.format(Double.valueOf(baris.get(5).toString())) + "</td>" +
                        kolomSaldo + "</tr>";
                count++;
            }else if(!baris.get(2).toString().equals(getResources().getString(R.string.saldoawal))){
                totalDebet += Double.valueOf(baris.get(4).toString());
                totalKredit += Double.valueOf(baris.get(5).toString());
                debet += Double.valueOf(baris.get(4).toString());
                kredit += Double.valueOf(baris.get(5).toString());
                if(kodePerkiraan.substring(0, 2).equals("20") || kodePerkiraan.substring(0, 2).equals("21") || kodePerkiraan.substring(0, 2).equals("30")){
                    if(kodePerkiraan.substring(0, 2).equals("30")){
                        if(baris.get(2).toString().toLowerCase().contains("prive")){
                            saldo = saldo + Double.valueOf(baris.get(4).toString()) - Double.valueOf(baris.get(5).toString());
                        }else saldo = saldo + Double.valueOf(baris.get(5).toString()) - Double.valueOf(baris.get(4).toString());
                    }else saldo = saldo + Double.valueOf(baris.get(5).toString()) - Double.valueOf(baris.get(4).toString());
                }else{
                    saldo = saldo + Double.valueOf(baris.get(4).toString()) - Double.valueOf(baris.get(5).toString());
                }
                String kolomSaldo = "";
                if(saldo<0){
                    kolomSaldo = "<td align='right' style='padding-right:3px;'>(" + formatAngka.format(Math.abs(saldo)) + ")</td>";
                }else{
                    kolomSaldo = "<td align='right' style='padding-right:3px;'>" + formatAngka.format(saldo) + "</td>";
                }
                htmlLaporan += "<tr style='background:"+color+";'><td align='left'>" + baris.get(1).toString() + "</td><td align='left' style='padding-left:3px;'>" + baris.get(2).toString() + "</td><td align='right' style='padding-left:4px;padding-right:4px;'>" + formatAngka.format(Double.valueOf(baris.get(4).toString())) + "</td><td align='right' style='padding-right:3px;'>" + formatAngka.format(Double.valueOf(baris.get(5).toString())) + "</td>" +
                        kolomSaldo + "</tr>";
                count++;
            }
        }
        // The last month gets closing rows only when more than one month is still counted. Months
        // A (net zero) and B leave jumlahBulan at 1, so B gets no month rows. With no journal
        // rows, the count is 0, which also keeps parseInt away from the empty bln.
        if(jumlahBulan>1){
            htmlLaporan += "<tr class='subtotal' id='blnsbt"+idbln+"'><td align='left' colspan='2'><strong>"+getResources().getString(R.string.subtotal)+" "+namaBulan[Integer.parseInt(bln)-1]+"</strong></td><td align='right' style='padding-left:4px;padding-right:4px;'><strong>" + formatAngka.format(debet) + "</strong></td><td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(kredit) + "</strong></td><td></td></tr>";
            double total = debet - kredit;
            if(total>0){
                debet = total;
                kredit = 0;
            }else{
                debet = 0;
                kredit = Math.abs(total);
            }
            String kolomSaldo = "";
            if(saldo<0){
                kolomSaldo = "<td align='right' style='padding-right:3px;'><strong>(" + formatAngka.format(Math.abs(saldo)) + ")</strong></td>";
            }else {
                kolomSaldo = "<td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(saldo) + "</strong></td>";
            }
            htmlLaporan += "<tr class='total' id='blntot"+idbln+"'><td align='left' colspan='2'><strong>"+getResources().getString(R.string.total)+" "+namaBulan[Integer.parseInt(bln)-1]+"</strong></td><td align='right' style='padding-left:4px;padding-right:4px;'><strong>" + formatAngka.format(debet) + "</strong></td><td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(kredit) + "</strong></td>" + kolomSaldo + "</tr>";
            if(total==0){
                htmlLaporan += "<style>#bln"+idbln+"{display:none;}#blnsbt"+idbln+"{display:none;}#blntot"+idbln+"{display:none;}</style>";
            }
        }
        // Spacer row between the month sections and the grand totals.
        htmlLaporan += "<tr><td></td><td></td><td></td><td></td></tr>";
        htmlLaporan += "<tr class='subtotal' style='background:#eeeeee;'><td align='left' colspan='2'><strong>" + getResources().getString(R.string.subtotal) + "</strong></td><td align='right' style='padding-left:4px;padding-right:4px;'><strong>" + formatAngka.format(totalDebet) + "</strong></td><td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(totalKredit) + "</strong></td><td></td></tr>";
        // The grand totals are netted the same way as the months and overwrite the fields. For
        // example, debet 700 and kredit 300 give 400 and 0.
        double total = totalDebet - totalKredit;
        if(total>0){
            totalDebet = total;
            totalKredit = 0;
        }else{
            totalDebet = 0;
            totalKredit = Math.abs(total);
        }
        String kolomSaldo = "";
        if(saldo<0){
            kolomSaldo = "<td align='right' style='padding-right:3px;'><strong>(" + formatAngka.format(Math.abs(saldo)) + ")</strong></td>";
        }else{
            kolomSaldo = "<td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(saldo) + "</strong></td>";
        }
        htmlLaporan += "<tr class='total' style='background:#eeeeee;'><td align='left' colspan='2'><strong>" + getResources().getString(R.string.total) + "</strong></td><td align='right' style='padding-left:4px;padding-right:4px;'><strong>" + formatAngka.format(totalDebet) + "</strong></td><td align='right' style='padding-right:3px;'><strong>" + formatAngka.format(totalKredit) + "</strong></td>" +
                kolomSaldo + "</tr>";
        htmlLaporan+="</table></body></html>";

        // Loading of htmlLaporan into the WebView is left to the posted BukuBesarWebLoader.
        runOnUiThread(new BukuBesarWebLoader(this));
    }

    public void onClickKembali(View v){
        finish();
    }

    /**
     * Builds a dialog with an account spinner, a hidden autocomplete search box and a hidden clear
     * button. Spinner entries are blue header rows for each rekening that has accounts, each
     * followed by its perkiraan rows.
     */
    public void onClickTambah(View v){
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        // Width 1 with weight 1.0 makes the spinner or text view take the row's remaining width
        // beside the clear button.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                1,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(this);
        autoCompleteTextView.setLayoutParams(params);
        ArrayList<AccountItem> items = new ArrayList<AccountItem>();

        ImageView clearButton = new ImageView(this);
        clearButton.setImageResource(R.drawable.cross);
        clearButton.setPadding(4,14,4,14);

        Spinner spinnerPerkiraan = new Spinner(this);
        spinnerPerkiraan.setLayoutParams(params);
        List<String> list1 = new ArrayList<String>();
        ArrayList daftarRekening = new ArrayList();
        ArrayList daftarPerkiraan = new ArrayList();
        daftarRekening = ledgerDb.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
        daftarPerkiraan = ledgerDb.queryPerkiraan("select * from perkiraan order by CAST(kdrek AS INTEGER) asc");
        // Sized for one header per rekening row plus one slot per perkiraan row. Slots past the
        // last used position stay null.
        String[] bg = new String[daftarRekening.size()+daftarPerkiraan.size()];
        String[] fg = new String[daftarRekening.size()+daftarPerkiraan.size()];

        String[] kd = new String[daftarRekening.size()+daftarPerkiraan.size()];
        ArrayList rekening = new ArrayList();
        // Repeats the rekening query used for daftarRekening. This result drives the loop and
        // sizes posisiJudul.
        rekening = ledgerDb.queryRekening("select * from rekening order by CAST(kdrek AS INTEGER) asc");
        // posisi baris judul tiap rekening di dalam daftar spinner
        int[] posisiJudul = new int[rekening.size()];
        int posisi = 0;
        for(int i=0; i<rekening.size(); i++){
            ArrayList perkiraanRekening = new ArrayList();
            ArrayList barisRekening = (ArrayList) rekening.get(i);
            // Selects accounts whose kdrek starts with the group code. Names sharing their first
            // two characters with the group's lowest-kd account come first, then the list is
            // sorted by name.
            perkiraanRekening = ledgerDb.queryPerkiraan("select * from perkiraan where kdrek like '"+barisRekening.get(0).toString()+"%' order by (CASE WHEN SUBSTR(nama,1,2) = (select SUBSTR(nama,1,2) from perkiraan where kdrek like '"+barisRekening.get(0).toString()+"%' and kd=kd group by SUBSTR(nama,1,2) order by min(kd)) THEN 0 ELSE 1 END), nama asc");
            // Groups without accounts get no header row, and their posisiJudul entry stays 0.
            if(perkiraanRekening.size()>0){
                list1.add(barisRekening.get(1).toString());
                posisiJudul[i] = posisi;
                bg[posisi] = "#0072E5";
                fg[posisi] = "#FFFFFF";
                // Header positions hold an empty code, and account positions hold column 1 of the
                // perkiraan row.
                kd[posisi] = "";
                // The search entry for a header shows column 1 followed by column 2 in
                // parentheses.
                items.add(new AccountItem(posisi, barisRekening.get(1).toString() + " ("+barisRekening.get(2).toString()+")", fg[posisi], bg[posisi]));
                posisi++;
                for(int j=0; j<perkiraanRekening.size(); j++){
                    ArrayList barisPerkiraan = (ArrayList) perkiraanRekening.get(j);
                    list1.add(barisPerkiraan.get(2).toString());
                    kd[posisi] = barisPerkiraan.get(1).toString();
                    bg[posisi] = "#FFFFFF";
                    fg[posisi] = "#000000";
                    items.add(new AccountItem(posisi, barisPerkiraan.get(2).toString(), fg[posisi], bg[posisi]));
                    posisi++;
                }
            }
        }

        final ColoredSpinnerAdapter adapter1 = new ColoredSpinnerAdapter(this, this, android.R.layout.simple_spinner_item, list1, posisiJudul, bg, fg);

        adapter1.setDropDownViewResource(R.layout.spinner_item);
        spinnerPerkiraan.setAdapter(adapter1);
        // Position 1 is the first account under the first non-empty group, since position 0 is
        // that group's header.
        spinnerPerkiraan.setSelection(1);
        ColoredItemAdapter suggestionAdapter = new ColoredItemAdapter(this, items, posisiJudul);
        autoCompleteTextView.setAdapter(suggestionAdapter);
        // AutoCompleteTextView treats a threshold of 0 or less as 1.
        autoCompleteTextView.setThreshold(0);
        clearButton.setOnClickListener(new BukuBesarClearSearchClickListener(this, autoCompleteTextView, clearButton, spinnerPerkiraan));
        autoCompleteTextView.setOnClickListener(new BukuBesarSearchDropDownListener(this, autoCompleteTextView));
        autoCompleteTextView.setOnKeyListener(new BukuBesarSearchKeyListener(this, autoCompleteTextView));
        autoCompleteTextView.setOnItemClickListener(new SuggestionClickListener(this, spinnerPerkiraan, items, autoCompleteTextView, clearButton));
        spinnerPerkiraan.setOnTouchListener(new BukuBesarAccountTouchListener(this, spinnerPerkiraan, clearButton, autoCompleteTextView));
        // Only the spinner shows at first. The search box and clear button are shown or hidden by
        // the listeners attached above.
        autoCompleteTextView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        layout.addView(spinnerPerkiraan);
        layout.addView(autoCompleteTextView);
        layout.addView(clearButton);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BukuBesarActivity.this);
        alertDialogBuilder.setMessage(R.string.perkiraan);
        alertDialogBuilder.setView(layout);
        // The OK listener gets kd and the spinner, so it can map the selected position to an
        // account code.
        alertDialogBuilder.setPositiveButton(R.string.ok,
                new AccountSelectListener(this, kd, spinnerPerkiraan));
        alertDialogBuilder.setNegativeButton(R.string.batal, new BukuBesarCancelListener(this));
        alertDialogBuilder.show();
    }
}
