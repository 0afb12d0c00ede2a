/*
 * Lets the user edit an existing room's name, game tag and cover on the build-room layout, with
 * the create button hidden and a confirm text in the title bar. initData asks the presenter for
 * the room, and showRoomInfo stores the loaded values as the baseline. Three change flags, one per
 * editable field, drive the confirm colour and decide whether confirming sends anything. A picked
 * cover comes back from ChoosePhotoActivity through onActivityResult. On a successful update the
 * new name and game are returned to the caller and the screen closes.
 */
package com.lanvivia.voicemodel.ui.activity.roomManger;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.activity.ChoosePhotoActivity;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;

public class UpdateRoomActivity extends BaseActivity<UpdateRoomPresenter> implements UpdateRoomContract.RoomView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_build_room)
    Button btn_build_room;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_cover)
    TextView tvCover;
    @BindView(R.id.btn_sieves)
    ImageView btnSieves;
    @BindView(R.id.tv_room)
    EditText tvRoom;
    @BindView(R.id.tv_game_tags)
    TextView tvGameTags;
    @BindView(R.id.rl_game_service)
    RelativeLayout rlGameService;

    /**
     * Read from ImKit in initData and used only to load the room info.
     */
    private int roomId;
    /**
     * background and announcement are kept from the loaded room and sent back unchanged with each
     * update.
     */
    private String selectedPhotoPath, coverUrl, roomName, background, announcement, unusedText, gameId, originalGameName;
    /**
     * SharedPreferences key under which the last picked cover path is saved.
     */
    private static String DEFAULT_COVER_KEY = "DEFAULT_COVER";
    private GameTagsDialog gameTagsDialog;

    /**
     * Must be true before confirming can submit; set once a game is loaded or picked.
     */
    private boolean gameTagSelected = false;
    /**
     * The three change flags are checked together by disableConfirm and onUpdateRoom, so confirm
     * stays active while any one of them is true.
     */
    private boolean nameChanged = false;
    private boolean gameTagChanged = false;
    private boolean coverChanged = false;


    /**
     * Shows the cover already stored in coverUrl, as loaded from the room info.
     */
    private void showCover() {
        GlideUtil.loadImage(this, coverUrl, iv_cover, null, 0);
        String s = "ase====" + ScreenUtil.px2dpDimen(R.dimen.px8);
        tvCover.setVisibility(View.VISIBLE);
    }

    /**
     * Greys the confirm text only when none of the three fields differs from the loaded room. For
     * example, if the name is typed back to its original but a new cover was picked, the text
     * stays blue.
     */
    private void disableConfirm() {
        if (!gameTagChanged && !nameChanged && !coverChanged) {
            tv_right_click.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        }
    }

    /**
     * Colour only; onUpdateRoom checks the flags itself, so the text can be tapped even when grey.
     */
    private void enableConfirm() {
        tv_right_click.setTextColor(getResources().getColor(R.color.cl_3781FF));
    }

    @OnClick(R.id.tv_game_tags)
    public void gameTags() {
        // Loads the game tag options, then opens a dialog with the two lists from the pair; a null
        // pair opens nothing.
        SocialBridge.getInstance().initGameTagOption(1, pair -> {
            stopProgress();
            if (pair != null) {
                gameTagsDialog = new GameTagsDialog(this, (s, bean) -> {
                    tvGameTags.setText(s);
                    gameId = String.valueOf(bean.getProductid());
                    gameTagSelected = true;
                    // Picking the game the room already had clears the flag. For example, original
                    // "Chess" and pick "Chess" gives false, and the confirm greys unless name or
                    // cover also changed.
                    if (s.equals(originalGameName)) {
                        gameTagChanged = false;
                        disableConfirm();
                    } else {
                        gameTagChanged = true;
                        enableConfirm();
                    }
                });

                gameTagsDialog.showTagDialog(pair.first, pair.second, 1);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception here, for example from a null data intent, is caught and the result is
        // dropped without notice.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            LogUtil.e("---->onActivityResult()" + requestCode + "___" + resultCode);
            // Request code 100 is the one selectPhoto starts ChoosePhotoActivity with; only result
            // code 101 carries the "filePath" extra that is used.
            switch (requestCode) {
                case 100:
                    if (resultCode == 101) {
                        String filePath = data.getStringExtra("filePath");
                        LogUtil.e("---->filePath():" + filePath);
                        onCoverPicked(filePath);
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.tv_right_click)
    public void onUpdateRoom() {
        String name = tvRoom.getText().toString();
        // An empty name stops the update before the game tag is checked.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(R.string.voice_create_room_miss_room_name);
            return;
        }
        // roomName is overwritten even if the game check below fails, which moves the baseline the
        // text watcher compares against.
        roomName = name;
        if (!gameTagSelected) {
            ToastUtil.show(R.string.select_game_tag);
            return;
        }
        // With no changed field, tapping confirm does nothing and shows no message.
        if (nameChanged || gameTagChanged || coverChanged) {
            submitRoomUpdate();
        }
    }

    private void submitRoomUpdate() {
        // coverUrl is either the loaded logo or the local path set by onCoverPicked.
        JoinModel joinModel = new JoinModel(gameId, roomName, coverUrl, background, announcement);
        presenter.updateRoomInfo(joinModel, new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> respResult) {
                stopProgress();
                // Response code 100 is treated as success; any other code shows the server message
                // and keeps the screen open.
                if (respResult.getCode() == 100) {
                    ToastUtil.show(R.string.voice_update_success);
                    Intent intent = new Intent();
                    intent.putExtra("name", roomName);
                    intent.putExtra("game", tvGameTags.getText().toString());
                    // Result code 266 with "name" and "game" extras lets the opening screen update
                    // its display.
                    setResult(266, intent);
                    finish();
                } else {
                    ToastUtil.show(respResult.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.rl_cover)
    public void selectPhoto() {
        // The chosen path is handed to ChoosePhotoActivity, whose result returns through
        // onActivityResult with request code 100.
        Utils.selectPhoto(this, (DataCallback<String>) n -> {
            selectedPhotoPath = n;
            Intent intent = new Intent(this, ChoosePhotoActivity.class);
            intent.putExtra("loadFilePath", selectedPhotoPath);
            startActivityForResult(intent, 100);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_room;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_title.setText(R.string.voice_update_live_room);
        roomId = ImKit.getInstance().getRoomId();
        // The game service row and the build button belong to room creation, so editing hides them
        // and uses the title-bar confirm instead.
        rlGameService.setVisibility(View.GONE);
        btn_build_room.setVisibility(View.GONE);
        tv_right_click.setVisibility(View.VISIBLE);
        tv_right_click.setText(R.string.confirm);
        tv_right_click.setTextColor(getResources().getColor(R.color.cl_c4c4c4));
        presenter.getRoomInfo(roomId);
        // Asks for a room theme with id 0; the result replaces the room name text in
        // showRoomTheme, which fires the text watcher.
        btnSieves.setOnClickListener(v -> {
            showProgress();
            presenter.getRoomTheme(0);
        });
        iv_back.setOnClickListener(v -> finish());

        tvRoom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The edit icon shows only while the field is empty.
                if (s.toString().length() > 0) {
                    updateNameIcon(true);
                } else {
                    updateNameIcon(false);
                }
                // roomName holds the loaded name, or the name of the last confirm attempt that
                // had one, so typing back to that text clears nameChanged.
                if (!StringUtil.isEmpty(roomName)) {
                    if (!s.toString().equals(roomName)) {
                        nameChanged = true;
                        enableConfirm();

                    } else {
                        nameChanged = false;
                        disableConfirm();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The drawable needs bounds set because setCompoundDrawables draws it using its current
     * bounds.
     */
    private void updateNameIcon(boolean isEdit) {
        Drawable drawable = getResources().getDrawable(R.mipmap.voice_update_name);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (isEdit) {
            tvRoom.setCompoundDrawables(null, null, null, null);
        } else {
            tvRoom.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * A null path clears the cover and coverUrl but leaves coverChanged as it was.
     */
    private void onCoverPicked(String path) {
        if (path != null) {
            coverUrl = path;
            GlideUtil.loadImage(this, path, iv_cover, R.mipmap.voice_default_3, null);
            tvCover.setVisibility(View.VISIBLE);
            coverChanged = true;
            enableConfirm();
            // Saves the new cover path under DEFAULT_COVER_KEY, using the key from this class.
            SPUtils.put(DEFAULT_COVER_KEY, coverUrl);
        } else {
            iv_cover.setImageDrawable(null);
            coverUrl = null;
            ToastUtil.show(R.string.voice_upload_image_error_please_retry);
        }
    }

    @Override
    public void showRoomInfo(RoomModel roomModel) {
        stopProgress();
        coverUrl = roomModel.getRoom().getLogo();
        // roomName must be set before tvRoom.setText below, so the text watcher sees the loaded
        // text as equal and leaves nameChanged false.
        roomName = roomModel.getRoom().getRoomName();
        announcement = roomModel.getRoom().getProclamation();
        background = roomModel.getRoom().getBackground();
        originalGameName = roomModel.getRoom().getGameName();
        showCover();
        // An empty game name leaves gameTagSelected false, so the user must pick a game before
        // confirming.
        if (!"".equals(originalGameName)) {
            tvGameTags.setText(originalGameName);
            gameId = roomModel.getRoom().getGameId() + "";
            gameTagSelected = true;
        }
        tvRoom.setText(roomName);
        tvRoom.setSelection(tvRoom.getText().length());
        int roomType = roomModel.getRoom().getRoom_type();
        // Room types other than 1 and 2 keep the title set in initData.
        switch (roomType) {
            case 1:
                tv_title.setText(R.string.voice_text_voice_live);
                break;
            case 2:
                tv_title.setText(R.string.voice_text_game_live);
                break;
        }
    }

    @Override
    public void showRoomTheme(RoomThemeModel themeModel) {
        stopProgress();
        // A null theme leaves the name unchanged. Otherwise the new text goes through the text
        // watcher like typing does.
        if (themeModel != null) {
            tvRoom.setText(themeModel.getName());
            tvRoom.setSelection(tvRoom.getText().length());
        }
    }
}
