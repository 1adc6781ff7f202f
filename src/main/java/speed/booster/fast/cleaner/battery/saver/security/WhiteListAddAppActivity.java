/*
 * Lists installed apps so the user can tick several of them and add them to the stored white list.
 * Item clicks toggle package names in selectedPackages, which the adapter also receives, and keep
 * the add button enabled only while that list is non-empty. The add button sends the selection to
 * MainActivity's status handler as message 1. It then saves the new packages followed by the
 * already saved ones as one semicolon-joined string, opens IgnoreListActivity and finishes.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ToastUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.InstalledAppsLoader;
import speed.booster.fast.cleaner.battery.saver.security.view.AppViewHolder;
import speed.booster.fast.cleaner.battery.saver.security.view.WhiteListAdapter;

public class WhiteListAddAppActivity extends Activity {

	// UI
	private ListView listView;
	Button addButton;

	// Data
	private List appList;
	private WhiteListAdapter adapter;
	/**
	 * Package names currently ticked. Each name appears at most once, because a click removes a
	 * name that is already present.
	 */
	List selectedPackages = new ArrayList();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_whitelist_add_app);
		
		listView = (ListView) findViewById(R.id.allAppList);
		
		UmengHelper.trackEvent(this, "AddWhite_Create");
		addButton = (Button) findViewById(R.id.addToWhiteListButton);
		addButton.setEnabled(false);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView parent,
					final View view, final int position, final long id) {
				CheckBox appSelected = (CheckBox) view
						.findViewById(R.id.appSelected);
				// The row's view holder supplies the package name that the click toggles.
				String packageName = ((AppViewHolder) view.getTag()).packageName;

				if (selectedPackages.contains(packageName)) {
					selectedPackages.remove(packageName);
					appSelected.setChecked(false);
				} else {
					selectedPackages.add(packageName);
					appSelected.setChecked(true);
				}
				if(selectedPackages.size() == 0){
					addButton.setEnabled(false);
				} else {
					addButton.setEnabled(true);
				}
			}
		});

		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The button is disabled while nothing is selected, so this toast only covers a
				// click that still arrives.
				if (selectedPackages.size() == 0) {
					ToastUtils.makeText(WhiteListAddAppActivity.this, R.string.please_select_apps,
							Toast.LENGTH_LONG).show();
				} else {
					final Handler handler = MainActivity.getStatusHandler();
					handler.sendMessage(handler.obtainMessage(1,
							selectedPackages));
					// Each name gets a leading ";". For example, picked a and b plus saved c build
					// ";a;b;c", and substring(1) stores "a;b;c".
					String content = "";
					for (int i = 0; i < selectedPackages.size(); i++) {
						content = content + ";" + (String) selectedPackages.get(i);
					}

					String[] ignoreList = WhiteListPrefs
							.getWhiteListPackages(WhiteListAddAppActivity.this);

					if (null != ignoreList) {
						for (String packageName : ignoreList) {
							content = content + ";" + packageName;
						}
					}
					WhiteListPrefs.saveWhiteListPackages(
							WhiteListAddAppActivity.this,
							content.substring(1));
					startActivity(new Intent(WhiteListAddAppActivity.this,
							IgnoreListActivity.class));

					finish();
				}
			}
		});

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loaded before the adapter that needs the list is built.
		appList = InstalledAppsLoader
				.loadInstalledApps(this);

		// The adapter gets the same selectedPackages list that the click handler changes.
		adapter = new WhiteListAdapter(this, appList, selectedPackages);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengHelper.onResume(WhiteListAddAppActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengHelper.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
