/*
 * Runs the settings screen for the active user's ledger. onCreate finds the user with status '1',
 * points databaseName at that user's ledger file and shows the company details. Buttons open
 * backup, restore, Google Drive, lock, company and reset dialogs, and listener classes given this
 * activity handle their clicks. A restore comes from a file chooser (request 0) or from the Drive
 * picker (request 2). Either way the chosen bytes are copied over the databaseName file, the
 * company name from companyRow is written into it, it is renamed to currentDatabaseName and
 * MainActivity is restarted. driveClient is built on the first Drive click, reconnected in
 * onResume while driveConnecting is set, and disconnected in onStop.
 */
package com.zalronor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.akutansiukm.R;
import com.zalronor.printing.DrawerMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.plus.Plus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is driveClient's connection and failure listener itself, so onConnected,
 * onConnectionSuspended and onConnectionFailed below run for that client.
 */
public class SettingActivity extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Ledger file that backup and restore act on; onCreate points it at the active user's file.
	 */
	static String databaseName = "zalronor.db";

    /**
     * Only onCreate reads this, to derive the day, month and year fields.
     */
    private Calendar calendar;

    /**
     * Stays null until the first Drive click or an onResume with driveConnecting set.
     * onActivityResult sets it back to null when a connection resolution does not succeed.
     */
    GoogleApiClient driveClient;
    TextView labelView, companyDetailView, backupGDriveButton, restoreGDriveButton, accountGDriveButton;
    LedgerDatabase companyDatabase;
    UserDatabase userDatabase;
    DriveId driveId;
    private DriveId responseDriveId;
    public DriveFile driveFile;
    DriveFolder driveFolder;
	/**
	 * The company-row count from the last read in onCreate or clickSetPerusahaan. Both restore
	 * methods check it, so it reflects the file as it was before the restore.
	 */
	int companyCount;
    int dayOfMonth, monthOfYear, year;
    String todayDate, updateUrl = "http://app.example/api.php";
    /**
     * Ledger file name and user name of the user with status '1', set in onCreate. A restored file
     * is renamed to currentDatabaseName.
     */
    String currentDatabaseName="", currentUserName="";
    /**
     * driveConnecting turns true on a Drive click and makes onResume build or reconnect
     * driveClient. A failed connection resolution clears it.
     */
    boolean backupRequested = false, databaseRenamed, driveConnecting = false;
    ArrayList companyRow;
    File databaseFile;

    EditText companyNameInput, companyAddressInput, companyPhoneInput, companyEmailInput, usernameInput, passwordInput;

    DrawerMenu drawerMenu;

    /**
     * Each async Drive result handler is created once per activity instance and is given this
     * activity. openFileCallback receives the Drive file opened for restore in onActivityResult.
     */
    ResultCallback openFileCallback = new DriveRestoreCallback(this);
    final ResultCallback driveContentsCallback = new DriveContentsCallback(this);
	final ResultCallback folderCreatedCallback = new DriveFolderResultCallback(this);
	final ResultCallback backupResultCallback = new BackupResultCallback(this);
	
	final void showFileChooser() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
		intent.setType("*/*"); 
		intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // request code 0: file picked for restore
            startActivityForResult(
                   Intent.createChooser(intent, "Select a File to Upload"),
                    0);
        } catch (ActivityNotFoundException ex) {
        	// Reached when no installed app handles ACTION_GET_CONTENT.
        	Toast.makeText(SettingActivity.this, "Please install a File Manager.", 
                	Toast.LENGTH_SHORT).show();
        }
	}

    /* GOOGLE DRIVE DIALOG */
    public void showGDriveDialog() {
        // A new dialog is inflated on every call and the three button fields are rebound to its
        // views. The backup and account listeners receive the dialog as well as this activity.
        LayoutInflater inflater = LayoutInflater.from(SettingActivity.this);
        View dialoglayout = inflater.inflate(R.layout.activity_setting_sync_gdrive, null);
        AlertDialog alert = new AlertDialog.Builder(SettingActivity.this).create();
        alert.setView(dialoglayout);
        TextView accountName = (TextView) dialoglayout.findViewById(R.id.gAccountName);
        backupGDriveButton = (TextView) dialoglayout.findViewById(R.id.backupGDrive);
        restoreGDriveButton = (TextView) dialoglayout.findViewById(R.id.restoreGDrive);
        accountGDriveButton = (TextView) dialoglayout.findViewById(R.id.accountGDrive);
        backupGDriveButton.setOnClickListener(new DriveBackupClickListener(this, alert));
        restoreGDriveButton.setOnClickListener(new DriveRestoreClickListener(this));
        accountGDriveButton.setOnClickListener(new DriveAccountResetListener(this, alert));
        alert.show();
    }

   /**
    * Copies the picked content over the databaseName file in 1024-byte chunks. FileOutputStream
    * truncates first, so the old contents are replaced, not merged. Any exception in the copy or
    * the update shows its message as a toast and leaves this screen open, and the target file may
    * already be truncated or partly written by then.
    */
   public void restoreFromUri( final Uri uri) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            String outFileName = getDatabasePath(databaseName).getPath();
            OutputStream output = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // The loop ends when read returns -1 at end of stream, and a read of 0 bytes would
            // also end it.
            while ((length = inputStream.read(buffer))>0){
                output.write(buffer, 0, length);
            }
            // Close and clear the streams
            output.flush();
            output.close();
            inputStream.close();

            // companyRow holds the company row read last, in onCreate or clickSetPerusahaan. Its
            // column 1 is written into the restored file, so the restored data takes that name.
            // companyCount is likewise the count from the last of those reads, not from the
            // restored file.
            if(companyCount != 0){
                // The restored file is opened under databaseName so the company name can be set
                // before the rename. If it has no company row, one is inserted with only the name.
                // Doubling single quotes keeps the SQL literal intact, so a name such as O'Neil
                // goes in as O''Neil.
                companyDatabase = new LedgerDatabase(this, databaseName);
                if(companyDatabase.countPerusahaan() == 0)
                    companyDatabase.insertCompany(companyRow.get(1).toString(), "", "", "");
                else
                    companyDatabase.queryPerusahaan("update perusahaan set nama='" + companyRow.get(1).toString().replace("'", "''") + "'");
                databaseFile = getDatabasePath(databaseName);
                // The rename result is kept in databaseRenamed. The connection is then reopened
                // under currentDatabaseName so companyDatabase points at the renamed file.
                databaseRenamed = databaseFile.renameTo(new File(getDatabasePath(databaseName).getParent(), currentDatabaseName));
                companyDatabase = new LedgerDatabase(this, currentDatabaseName);
            }
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.restoreok), Toast.LENGTH_SHORT).show();
            Intent iStart = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and removes the
            // activities above it. The password extra set to "ok" goes with it, and finish then
            // drops this screen.
            iStart = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            iStart.putExtra("password", "ok");
            startActivity(iStart);
            this.finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The new Drive contents go to a DriveUploadThread, so the upload runs off the UI thread.
     */
    public void uploadBackupToDrive(DriveApi.DriveContentsResult driveContentsResult) {
        DriveContents contents = driveContentsResult.getDriveContents();
        Thread networkThread = new DriveUploadThread(this, contents);
        networkThread.start();
    }

    /**
     * Does the same work as restoreFromUri, but for a stream the caller has already opened. The
     * stream is closed here after copying, and the toasts use LENGTH_LONG.
     */
    public void restoreFromStream(InputStream inputStream){
        try {
            String outFileName = getDatabasePath(databaseName).getPath();
            OutputStream output = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer))>0){
                output.write(buffer, 0, length);
            }
            // Close and clear the streams
            output.flush();
            output.close();
            inputStream.close();

            if(companyCount != 0){
                companyDatabase = new LedgerDatabase(this, databaseName);
                if(companyDatabase.countPerusahaan() == 0)
                    companyDatabase.insertCompany(companyRow.get(1).toString(), "", "", "");
                else
                    companyDatabase.queryPerusahaan("update perusahaan set nama='" + companyRow.get(1).toString().replace("'", "''") + "'");
                databaseFile = getDatabasePath(databaseName);
                databaseRenamed = databaseFile.renameTo(new File(getDatabasePath(databaseName).getParent(), currentDatabaseName));
                companyDatabase = new LedgerDatabase(this, currentDatabaseName);
            }
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.restoreok), Toast.LENGTH_LONG).show();
            Intent iStart = new Intent();
            iStart = new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            iStart.putExtra("password", "ok");
            startActivity(iStart);
            this.finish();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
	
	/**
	 * Copies the named file from the app's database directory to external storage, keeping the
	 * same file name. backupName is only used in the success toast.
	 */
	public void backupToExternal(String backupDatabaseName, String backupName) {
		try {
			String inFileName = getDatabasePath(backupDatabaseName).getPath();
			
			File dbFile = new File(inFileName);
			FileInputStream fis = new FileInputStream(dbFile);
			// The ZalroNor folder must already exist on external storage, because
			// FileOutputStream creates no directories. Otherwise the exception message is shown.
			// An existing backup with the same name is overwritten.
			String outFileName = Environment.getExternalStorageDirectory()+"/ZalroNor/"+backupDatabaseName;
			OutputStream output = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fis.read(buffer))>0){
				output.write(buffer, 0, length);
			}
			// Close and clear the streams
			output.flush();
			output.close();
			fis.close();
			Toast.makeText(getApplicationContext(), backupName+" "+getResources().getString(R.string.setBackupok), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Shows the Drive file picker limited to the application/x-sqlite3 type. It is built against
	 * driveClient, so the client must already be connected. The chosen DriveId comes back to
	 * onActivityResult with request code 2.
	 */
	public void openDriveFilePicker() {
        IntentSender intentSender = Drive.DriveApi
                .newOpenFileActivityBuilder()
                .setMimeType(new String[] { "application/x-sqlite3" })
                .build(driveClient);
        try {
            // request code 2: Drive file picked for restore
            startIntentSenderForResult(intentSender, 2, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
        }
    }

	/**
	 * A three-button confirmation dialog, with each button's action in a listener class given this
	 * activity.
	 */
	public void clickSetBackupDB (View v){
		AlertDialog.Builder menu = new AlertDialog.Builder(SettingActivity.this);
		menu.setMessage(getResources().getString(R.string.setBackupDB));
		menu.setPositiveButton(getResources().getString(R.string.setBackup), new BackupFileSaveListener(this));
		menu.setNeutralButton(R.string.setBackupAll, new BackupAllFilesSaveListener(this));
		menu.setNegativeButton(getResources().getString(R.string.batal), new SettingBackupCancelListener(this));
	 	menu.show();
	}
	
	/**
	 * On the first click this only builds and connects the client, and onConnected opens the
	 * dialog once connected. Later clicks show the dialog at once and call connect again. Setting
	 * driveConnecting lets onResume connect again after the activity returns from an account or
	 * resolution screen.
	 */
	public void clickSetGoogleDrive (View v){
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.proses), Toast.LENGTH_SHORT).show();
        if (driveClient == null) {
            driveClient = new GoogleApiClient.Builder(SettingActivity.this)
                    .addApi(Drive.API)
                    .addApi(Plus.API)
                    .addScope(Drive.SCOPE_FILE)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } else {
            //launch dialog
            showGDriveDialog();
        }
        driveClient.connect();
        driveConnecting = true;
    }
	
	/**
	 * If a lock row exists, the username field is prefilled from column 1 of the first row and the
	 * password field is left empty.
	 */
	public void clickSetLock (View v){
        LayoutInflater li = LayoutInflater.from(SettingActivity.this);
        View dialoglayout = li.inflate(R.layout.activity_setting_lock, null);
        AlertDialog.Builder menu = new AlertDialog.Builder(SettingActivity.this);
        menu.setView(dialoglayout);
        usernameInput = (EditText) dialoglayout.findViewById(R.id.username);
        passwordInput = (EditText) dialoglayout.findViewById(R.id.password);
        if(userDatabase.countLocks()!=0){
            ArrayList<ArrayList> dbLock = userDatabase.queryFiveColumnsAgain("select * from lock");
            usernameInput.setText(dbLock.get(0).get(1).toString());
        }
        menu.setPositiveButton(R.string.simpan, new LockEnableListener(this));
        menu.setNeutralButton(R.string.hapus, new LockDisableConfirmListener(this));
        menu.setNegativeButton(R.string.batal, new SettingNoOpListener(this));
        menu.show();
	}
	
