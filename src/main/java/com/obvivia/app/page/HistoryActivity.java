/*
 * Lists earlier captures as a grid. The grid is built from the history list stored under
 * "image_history_key" and filtered to entries whose preview jpg still exists in
 * StoragePaths.sdcardAppDir. reloadHistory rebuilds historyNames and historyItems together, so an
 * adapter position indexes both. Every delete path removes files first and then reloads. Tapping a
 * tile reopens the capture in the screen that matches its stored type.
 */
package com.obvivia.app.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.baselibrary.StoragePaths;
import com.android.baselibrary.base.BaseActivity;
import com.android.baselibrary.base.standard.YQApi;
import com.android.baselibrary.f.ScreenUtil;
import com.android.baselibrary.f.SpUtil;
import com.android.baselibrary.g.a.TitleBar;
import com.obvivia.app.R;
import com.obvivia.app.adapter.HistoryAdapter;
import com.obvivia.app.bean.HistoryBean;
import com.obvivia.app.common.headimage.ClipImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@YQApi(openAnimation = -1, swipeback = true)
public class HistoryActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_history;
    }

    @Override
    public void initToolBar(TitleBar titleBar) {
        setToolBarVisible(View.GONE);
    }

    private GridView gridView;
    private HistoryAdapter historyAdapter;
    /**
     * Both lists are cleared and refilled in step by reloadHistory, so position n in the grid is
     * entry n here.
     */
    private List<String> historyNames = new ArrayList<>();
    private List<HistoryBean.Data> historyItems = new ArrayList<>();


    private void reloadHistory() {
        historyNames.clear();
        historyItems.clear();
        // A missing stored list leaves both lists empty and the grid blank.
        HistoryBean beanList = SpUtil.get("image_history_key", HistoryBean.class);
        if (beanList != null) {
            for (HistoryBean.Data data : beanList.getList()) {
                // Entries whose preview jpg is gone from the camera's picture folder are hidden, but they stay
                // in the stored list.
                if (fileExists(StoragePaths.sdcardAppDir + data.getPreImageName() + ".jpg")) {
                    historyNames.add(data.getPreImageName());
                    historyItems.add(data);
                }
            }
        }
        // Pushes the rebuilt lists to the adapter so the grid reflects the current files.
        historyAdapter.updateData(historyNames, historyItems);
    }

    /**
     * Deletes every file under a directory, walking into subdirectories, but leaves the
     * directories themselves in place. A null, missing or non-directory argument does nothing.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                return;
            }
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteRecursively(f);
                }
            }
        }
    }

    /**
     * Resolves a file name, extension included, inside StoragePaths.sdcardAppDir.
     */
    public File getHistoryFile(String name) {
        File file = new File(StoragePaths.sdcardAppDir, name);
        return file;
    }

    /**
     * Any exception while checking, such as one from a null path, counts as not existing.
     */
    public boolean fileExists(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void initUiAndListener() {
        ImageView backButton = (ImageView) findViewById(R.id.history_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView delHistoryButton = (ImageView) findViewById(R.id.history_delete);
        delHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the camera's picture folder, then the stored list, then reloads, so the grid shows
                // nothing.
                File file = new File(StoragePaths.sdcardAppDir);
                deleteRecursively(file);
                SpUtil.putJson("image_history_key", null);
                reloadHistory();
            }
        });

        gridView = (GridView) findViewById(R.id.gridview);
        historyAdapter = new HistoryAdapter(this, historyNames, ScreenUtil.getScreenWidth(this));
        gridView.setAdapter(historyAdapter);
        historyAdapter.setDeleteListener(new HistoryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Only the preview and full-image jpg files are removed, and the results of the
                // delete calls are not checked. The reload that follows drops the entry from the
                // grid.
                HistoryBean.Data data = historyItems.get(position);
                File prefile = getHistoryFile(data.getPreImageName() + ".jpg");
                File file = getHistoryFile(data.getImageName() + ".jpg");
                prefile.delete();
                file.delete();
                reloadHistory();
            }
        });

        historyAdapter.setClickListener(new HistoryAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(File imageName, int position) {
                HistoryBean.Data data = historyItems.get(position);

                // 商品类
                if (data.getType().equals("SHOP")) {
                    Intent intent = new Intent();
                    intent.setClass(HistoryActivity.this, ClipImageActivity.class);
                    intent.setDataAndType(Uri.fromFile(imageName), "1");
                    startActivityForResult(intent, 102);
                    return;
                // 面相类
                } else if (data.getType().equals("FACE")) {
                    Intent intent = new Intent();
                    intent.setClass(HistoryActivity.this, FaceActivity.class);
                    intent.setDataAndType(Uri.parse(imageName.getPath()), "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(HistoryActivity.this, OtherActivity.class);
                    // Other types pass the stored type string as the intent's MIME type, where the
                    // face path uses "1".
                    intent.setDataAndType(Uri.parse(imageName.getPath()), data.getType());
                    startActivity(intent);
                }
                finish();
            }
        });

        // Fills the grid once on start. Later reloads come only from the delete handlers.
        reloadHistory();
    }

    @Override
    public void showEmptyView(String errorText, int icon) {

    }

    @Override
    public void showTopTip(String errorText, int icon) {

    }

    @Override
    protected void onTitleClickListen(TitleBar.ButtonPosition buttonPosition) {
        // The left title button closes the screen.
        switch (buttonPosition) {
            case LEFT:
                finish();
                break;
            case MIDDLE:
                break;
            default:
                break;
        }
    }
}
