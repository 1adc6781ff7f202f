/*
 * Lists the apps currently on the protected list and lets the user tick some of them for removal.
 * Item clicks toggle package names in selectedApps, and the remove button is enabled only while
 * that list is non-empty. Removing sends the selection to MainActivity's status handler, drops
 * matching entries from whiteListApps, saves what remains to WhiteListPrefs as one
 * semicolon-joined string, and finishes. The list is loaded once in onCreate, so changes made
 * elsewhere appear only when the activity is created again.
 */
package speed.booster.fast.cleaner.battery.saver.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import speed.booster.fast.cleaner.battery.saver.security.prefs.WhiteListPrefs;
import speed.booster.fast.cleaner.battery.saver.security.utils.ToastUtils;
import speed.booster.fast.cleaner.battery.saver.security.utils.analytics.UmengHelper;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.AppInfo;
import speed.booster.fast.cleaner.battery.saver.security.utils.apps.InstalledAppsLoader;
import speed.booster.fast.cleaner.battery.saver.security.view.AppViewHolder;
import speed.booster.fast.cleaner.battery.saver.security.view.WhiteListAdapter;

/**
 * 保护名单
 * selectedApps 是选中的应用包名列表
 */
public class IgnoreListActivity extends Activity {

    private ListView whiteListView;

    /**
     * AppInfo entries loaded in onCreate; the remove handler edits this same list in place before
     * building the saved string from it.
     */
    List whiteListApps;

    /**
     * Package-name strings. The list is created in onCreate before the adapter so the adapter
     * receives this same list object.
     */
    public List selectedApps;

    Button removeButton;

    WhiteListAdapter whiteListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        selectedApps = new ArrayList<String>();
        UmengHelper.trackEvent(this, "WhiteList_Create");
        removeButton = (Button) findViewById(R.id.removeFromWhiteListButton);
        // Starts disabled because nothing is selected yet.
        removeButton.setEnabled(false);
        whiteListView = (ListView) findViewById(R.id.whiteList);
        whiteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.appSelected);
                AppViewHolder holder = (AppViewHolder) view.getTag();
                String packageName = holder.packageName;
                // Toggle: a name that is already selected is removed and unchecked, otherwise it
                // is added and checked, so this path never adds the same name twice.
                if (selectedApps.contains(packageName)) {
                    selectedApps.remove(packageName);
                    cb.setChecked(false);
                } else {
                    selectedApps.add(packageName);
                    cb.setChecked(true);
                }
                if (selectedApps.size() == 0) {
                    removeButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                }
            }
        });
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against an empty selection even though the button is disabled in that
                // state.
                if (selectedApps.size() == 0) {
                    ToastUtils.makeText(IgnoreListActivity.this, R.string.please_select_apps, Toast.LENGTH_LONG).show();
                } else {
                    //把移除名单的包名发送给MainActivity
                    Handler handler = MainActivity.getStatusHandler();
                    // Message code 2 carries the selectedApps list object itself as its obj, not a
                    // copy.
                    Message msg = handler.obtainMessage(2, selectedApps);
                    handler.sendMessage(msg);

                    for (int i = 0; i < selectedApps.size(); i++) {
                        String packageName = (String) selectedApps.get(i);
                        //移除whiteListApps 里面的app
                        for (int j = 0; j < whiteListApps.size(); j++) {

                            // Compares each entry's packageName with the selected name and removes
                            // the entry at index j on a match.
                            if (((AppInfo) whiteListApps.get(j)).packageName.equals(packageName)) {
                                whiteListApps.remove(j);
                            }
                        }
                    }
                    if (whiteListAdapter != null) {
                        whiteListAdapter.notifyDataSetChanged();
                    }

                    //重新获取保护名单的包名，分号隔开
                    String whiteListPackages = "";
                    // Example: remaining packages a and b build ";a;b", and substring(1) drops the
                    // leading separator to give "a;b". With none left the string stays empty, and
                    // the empty string is saved.
                    for (int i = 0; i < whiteListApps.size(); i++) {
                        String packageName = ((AppInfo) whiteListApps.get(i)).packageName;
                        whiteListPackages = whiteListPackages + ";" + packageName;

                    }
                    if (!"".equals(whiteListPackages)) {
                        whiteListPackages = whiteListPackages.substring(1);
                    }
                    WhiteListPrefs.saveWhiteListPackages(IgnoreListActivity.this, whiteListPackages);

                    finish();
                }
            }
        });
        findViewById(R.id.toAddWhiteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity finishes after starting the add screen, so the list is reloaded
                // when it is next created.
                startActivity(new Intent(IgnoreListActivity.this, WhiteListAddAppActivity.class));
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Loaded after the listeners are set; they read whiteListApps only on clicks, which come
        // after onCreate returns.
        whiteListApps = InstalledAppsLoader.getWhiteListApps(this);  //获取保护名单里的应用
        whiteListAdapter = new WhiteListAdapter(this, whiteListApps, selectedApps);
        whiteListView.setAdapter(whiteListAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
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