/**
 * Opens SettingModalActivity with the type extra set to "new".
 */
public void clickSetModal (View v){
		Intent iStart = new Intent();
		iStart = new Intent(getApplicationContext(), SettingModalActivity.class);
		iStart.putExtra("type", "new");
		// Request code 3: code 1 is the Drive connection resolution's.
		startActivityForResult(iStart,3);
	}
	
	/**
	 * Rereads the company row and refreshes companyCount and companyRow, which the restore methods
	 * use later. Columns 1 to 4 of the first row fill the name, address, phone and email fields.
	 */
	public void clickSetPerusahaan (View v){
        LayoutInflater li = LayoutInflater.from(this);
        View dialoglayout = li.inflate(R.layout.activity_setting_perusahaan, null);
        AlertDialog.Builder menu = new AlertDialog.Builder(this);
        menu.setView(dialoglayout);
        companyNameInput = (EditText) dialoglayout.findViewById(R.id.nmPerusahaan);
        companyAddressInput = (EditText) dialoglayout.findViewById(R.id.alamatPerusahaan);
        companyPhoneInput = (EditText) dialoglayout.findViewById(R.id.tlpPerusahaan);
        companyEmailInput = (EditText) dialoglayout.findViewById(R.id.emailPerusahaan);
        companyCount = companyDatabase.countPerusahaan();
        if(companyCount != 0){
            ArrayList<ArrayList<Object>> companyRows = companyDatabase.queryPerusahaan("select * from perusahaan");
            companyRow = companyRows.get(0);
            companyNameInput.setText(companyRow.get(1).toString());
            companyAddressInput.setText(companyRow.get(2).toString());
            companyPhoneInput.setText(companyRow.get(3).toString());
            companyEmailInput.setText(companyRow.get(4).toString());
        }
        menu.setPositiveButton(R.string.simpan, new SettingSaveCompanyListener(this));
        menu.setNeutralButton(R.string.hapus, new DeleteUserConfirmListener(this));
        menu.setNegativeButton(R.string.batal, new SettingCompanyCancelListener(this));
        menu.show();
	}
	
	public void clickSetRekening (View v){
		Intent iStart = new Intent(getApplicationContext(), SettingRekeningActivity.class);
		startActivity(iStart);
	}
	
	public void clickSetRemind (View v){
		Intent iStart = new Intent(getApplicationContext(), SettingReminderActivity.class);
		startActivity(iStart);
	}
	
	/**
	 * The prompt names currentUserName, so the user can see whose journal the reset would clear.
	 */
	public void clickSetReset (View v){
		AlertDialog.Builder menu = new AlertDialog.Builder(SettingActivity.this);
		menu.setMessage(getResources().getString(R.string.setResetdet)+" "+currentUserName+"?");
		menu.setPositiveButton(getResources().getString(R.string.ok), new ResetJournalListener(this));
		menu.setNegativeButton(getResources().getString(R.string.batal), new SettingResetCancelListener(this));
	 	menu.show();
	}

	/**
	 * Asks for confirmation first, and SettingExecuteListener carries out the restore.
	 */
	public void clickSetRestoreDB (View v){
		AlertDialog.Builder menu = new AlertDialog.Builder(SettingActivity.this);
		menu.setMessage(getResources().getString(R.string.setRestoreDB));
		menu.setPositiveButton(getResources().getString(R.string.ok), new SettingExecuteListener(this));
		menu.setNegativeButton(getResources().getString(R.string.batal), new SettingRestoreCancelListener(this));
	 	menu.show();
	}

    /**
     * Routes each result by request code: 0 is the file chooser, 2 is the Drive picker, and 1 is
     * the connection resolution. Other codes, such as 3 from SettingModalActivity, fall into the
     * default branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
// Get the Uri of the selected file
                    Uri uri = data.getData();
                    restoreFromUri(uri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.proses), Toast.LENGTH_LONG).show();
                    // response_drive_id is the extra key under which the Drive picker returns the
                    // chosen DriveId. The file is opened read-only and asynchronously, and
                    // openFileCallback receives the contents.
                    responseDriveId = (DriveId) data.getParcelableExtra("response_drive_id");
                    driveFile = Drive.DriveApi.getFile(driveClient, responseDriveId);
                    driveFile.open(driveClient, DriveFile.MODE_READ_ONLY, null)
                            .setResultCallback(openFileCallback);
                }
                break;
            default:
                // Besides the Drive resolution, this branch receives the SettingModalActivity
                // result (request code 3).
                super.onActivityResult(requestCode, resultCode, data);
                // a successful connection resolution keeps the client for reconnecting in onResume,
                // and a return from SettingModalActivity leaves it alone
                if (requestCode != 1 || resultCode == RESULT_OK) {
                    return;
                }
                // A connection resolution that did not succeed drops the Drive client and stops
                // onResume from reconnecting.
                driveClient = null;
                driveConnecting = false;
        }
    }

    /**
     * In onCreate the back-button slot is given the menu icon, and a click on it closes the
     * drawer.
     */
    public void onClickKembali(View v){
        drawerMenu.closeDrawer();
    }

    // Connection Callback
    @Override
    public void onConnected(Bundle bundle) {
        // Matches non-trashed items whose title contains ZalroNor. The result reaches
        // DriveFolderLookupCallback after the dialog below may already be showing.
        Query query = new Query.Builder()
                .addFilter(Filters.and(Filters.eq(SearchableField.TRASHED, false),Filters.contains(SearchableField.TITLE, "ZalroNor")))
                .build();
        // Runs without waiting for the query result, so the dialog may open before
        // DriveFolderLookupCallback is called.
        Drive.DriveApi.query(driveClient, query)
                .setResultCallback(new DriveFolderLookupCallback(this));

        //launch dialog
        showGDriveDialog();
    }
    @Override
    public void onConnectionSuspended(int i) {
        // Only a toast is shown, and driveClient and driveConnecting are left unchanged.
        Toast.makeText(getApplicationContext(), "Connection Suspended", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // When the error has no resolution, Play services shows its own error dialog for the error
        // code, and the client is left as it is.
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil
                    .getErrorDialog(connectionResult.getErrorCode(), this, 0).show();
            return;
        }
        try {
            // The resolution screen reports back to onActivityResult with request code 1, which is
            // handled in the default branch.
            connectionResult.startResolutionForResult(this, 1);
        } catch (IntentSender.SendIntentException e) {
            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
        }
    }

    // LifeCycle
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// window feature is requested after content is set.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);

        userDatabase = new UserDatabase(this);

        // Needs at least one user with status '1', because get(0) throws when the result is empty.
        // In the first row, column 1 is the ledger file name and column 2 is the user name.
        ArrayList<ArrayList> dbUserName = userDatabase.queryFiveColumns("select * from user where status='1'");

        currentDatabaseName = dbUserName.get(0).get(1).toString();
        currentUserName = dbUserName.get(0).get(2).toString();
        // databaseName is static, so from here on the backup and restore code elsewhere acts on
        // this user's file.
        databaseName = currentDatabaseName;
        companyDatabase = new LedgerDatabase(this, currentDatabaseName);

        calendar = Calendar.getInstance();
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        monthOfYear = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added. A March date therefore gives 3 as the
        // middle part.
        todayDate = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;

        labelView = (TextView) findViewById(R.id.label);
        companyDetailView = (TextView) findViewById(R.id.detPerusahaan);

        labelView.setText(R.string.setting);
        // The btn_back view is reused as the navigation menu button, with the menu icon and
        // smaller right padding.
        ImageView rightButton = (ImageView) findViewById(R.id.btn_back);
        rightButton.setImageResource(R.drawable.ic_action_navmenu);
        rightButton.setPadding(0, 8, 4, 8);
        // Caches the count and the first company row for the restore methods, and shows name,
        // address, phone and email on four lines.
        companyCount = companyDatabase.countPerusahaan();
        if(companyCount != 0){
            ArrayList<ArrayList<Object>> companyRows = companyDatabase.queryPerusahaan("select * from perusahaan");
            companyRow = companyRows.get(0);
            companyDetailView.setText(companyRow.get(1).toString()+"\n"+companyRow.get(2).toString()+"\n"+companyRow.get(3).toString()+"\n"+companyRow.get(4).toString());
        }

        // The drawer is built over the root content view and labelled with the current user name.
        drawerMenu = new DrawerMenu(findViewById(android.R.id.content), this, currentUserName);
	}

    @Override
    protected void onResume(){
        super.onResume();
        // Reconnects only after a Drive click has set driveConnecting. The client is rebuilt when
        // an unsuccessful resolution has set it to null.
        if (driveConnecting) {
            if (driveClient == null) {
                driveClient = new GoogleApiClient.Builder(SettingActivity.this)
                        .addApi(Drive.API)
                        .addApi(Plus.API)
                        .addScope(Drive.SCOPE_FILE)
                        .addScope(Plus.SCOPE_PLUS_LOGIN)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            }
            driveClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnecting here pairs with the reconnect in onResume, so the client is not held while
        // the activity is stopped.
        if (driveClient != null) {
            driveClient.disconnect();
        }
    }
}
