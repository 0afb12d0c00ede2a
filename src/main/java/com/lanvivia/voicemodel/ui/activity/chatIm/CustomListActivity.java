/*
 * Shows the user's custom emoticons in a 5-column grid with an upload tile at index 0, and
 * supports uploading one image or selecting and deleting several. The list is the same object as
 * EmoticonUtils.customList, so every add or remove here also changes that static list. The
 * right-hand text acts as the mode switch. Entering manage mode removes the tile; leaving it
 * collects the selected ids, puts the tile back and asks the presenter to delete them. The
 * presenter sends results back through showCustomEmos and onEmoUploaded. Toggles and successful
 * uploads are logged through OnLayUtils with event codes 12, 14 and 11.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalong.matisse.Matisse;
import com.dalong.matisse.MimeType;
import com.dalong.matisse.internal.model.Image;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.model.CustomEmoModel;
import com.lanvivia.voicemodel.utils.CodeUtils;
import com.lanvivia.voicemodel.utils.EmoticonUtils;
import com.lanvivia.voicemodel.utils.GifSizeFilter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;

import java.util.List;

public class CustomListActivity extends BaseActivity<CustomEmoPresenter> implements CustomEmoContract.CustomEmoView, CustomListAdapter.UploadClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tvRightTxt;
    @BindView(R.id.custom_recycler)
    RecyclerView mCustomRecycler;
    private List<CustomEmoModel> emoticons;
    /**
     * This is the upload tile that sits at index 0 outside manage mode; the adapter draws it by
     * position, not by its URL.
     */
    private CustomEmoModel uploadPlaceholder = new CustomEmoModel();
    private CustomListAdapter adapter;
    private String roomCode = "";
    private int roomType;
    private boolean isAdminUser = false;
    /**
     * initData overwrites this default with the intent extra, which is null when the extra is
     * absent.
     */
    private String trigger = "33";
    private String pageTitle = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_list;
    }

    /**
     * Opens the picker for a single image that must pass GifSizeFilter. The first chosen path goes
     * to the presenter, and the progress shown here is stopped in onEmoUploaded.
     */
    public void pickImage() {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 2097152))
                .countable(false)
                .capture(false)
                .originalEnable(false)
                .forResult(list -> {
                    // A cancelled or empty selection returns before any progress is shown or any
                    // upload starts.
                    if (ListUtil.isEmpty(list)) {
                        return;
                    }
                    String imageFile = ((Image) list.get(0)).getPath();
                    showProgress();
                    presenter.uploadCustomEmo(imageFile);
                });
    }

    @Override
    public void onUploadClick() {
        // The size includes the upload tile, so 52 entries (51 emoticons plus the tile) already
        // blocks another upload.
        if (emoticons.size() > 51) {
            ToastUtil.show(R.string.voice_emoji_count_max);
            return;
        }
        // Storage permission is required before the picker opens; if it is denied, the user only
        // sees a toast.
        PermissionUtils.requestPermission(this, granted -> {
            if (granted) {
                pickImage();
            } else {
                ToastUtil.show(getString(R.string.permission_storage_request));
            }
        }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
    }

    @Override
    public void onEmoDeleted() {
        // The reloaded list arrives in showCustomEmos, which rebuilds the grid with the tile.
        presenter.loadCustomEmos();
    }

    @Override
    protected void initData(Bundle bundle) {
        tv_title.setText(R.string.voice_custom_emoji);
        tvRightTxt.setText(R.string.voice_text_emoji_manage);
        iv_back.setOnClickListener(v -> finish());


        // This string only marks the placeholder; the actual icon comes from the adapter's
        // position 0 branch.
        uploadPlaceholder.setImageUrl("R.mipmap.ic_upload");
        roomCode = getIntent().getStringExtra("code");
        isAdminUser = getIntent().getBooleanExtra("isAdmin", false);
        roomType =getIntent().getIntExtra("roomType", 0);
        trigger = getIntent().getStringExtra("trigger");
        pageTitle = getIntent().getStringExtra("title");
        EmoticonUtils.INSTANCE();
        // Reference assignment, not a copy. The code relies on customList already holding the tile
        // at index 0, which showCustomEmos and onDestroy maintain.
        emoticons = EmoticonUtils.customList;
        adapter = new CustomListAdapter();
        adapter.setListener(this);
        // Five columns, and scrolling is turned off on the layout manager.
        FixGridLayoutManager layoutManager = new FixGridLayoutManager(activity, 5);
        layoutManager.setScrollEnabled(false);
        mCustomRecycler.setLayoutManager(layoutManager);
        mCustomRecycler.setAdapter(adapter);
        adapter.setNewData(emoticons);
    }

    @OnClick(R.id.tv_right_click)
    public void onLong() {
        String el = tvRightTxt.getText().toString();
        if (Utils.getString(R.string.voice_text_emoji_manage).equals(el)) {
            enterEditMode();
            tvRightTxt.setText(R.string.delete);
            // Room type 1 logs the room code, its parsed value, the admin flag and "3"; type 2
            // logs empty values and "4"; any other type logs nothing. Event 12 marks entering
            // manage mode and 14 marks leaving it.
            if (roomType == 1) {
                OnLayUtils.onLayChatCodeClick(roomCode, CodeUtils.parseCode(roomCode), 12, isAdminUser,
                        "3", trigger, pageTitle);  // 公聊
            } else if (roomType == 2) {
                OnLayUtils.onLayChatCodeClick("",0, 12, false,
                        "4", trigger, pageTitle);  // 私聊
            }

        } else {
            finishEditMode();
            tvRightTxt.setText(Utils.getString(R.string.voice_text_emoji_manage));
            if (roomType == 1) {
                OnLayUtils.onLayChatCodeClick(roomCode, CodeUtils.parseCode(roomCode), 14, isAdminUser,
                        "3", trigger, pageTitle);  // 公聊
            } else if (roomType == 2) {
                OnLayUtils.onLayChatCodeClick("",0, 14, false,
                        "4", trigger, pageTitle);  // 私聊
            }
        }
    }

    private void enterEditMode() {
        // 管理模式下不显示上传入口
        emoticons.remove(0);
        adapter.setManageMode(true);
    }

    private void finishEditMode() {
        adapter.setManageMode(false);
        // Scans before the tile is re-added, so the tile is never counted. Selected picIds 7 and 9
        // give "7,9"; with no selection the string stays empty and no delete is sent.
        int cnt = emoticons.size();
        String delId = "";
        for (int i = 0; i < cnt; i++) {
            if (emoticons.get(i).isShow()) {
                if (StringUtil.isEmpty(delId)) {
                    delId = "" + emoticons.get(i).getPicId();
                } else {
                    delId = delId + "," + emoticons.get(i).getPicId();
                }

            }
        }
        // The placeholder is restored here; with items selected, the server delete then runs.
        emoticons.add(0, uploadPlaceholder);
        // The list is redrawn with the tile straight away; once the server delete finishes,
        // onEmoDeleted reloads the list.
        adapter.setNewData(emoticons);
        if (!StringUtil.isEmpty(delId)) {
            presenter.deleteCustomEmo(delId);
        }

    }

    @Override
    protected void onDestroy() {
        // Leaving in edit mode puts back the placeholder that enterEditMode removed from the
        // shared list.
        if (emoticons != null && !Utils.getString(R.string.voice_text_emoji_manage).equals(tvRightTxt.getText().toString())) {
            emoticons.add(0, uploadPlaceholder);
        }
        super.onDestroy();
    }

    @Override
    public void onEmoUploaded(String url) {
        stopProgress();
        // A null or empty URL counts as a failed upload: only the progress stops, with no reload
        // and no event.
        if (!StringUtil.isEmpty(url)) {
            presenter.loadCustomEmos();
            if (roomType == 1) {
                OnLayUtils.onLayChatCodeClick(roomCode, CodeUtils.parseCode(roomCode), 11, isAdminUser,
                        "3", trigger, pageTitle);  // 公聊
            } else if (roomType == 2) {
                OnLayUtils.onLayChatCodeClick("",0, 11, false,
                        "4", trigger, pageTitle);  // 私聊
            }
        }

    }

    @Override
    public void showCustomEmos(List<CustomEmoModel> list) {
        // Adopts the presenter's list, puts the tile at index 0, and publishes the same object to
        // EmoticonUtils.customList so other users of that static list see the new set;
        // isCustomData runs after the assignment.
        emoticons = list;
        emoticons.add(0, uploadPlaceholder);
        adapter.setNewData(emoticons);
        adapter.notifyDataSetChanged();
        EmoticonUtils.INSTANCE();
        EmoticonUtils.customList = emoticons;
        EmoticonUtils.INSTANCE().isCustomData();
    }
}
