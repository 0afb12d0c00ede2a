/*
 * Lists the app's download items from SaveInfo and keeps the list and its empty placeholder in
 * step with them. The adapter is given the activity's handler, so progress and failures reach the
 * UI thread as numbered messages that refresh the rows or raise dialogs.
 */
package com.lornelia.cloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lornelia.adapter.DownloadListAdapter;
import com.lornelia.util.CloudUtils;
import com.lornelia.utils.SaveInfo;

/**
 * The files downloaded from the cloud PCs and the ones downloading, with their progress; a row
 * pauses, continues, opens or deletes its file.
 */
public class DownloadListActivity extends BaseCloudComputerActivity {
    private ListView listView;
    private View emptyView;
    private DownloadListAdapter adapter;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 2 shows the network error, 9 only redraws the rows, 10 shows the failure tip
            // and then redraws, and 11 reveals the empty view; any other code is ignored.
            switch (msg.what) {
            case 2:
                CloudUtils.showErrorDialog(DownloadListActivity.this, getString(R.string.dlg_error_bad_network));
                break;
            case 9:
                adapter.notifyDataSetChanged();
                break;
            case 10:
                CloudUtils.showTipDialog(DownloadListActivity.this, getString(R.string.file_list_screen_download_failed));
                adapter.notifyDataSetChanged();
                break;
            case 11:
                emptyView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        initTitle();
        tvTitle.setText(R.string.download_list_screen_title);
        listView = (ListView) findViewById(R.id.download_list_screen_listview);
        emptyView = findViewById(R.id.download_list_screen_null);
        adapter = new DownloadListAdapter(SaveInfo.getDownLoadItemList(this), this, handler);
        listView.setAdapter(adapter);
        // The placeholder is checked only once here; after that, only message 11 changes it, and
        // it only ever shows it.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so none of them opens a dialog on a finished activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
