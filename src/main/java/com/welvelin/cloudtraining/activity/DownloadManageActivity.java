/*
 * Shows the signed-in user's downloaded files as a swipe-to-delete list, with a bar for used SD
 * card space, and keeps each row in step with a download process that talks to it only through
 * package-scoped broadcasts. The screen never deletes or downloads files itself: deletion and
 * re-download requests go out as broadcasts, and progress, error and completion broadcasts come
 * back through one receiver. Progress broadcasts replace and redraw a single row, while the
 * delete-complete broadcast reloads the whole list from LocalDataManageDB. onCreate must build the
 * adapter before the list view is wired, and must register the receiver before the first refresh.
 */
package com.welvelin.cloudtraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.welvelin.cloudtraining.R;
import com.welvelin.cloudtraining.adapter.DownloadManageListAdapter;
import com.welvelin.cloudtraining.app.CloudTrainingApplication;
import com.welvelin.cloudtraining.modle.DownLoadManageFileModle;
import com.welvelin.cloudtraining.util.PPTVUtil;
import com.welvelin.cloudtraining.util.SDCardSpaceUtils;
import com.welvelin.cloudtraining.util.ScreenUtil;
import com.welvelin.cloudtraining.util.localdata.LocalDataManageDB;
import com.welvelin.cloudtraining.view.swipemenulistview.SwipeMenu;
import com.welvelin.cloudtraining.view.swipemenulistview.SwipeMenuCreator;
import com.welvelin.cloudtraining.view.swipemenulistview.SwipeMenuItem;
import com.welvelin.cloudtraining.view.swipemenulistview.SwipeMenuLayout;
import com.welvelin.cloudtraining.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class DownloadManageActivity extends BaseActivity {
    private DownloadManageListAdapter downloadManageListAdapter;
    /**
     * One list instance backs both the adapter and the click handlers, so positions from the list
     * view index straight into it; refresh clears and refills it in place rather than assigning a
     * new list.
     */
    private ArrayList<DownLoadManageFileModle> listData = new ArrayList<>();
    private SwipeMenuListView listView;
    private RelativeLayout rltNodata;
    private final static String TAG = "DownloadManageActivity";
    /**
     * Broadcast action sent once from initView, scoped to this package, so other components can
     * react when this screen is built.
     */
    public final static String DOWNLOADMANAGEACTIVITY_CREATE = "downloadmanageactivity_create";
    private ProgressBar pbSDCardSpace;
    private TextView tvSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout, back icon and title are handed to the base class before super.onCreate runs.
        super.addViews(R.layout.l_download_manage, R.drawable.ic_back, "下载管理", null, null);
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView sets the adapter built there on the
        // list view.
        initData();
        initView();
        // The receiver is registered before the first refresh, so status broadcasts sent after the
        // list loads are not missed.
        initBroadcastReceiver();
        this.refresh();
    }


    private void initData() {


        // The adapter gets the same listData instance that refresh and the receiver later change.
        downloadManageListAdapter = new DownloadManageListAdapter(DownloadManageActivity.this, listData);
    }

    private void initView() {
        // Each row's swipe menu has a single delete button, so it is always menu index 0 in the
        // click handler below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(ScreenUtil.dp2px(DownloadManageActivity.this, 80));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };


        rltNodata = (RelativeLayout) findViewById(R.id.rlt_download_manage_no_data);
        listView = (SwipeMenuListView) findViewById(R.id.lv_download_manage_list);
        listView.setAdapter(downloadManageListAdapter);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletion is requested for just the swiped row, wrapped in a one-element
                        // list because the delete broadcast carries a list.
                        ArrayList<DownLoadManageFileModle> list = new ArrayList();
                        list.add(listData.get(position));
                        deleLocalFile(list);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {
            }

            @Override
            public void onMenuClose(int position) {
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {


                return false;
            }
        });

        // A tap acts only on rows in state 3 (open in the player) or state 4 (request a new
        // download); taps on rows in any other state are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DownLoadManageFileModle tempfile = listData.get(position);
                switch (tempfile.getState()) {
                    case 3:
                        playDocument(tempfile);
                        break;
                    case 4:
                        reDownLoad(tempfile);
                        break;

                }
            }
        });


        Intent intent = new Intent();
        intent.setAction(DOWNLOADMANAGEACTIVITY_CREATE);
        // Setting the package keeps this broadcast inside the app; every other broadcast sent here
        // does the same.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);


        pbSDCardSpace = (ProgressBar) findViewById(R.id.pbSDCardSpace);
        tvSpace = (TextView) findViewById(R.id.tvSpace);

    }

    private void setSDCardSpace() {

        // The helper returns sizes as text with a unit suffix; the branches below strip the suffix
        // and bring both values to one unit before dividing.
        SDCardSpaceUtils.SDCardSpace sdCardSpace = SDCardSpaceUtils.getSDCadsSpace(this);

        String total = sdCardSpace.getTotalBlocks();
        String available = sdCardSpace.getAvailableBlocks();
        this.tvSpace.setText("剩余" + available + "/共" + total);

        // Every case sets progress to 100 minus the available share, so the bar shows the used
        // share. For example, if "16 GB" of "64 GB" gives "0.25",
        // progress is 75.
        if (available.endsWith("GB")) {
            double totalF = Double.parseDouble(total.replace("GB", "").trim());
            double availableF = Double.parseDouble(available.replace("GB", "").trim());
            String proStr = SDCardSpaceUtils.floatFormat2(availableF / totalF);
            // The ratio goes through SDCardSpaceUtils.floatFormat2 and is parsed back before it is
            // scaled, and the int cast drops any fraction of a percent.
            float proInt = Float.parseFloat(proStr) * 100;
            pbSDCardSpace.setProgress(100 - (int) proInt);
        } else if (available.endsWith("MB")) {
            if (total.endsWith("GB")) {
                // Total in GB is scaled to MB to match available; for example 512 MB free of "2
                // GB" gives 512 / 2048 = 0.25, so progress is 75.
                double totalF = Double.parseDouble(total.replace("GB", "").trim()) * 1024;
                double availableF = Double.parseDouble(available.replace("MB", "").trim());
                String proStr = SDCardSpaceUtils.floatFormat2(availableF / totalF);
                float proInt = Float.parseFloat(proStr) * 100;
                pbSDCardSpace.setProgress(100 - (int) proInt);
            } else if (total.endsWith("MB")) {
                double totalF = Double.parseDouble(total.replace("MB", "").trim());
                double availableF = Double.parseDouble(available.replace("MB", "").trim());
                String proStr = SDCardSpaceUtils.floatFormat2(availableF / totalF);
                float proInt = Float.parseFloat(proStr) * 100;
                pbSDCardSpace.setProgress(100 - (int) proInt);
            }

        } else if (available.endsWith("KB")) {
            if (total.endsWith("GB")) {
                // GB is scaled twice by 1024 to reach KB; for example 524288 KB free of "1 GB"
                // gives 0.5, so progress is 50.
                double totalF = Double.parseDouble(total.replace("GB", "").trim()) * 1024 * 1024;
                double availableF = Double.parseDouble(available.replace("KB", "").trim());
                String proStr = SDCardSpaceUtils.floatFormat2(availableF / totalF);
                float proInt = Float.parseFloat(proStr) * 100;
                pbSDCardSpace.setProgress(100 - (int) proInt);
            } else if (total.endsWith("MB")) {
                double totalF = Double.parseDouble(total.replace("MB", "").trim()) * 1024;
                double availableF = Double.parseDouble(available.replace("KB", "").trim());
                String proStr = SDCardSpaceUtils.floatFormat2(availableF / totalF);
                float proInt = Float.parseFloat(proStr) * 100;
                pbSDCardSpace.setProgress(100 - (int) proInt);
            } else if (total.endsWith("KB")) {
                // Unit pairs that no branch matches leave the progress bar as it was.
                double totalF = Double.parseDouble(total.replace("KB", "").trim());
                double availableF = Double.parseDouble(available.replace("KB", "").trim());
                String proStr = SDCardSpaceUtils.floatFormat2(availableF / totalF);
                float proInt = Float.parseFloat(proStr) * 100;
                pbSDCardSpace.setProgress(100 - (int) proInt);
            }

        }
    }

    private void reDownLoad(DownLoadManageFileModle file) {
        // State 2 is set and the row redrawn at once, before the broadcast goes out, so the row
        // changes without waiting for a reply.
        file.setState(2);
        // indexOf depends on the item's equals; if it returns -1, updateView skips the redraw
        // because the index is below the first visible position.
        int tempindext = listData.indexOf(file);
        updateView(tempindext);
        Intent intent = new Intent("com.welvelin.cloudtraining.service.action.local_download_re_download");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        // Only the file's cuwidapp id is sent, under the key "reLoadCuwidapp", for the receiving
        // side to find the file by.
        bundle.putSerializable("reLoadCuwidapp", file.getCuwidapp());
        intent.putExtras(bundle);
        sendBroadcast(intent);

    }

    private void playDocument(DownLoadManageFileModle file) {
        // TAG is passed with the file, naming this screen to the player manager.
        PlayerManager.getInstance().start(DownloadManageActivity.this, file, TAG, false);
    }

    /**
     * 删除本地文件
     *
     * @param list 要删除的文件
     */
    private void deleLocalFile(ArrayList<DownLoadManageFileModle> list) {


        // The list is not changed here; rows go away only when the delete-complete broadcast
        // arrives and triggers refresh.
        Intent intent = new Intent("com.welvelin.cloudtraining.service.action.local_download_dele_loadfile");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_manage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_center) {
            // The action_center menu item sets the list's swipe direction to the value 1.
            listView.setSwipeDirection(1);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void refresh() {
        this.setSDCardSpace();
        // This reads progress from listData before the database reload replaces it, so the
        // in-memory progress of the item in state 1 can be put back onto the new object. On the
        // first call from onCreate, listData is empty and this returns null.
        CurrentDownLoadFile currentDownLoadFile = getCurrentDownLoadFileModle();
        // Files are looked up by the account number of the current user, so each account sees only
        // its own downloads.
        List<DownLoadManageFileModle> list = LocalDataManageDB.getInstance().getLocalFiles(CloudTrainingApplication.getUser(DownloadManageActivity.this).getAccno());
        if (list.size() > 0) {
            rltNodata.setVisibility(View.GONE);
            listData.clear();
            listData.addAll(list);
            if (currentDownLoadFile != null) {
                for (DownLoadManageFileModle d : listData) {
                    // Matching is by cuwidapp id, since the reloaded objects are new instances.
                    if (d.getCuwidapp().equals(currentDownLoadFile.downLoadId)) {
                        d.setProgress(currentDownLoadFile.downLoadLength);
                        break;
                    }
                }
            }
            downloadManageListAdapter.notifyDataSetChanged();
        } else {
            // On an empty result the placeholder layout is shown and the list is still cleared and
            // notified, so rows of files just deleted disappear.
            rltNodata.setVisibility(View.VISIBLE);
            listData.clear();
            downloadManageListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A single receiver handles every registered action and decides what to do by the intent's
     * action string.
     */
    private BroadcastReceiver downloadStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.welvelin.cloudtraining.service.action.local_download_connect_error":
                case "com.welvelin.cloudtraining.service.action.local_download_no_resources":
                case "com.welvelin.cloudtraining.service.action.local_download_loading":
                case "com.welvelin.cloudtraining.service.action.local_download_loaded":

                    // The sender's copy of the file replaces the matching row object outright and
                    // only that row is redrawn; a file whose id is not in the list is ignored.
                    DownLoadManageFileModle fileInfo = (DownLoadManageFileModle) intent
                            .getSerializableExtra("currentDownLoadManageFileModle");
                    if (fileInfo != null) {
                        int len = listData.size();
                        for (int i = 0; i < len; i++) {
                            DownLoadManageFileModle downLoadManageFileModle = listData.get(i);
                            if (fileInfo.getCuwidapp().equals(
                                    downLoadManageFileModle.getCuwidapp())) {
                                listData.set(i, fileInfo);
                                updateView(i);// 更新列表
                                break;
                            }
                        }
                    }

                    break;
                // Delete completion reloads everything from the database rather than removing one
                // row, which also refreshes the SD card space bar.
                case "com.welvelin.cloudtraining.service.action.local_download_dele_loadfile_compelte":
                    DownloadManageActivity.this.refresh();

                    break;

            }
        }
    };

    public void initBroadcastReceiver() {

        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_connect_error"));
        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_no_resources"));
        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_loaded"));
        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_loading"));
        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_start_load"));
        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_stop_load"));

        this.registerReceiver(downloadStatusReceiver,
                new IntentFilter("com.welvelin.cloudtraining.service.action.local_download_dele_loadfile_compelte"));


    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void showToast(String msg) {
        super.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy; PPTVUtil.unitPPtv is called on
        // every destroy of this screen.
        this.unregisterReceiver(downloadStatusReceiver);
        PPTVUtil.unitPPtv();
        super.onDestroy();
    }

    private CurrentDownLoadFile getCurrentDownLoadFileModle() {
        CurrentDownLoadFile currentDownLoadFile = null;
        int len = listData.size();
        // The loop does not stop at the first match, so if several rows are in state 1, the last
        // one is returned.
        for (int i = 0; i < len; i++) {
            if (listData.get(i).getState() == 1) {
                currentDownLoadFile = new CurrentDownLoadFile();
                currentDownLoadFile.downLoadId = listData.get(i).getCuwidapp();
                currentDownLoadFile.downLoadLength = listData.get(i).getProgress();
            }
        }
        return currentDownLoadFile;
    }

    /**
     * Holds the id and progress of the row in state 1, read before refresh swaps in new objects
     * from the database.
     */
    private class CurrentDownLoadFile {

        public String downLoadId;
        public int downLoadLength;
    }

    private void updateView(int itemIndex) {
        // The list view keeps children only for visible rows, so the adapter position is turned
        // into a child index by subtracting the first visible position; for example, item 7 with
        // first visible 5 is child 2.
        int visiblePosition = listView.getFirstVisiblePosition();
        if (itemIndex - visiblePosition >= 0) {
            // 得到要更新的item的view

            View view = listView.getChildAt(itemIndex - visiblePosition);
            // With a swipe menu attached, each child is a SwipeMenuLayout, and the adapter needs
            // the row content view inside it rather than the wrapper.
            if (view instanceof SwipeMenuLayout) {
                view = ((SwipeMenuLayout) view).getContentView();
            }
            DownLoadManageFileModle downLoadManageFileModle = listData.get(itemIndex);
            if (downloadManageListAdapter != null) {
                // The single row view is rebound in place instead of calling notifyDataSetChanged,
                // so one progress update does not rebuild every visible row.
                downloadManageListAdapter.updateView(view, downLoadManageFileModle);
            }
        }
    }
}
