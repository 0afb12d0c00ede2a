package com.lornelia.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornelia.util.AppPreferences;

/**
 * The top folder of a cloud PC's files (its drives and the user's videos, pictures, documents and
 * music); the folders below open in FileListActivity. Started without a machine, it lists the
 * account's own cloud PC.
 */
public class FileListMainActivity extends FileListActivity {

    public static void gotoFileListMainActivity(Context ctx, String server, String userName, String webPort,
                                                String rootDir) {
        Intent intent = new Intent(ctx, FileListMainActivity.class);
        intent.putExtra("user_name", userName);
        intent.putExtra("rdp_server", server);
        intent.putExtra("web_port", webPort);
        intent.putExtra("fatherdir", rootDir);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra("user_name") == null) {
            intent.putExtra("user_name", AppPreferences.getPref("user_name", this));
            intent.putExtra("rdp_server", AppPreferences.getPref("rdp_server", this));
            intent.putExtra("web_port", AppPreferences.getPref("web_port", this));
        }
        super.onCreate(savedInstanceState);
    }
}
