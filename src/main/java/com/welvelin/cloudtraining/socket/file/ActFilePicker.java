/*
 * A file browser activity that starts at the external storage root. Tapping a folder lists it, and
 * tapping a file returns its path in the "file_path" extra with result code 10096, then closes.
 * The folder listing runs on a background thread and is passed to a Handler on the main thread,
 * which refills the list shared with FileListAdapter. currentFilePath records the folder being
 * shown, so the back key can move up one level until it reaches the root.
 */
package com.welvelin.cloudtraining.socket.file;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.socket.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc：文件选择
 */
public class ActFilePicker extends AppCompatActivity {
    private RecyclerView rvFile;
    private FileListAdapter adapter;
    private String currentFilePath;
    private List<FileInfo> fileInfoList;
    /**
     * Read once when the activity is created; the back key uses it as the top folder, where it
     * stops moving up.
     */
    private String sdPath = Environment.getExternalStorageDirectory()
            .toString(); // 取得sd卡文件路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_file_picker);
        initView();
        // initView must run first, because the handler's reply fills fileInfoList and notifies the
        // adapter, and both are created there.
        getFileData(sdPath);
    }

    private void initView() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarTitle);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvFile = (RecyclerView) findViewById(R.id.rvFile);

        rvFile.setLayoutManager(new LinearLayoutManager(this));

        fileInfoList = new ArrayList<>();
        adapter = new FileListAdapter(this, fileInfoList,
                new FileListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, FileInfo fileInfo) {
                        if (!fileInfo.isFile())
                            getFileData(fileInfo.getFilePath());
                        else {
                            Intent intent = new Intent();
                            intent.putExtra("file_path", fileInfo.getFilePath());
                            setResult(10096, intent);
                            finish();
                        }
                    }
                });
        rvFile.setAdapter(adapter);
    }

    private void getFileData(final String folderPath) {
        // Set before the listing finishes, so the back key works from the requested folder even
        // while its contents are still loading.
        currentFilePath = folderPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.obj = Utils.getFileList(folderPath);
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created while the activity is being built on the main thread, so handleMessage runs there
     * and can touch the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears and refills the same list object the adapter holds instead of replacing it,
            // so notifyDataSetChanged shows the new folder.
            fileInfoList.clear();
            fileInfoList.addAll((List<FileInfo>) (msg.obj));
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back away from the root lists the parent folder. If the current folder no longer exists,
        // nothing happens, and the key is still not passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (!currentFilePath.equals(sdPath))) {
            File f = new File(currentFilePath);
            if (f.exists())
                if (f.isDirectory())
                    getFileData(f.getParent());
        } else {
            // At the root, or for any other key, the default handling applies, so back closes the
            // picker.
            return super.onKeyDown(keyCode, event);
        }
        // The key is not passed to super here, so the activity stays open after moving up a
        // folder.
        return false;
    }
}
