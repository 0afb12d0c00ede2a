/*
 * Screen that creates a new voice-chat or game-live room, or edits an existing one when the intent
 * carries a positive room_id. initData reads the intent and asks the presenter for user info, a
 * room theme and either the existing room or a game by id. The presenter answers through the View
 * callbacks (repUserInfo, setRoomTheme, getRoomInfo, gameResult, bindUser, buildSuccess), which
 * fill the form fields. A cover goes from PicDialog through TakePhoto's crop and compression, then
 * ChoosePhotoActivity, and comes back through onActivityResult into showCover. bindGame saves the
 * chosen game to SPUtils so a later new room preselects it, and build checks cover, name, game and
 * real-name state before calling the presenter.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.BuildRoomContact;
import com.lanvivia.voicemodel.contract.ZegoDataCenter;
import com.lanvivia.voicemodel.presenter.BuildRoomPresenter;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.JoinModel;
import com.lanvivia.voicemodel.model.RealNameModel;
import com.lanvivia.voicemodel.model.RoomModel;
import com.lanvivia.voicemodel.model.RoomThemeModel;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.DataUtils;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoomNameEditText;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.AllGameDialog;
import com.lanvivia.voicemodel.widget.dialog.IdCardBindDialog;
import com.lanvivia.voicemodel.widget.dialog.PicDialog;
import com.lanvivia.voicemodel.widget.dialog.listener.RoomOwnerDialogListener;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class BuildRoomActivity extends BaseActivity<BuildRoomPresenter> implements BuildRoomContact.View
            , TakePhoto.TakeResultListener, InvokeListener, PicDialog.OnPickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.et_room_name)
    RoomNameEditText et_room_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.btn_build_room)
    Button mBtnCommit;
    /**
     * Created lazily by getTakePhoto and set back to null after each successful pick, so the next
     * use builds a new instance with compression configured.
     */
    private TakePhoto takePhoto;
    /**
     * Kept only when a permission check returns WAIT, so onRequestPermissionsResult can resume the
     * pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    /**
     * Also acts as the flag that initPhotoDir has run: it stays null until the first cover click
     * and is required by both pick methods.
     */
    private CropOptions.Builder cropOptionsBuilder;
    private PicDialog picDialog;
    private File photoFile;
    private String photoDir;
    private String compressPath;
    @BindView(R.id.rl_default)
    RelativeLayout rl_default;
    @BindView(R.id.iv_default_type)
    ImageView iv_default_type;
    @BindView(R.id.iv_default_check)
    ImageView iv_default_check;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.rl_all_game)
    RelativeLayout rl_all_game;


    /**
     * Current game selection; build stops while it is null, and only bindGame and getRoomInfo
     * assign it.
     */
    private GameBean game;
    private String roomName;
    private String pendingKey;
    private String pendingText;
    private String roomBackground;
    private String roomProclamation;
    private String coverUrl;
    /**
     * A positive value switches the screen to edit mode through isUpdate; 0 (also the default when
     * missing) means create.
     */
    private int roomId;
    /**
     * Values seen in this class: -1 when the extra is absent, 2 from startWithGame, 4 from
     * startWithRoomType, 6 for BUILD_TYPE_ROOM_INFO.
     */
    private int buildType;
    private String gameName, gameIcon, gameServiceName, productCode;
    private int gameId;
    private String roomGameId;
    private boolean isUpdate;
    private String roomLogo;
    private IdCardBindDialog idCardDialog;
    private String realName;
    private String uid;
    private String avatar;
    /**
     * Set by bindUser and read by build; room type 2 can only be built when it equals 1, so -1
     * also blocks it.
     */
    private int realNameState;  //-1 未接口  0未认证  1 已认证
    /**
     * 1 selects the voice-chat title and presenter.build, 2 the game-live title, and any other
     * value a generic title; defaults to 1 when the extra is missing.
     */
    private int roomType;


    public static final int REQUEST_BUILD_ROOM = 10086;
    public static final String ROOM_NAME_EXTRA =  "roomName";
    public static final String ROOM_GAME_ID_EXTRA =  "roomGameId";
    public static final String ROOM_COVER_EXTRA = "roomCover";

    public static final String BUILD_TYPE_EXTRA = "build_type";
    /**
     * With this type, initData loads the game by GAME_ID, loadGameFromIntent skips both of its
     * default branches, and onAttachedToWindow may offer a return to an already joined room.
     */
    public static final int BUILD_TYPE_ROOM_INFO = 6;

    public static final String GAME_NAME_EXTRA = "GAME_NAME";
    public static final String GAME_ID_EXTRA = "GAME_ID";
    public static final String GAME_PRODUCT_CODE_EXTRA = "GAME_PRODUCT_CODE";
    public static final String GAME_ICON_EXTRA = "GAME_ICON";
    public static  String GAME_SERVICE_NAME_EXTRA = "GAME_SERVICE_NAME";

    /**
     * SPUtils key that showCover writes the last uploaded cover to and that loadGameFromIntent
     * falls back to.
     */
    private static String defaultCoverKey = "DEFAULT_COVER";




    @Override
    protected int getLayoutId() {
        return R.layout.activity_build_room;
    }


    /**
     * Opens the game picker; the chosen game goes through bindGame, so it also becomes the saved
     * default.
     */
    @OnClick(R.id.rl_all_game)
    public void allGame(){
        AllGameDialog allGameDialog = new  AllGameDialog(this);
        allGameDialog.setOnGameSelectListener(bean ->bindGame(bean));
        allGameDialog.show();
    }


    @Override
    public void bindUser(RealNameModel realNameModel) {
        try {
            if (realNameModel==null){
                realNameState = -1;
                return;
            }
            if (realNameModel.getIs_real_name() == 1) {
                realNameState = 1;
            } else {
                realNameState = 0;
            }
            if (roomType == 2 && realNameState !=1){
                if(idCardDialog!=null&&idCardDialog.isShowing()){
                    //防止弹窗重复叠加显示
                    return;
                }
                idCardDialog = new IdCardBindDialog(this);
                idCardDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            realNameState = -1;
        }
    }

    /**
     * A non-null path becomes coverUrl, is shown with 20dp rounded corners and is saved under
     * defaultCoverKey; null clears the image and coverUrl, so build refuses to continue until a
     * new cover is picked.
     */
    private void showCover(String coverUrl) {

        if (coverUrl != null) {
            this.coverUrl = coverUrl;
            GlideUtil.loadImage(BuildRoomActivity.this, coverUrl, iv_cover, R.mipmap.voice_default_3, new RoundedCorners(ScreenUtil.dp2px(20)));
            SPUtils.put(defaultCoverKey, this.coverUrl);
        } else {
            iv_cover.setImageDrawable(null);
            this.coverUrl = null;
            ToastUtil.show("图片上传失败，请稍后再试");
        }
    }



    /**
     * 准备拍照和选择照片的路径
     */
    private void initPhotoDir() {
        // The setup runs once: crop is fixed at 1:1 with the library's own cropper, and the target
        // folder on external storage is created if missing, with errors only printed.
        if (cropOptionsBuilder == null) {
            cropOptionsBuilder = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true);
            photoDir = Environment.getExternalStorageDirectory() + File.separator + "云电脑";
            File cropFile = new File(photoDir);
            if (!cropFile.exists()) {
                try {
                    cropFile.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 请求房间主题
     */
    private void loadRoomTheme() {
        // Argument 1 is used for this initial load and 0 for the rename button; both replies
        // arrive in setRoomTheme, which overwrites the room-name field.
        presenter.getRoomTheme(1);
    }



    private void requestUserInfo(){
        // The progress indicator started here is stopped in repUserInfo.
        showProgress();
        presenter.reqUserInfo();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The requests start before the intent is read; their replies arrive later in the View
        // callbacks, so fields they set are not yet available below.
        requestUserInfo();
        loadRoomTheme();
        Intent intent =getIntent();
        // Read first because both the game lookup and loadGameFromIntent branch on it.
        buildType = intent.getIntExtra(BUILD_TYPE_EXTRA, -1);
        roomId = intent.getIntExtra("room_id", 0);
        roomType = intent.getIntExtra("room_type", 1);

        if (buildType == BUILD_TYPE_ROOM_INFO) {
            // Local variable, separate from the gameId field; the reply comes back through
            // gameResult.
            int gameId = intent.getIntExtra("GAME_ID", 0);
            presenter.loadGameById(gameId);
        }
        isUpdate = roomId > 0;

        iv_back.setOnClickListener(v -> finish());
        tv_right_click.setVisibility(View.GONE);
        // Must run during creation so TakePhoto can restore the state written in
        // onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        //点击右侧图标获取房间名
        et_room_name.setOnRightPicClickListener(text->{
            // setRoomTheme stops this progress indicator.
            showProgress();
            presenter.getRoomTheme(0);
        });
        //设置Title
        setTitleByType();

        // Edit mode asks for the room and lets getRoomInfo fill the form, falling back to the
        // intent only when that reply is null; create mode fills the form straight from the intent
        // or saved defaults.
        if (isUpdate){
            showUpdateTitle(null);
            presenter.getRoomInfo(roomId);
        }else {
            setTitleByType();
            loadGameFromIntent(intent);
        }
    }

    /**
     * showUpdateTitle later replaces this title in edit mode.
     */
    private void setTitleByType(){
       if (roomType == 1){
           tv_title.setText("语聊房");
       }else if (roomType == 2){
           tv_title.setText("游戏直播");
       }else {
           tv_title.setText("创建房间");
       }
    }


    @OnClick(R.id.btn_build_room)
    public void build() {
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtil.show("请先选择封面图片");
            return;

        }
        roomName = et_room_name.getText().toString();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtil.show("请先输入房间名");
            return;
        }
        if (game == null) {
            ToastUtil.show("请先选择游戏分类");
            return;
        }

        // Unlike bindUser, this creates a new dialog on every click without checking for one
        // already showing.
        if (roomType == 2 && realNameState !=1){
            IdCardBindDialog idCardDialog = new IdCardBindDialog(this);
            idCardDialog.show();
            return;
        }
        showProgress();


        //创建房间和更新房间
        if (isUpdate) {
            // roomGameId is the string form of the game's product id, set by bindGame or
            // getRoomInfo.
            JoinModel joinModel = new JoinModel(roomGameId, roomName, coverUrl, roomBackground, roomProclamation);
            presenter.updateRoom(joinModel, new CommonSubscriber<RespResult<Object>>() {
                @Override
                public void onNext(RespResult<Object> objectRespResult) {
                    stopProgress();
                    // Code 100 counts as success; the returned extras use the same keys as the
                    // public ROOM_*_EXTRA and GAME_*_EXTRA constants, so the caller can read them
                    // with those names.
                    if (objectRespResult.getCode() == 100) {
                        ToastUtil.show("更新成功");
                        Intent intent = new Intent();
                        intent.putExtra("roomGameId", roomGameId);
                        intent.putExtra("roomName", roomName);
                        intent.putExtra("GAME_NAME", game.getName());
                        intent.putExtra("roomCover", coverUrl);
                        intent.putExtra("GAME_PRODUCT_CODE", game == null ? "" : game.getProductcode());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.show(objectRespResult.getMessage());
                    }
                }
            });
        } else {
            DataUtils.INSTANCE().setRoomCover(coverUrl);
            DataUtils.INSTANCE().setGameId(game.getProductid());
            DataUtils.INSTANCE().setRoomName(roomName);
            DataUtils.INSTANCE().setProductCode(game.getProductcode());
            //语聊房
            if (roomType == 1) {
                presenter.build(DataUtils.INSTANCE().data());
            } else {
                //游戏直播
                presenter.buildLive(DataUtils.INSTANCE().data());
            }
        }
    }

    @Override
    public void buildSuccess(int roomId, boolean needWheat) {
        stopProgress();
        //进入游戏房间
        RoomUtil.enterRoomWithId(roomId, !needWheat);
        OnLayUtils.onLayRoomList(game.getProductcode(),game.getProductid(),roomId,roomName,buildType,roomType);
        finish();
    }

    @Override
    public void gameResult(GameBean gameBean) {
        // A null reply leaves any current game selection untouched.
        if (gameBean==null){
            return;
        }
        bindGame(gameBean);
    }

    @Override
    public void getRoomInfo(RoomModel roomModel) {
        stopProgress();
        if (roomModel == null) {
            loadGameFromIntent(getIntent());
            return;
        }
        game = roomModel.getGame();
        roomGameId = String.valueOf(game.getProductid());
        roomBackground = roomModel.getRoom().getBackground();
        roomLogo = roomModel.getRoom().getLogo();
        roomProclamation = roomModel.getRoom().getProclamation();
        roomName = roomModel.getRoom().getRoomName();
        coverUrl = roomModel.getRoom().getLogo();
        GlideUtil.loadImage(this, coverUrl, iv_cover,  new RoundedCorners(ScreenUtil.dp2px(20)));
        bindGame(roomModel.getGame());
        et_room_name.setText(roomName);
    }

    @Override
    public void setRoomTheme(RoomThemeModel roomThemeModel) {
        stopProgress();
        // A null theme leaves the current name unchanged, though the progress indicator is still
        // stopped.
        if (roomThemeModel != null) {
            et_room_name.setText(roomThemeModel.getName());
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // 选取图片失败
        App.execute(() -> ToastUtil.show(msg));
    }

    @Override
    public void takeSuccess(TResult result) {
        //压缩成功
        compressPath = result.getImage().getCompressPath();
        Intent intent = new Intent(this, ChoosePhotoActivity.class);
        intent.putExtra("loadFilePath", compressPath);
        startActivityForResult(intent, 100);
        takePhoto = null;
    }

    @Override
    public void takeCancel() {

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ImKit.getInstance().getRoomId() != 0 && buildType == BUILD_TYPE_ROOM_INFO) {
            ChatroomInfos.ChatRoomInfo chatRoom = ImKit.getInstance().getRoomInfo();
            AlertDialog alertDialog = Utils.showIsRoomOwnerDialog(ActivityMgr.INST.getLastActivity(), null);
            alertDialog.setDialogClickListener(new RoomOwnerDialogListener() {
                @Override
                public void onLeftClickListener(View view) {
                    RoomUtil.enterRoomWithId(chatRoom.getRoomId(), false);
                    BuildRoomActivity.this.finish();
                }

                @Override
                public void onRightClickListener(View view) {
                    alertDialog.dismiss();
                    ImKit.getInstance().quitRoom();
                }
            });
        }


    }

    @Override
    public void pickFromCamera() {
        photoFile = new File(photoDir + File.separator + System.currentTimeMillis() + ".jpg");
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(photoFile), cropOptionsBuilder.create());
    }

    @Override
    public void pickFromGallery() {
        photoFile = new File(photoDir + File.separator + System.currentTimeMillis() + ".jpg");
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(photoFile), cropOptionsBuilder.create());
    }
    @OnClick(R.id.rl_cover)
    public void selectPhoto() {
        initPhotoDir();
        picDialog = new PicDialog(this);
        picDialog.setOnPickListener(this);
        picDialog.show();
    }

    /**申请权限返回**/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // TakePhoto's permission manager uses the stored invokeParam to finish or drop the call
        // that waited for this result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void repUserInfo(UserBean userBean) {
        stopProgress();
        uid = userBean.getUid();
        realName = userBean.getRealName();
        avatar = userBean.getAvatar();
        DataUtils.INSTANCE().setUserBean(userBean);
        ZegoDataCenter.ZEGO_USER.userID = userBean.getUid();
        ZegoDataCenter.ZEGO_USER.userName = userBean.getRealName();
        SPUtils.put("userInfo", JsonUtil.toJson(userBean));
        SPUtils.put("rongToken", userBean.getRongyunToken());
        App.setCurrentUser(userBean);
    }

    public TakePhoto getTakePhoto() {
        // Wrapping TakePhotoImpl in TakePhotoInvocationHandler routes each call through invoke for
        // a permission check first. Compression uses the default config with its max pixel set to
        // 250dp converted to pixels.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            CompressConfig compressConfig = CompressConfig.ofDefaultConfig();
            compressConfig.setMaxPixel(ScreenUtil.dp2px(250));
            takePhoto.onEnableCompress(compressConfig,true);

        }
        return takePhoto;
    }



    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            LogUtil.e("---->onActivityResult()" + requestCode + "___" + resultCode);
            if (requestCode == 100 && resultCode == 101) {
                String filePath = data.getStringExtra("filePath");
                LogUtil.e("---->filePath():" + filePath);
                showCover(filePath);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Opens create mode with buildType 2, so loadGameFromIntent binds this game from the extras
     * and hides the game picker.
     */
    public static void startWithGame(Context context, GameBean gameBean, int roomType) {
        Intent intent = new Intent(context, BuildRoomActivity.class);
        intent.putExtra(GAME_NAME_EXTRA, gameBean.getName());
        intent.putExtra(GAME_ICON_EXTRA, gameBean.getPic_service_main());
        intent.putExtra(GAME_ID_EXTRA, gameBean.getProductid());
        intent.putExtra(GAME_PRODUCT_CODE_EXTRA, gameBean.getProductcode());
        intent.putExtra(GAME_SERVICE_NAME_EXTRA, gameBean.getName());
        intent.putExtra("room_type", roomType);
        intent.putExtra(BUILD_TYPE_EXTRA, 2);
        context.startActivity(intent);
    }

    /**
     * Type 2 rebuilds a GameBean from the extras. Any type other than 6 takes the cover from the
     * user's own room or the saved default, and restores the last game saved by bindGame, hiding
     * the default row if no name was saved; startWithRoomType's type 4, for example, takes this
     * branch. Type 6 relies on gameResult instead.
     */
    private void loadGameFromIntent(Intent intent) {
        if (buildType == 2) {
            gameName = intent.getStringExtra(GAME_NAME_EXTRA);
            gameIcon = intent.getStringExtra(GAME_ICON_EXTRA);
            gameServiceName = intent.getStringExtra(GAME_SERVICE_NAME_EXTRA);
            gameId = intent.getIntExtra(GAME_ID_EXTRA, 0);
            productCode = intent.getStringExtra(GAME_PRODUCT_CODE_EXTRA);
            GameBean gameBean = new GameBean();
            gameBean.setName(gameName);
            gameBean.setPic_service_main(gameIcon);
            gameBean.setService_name(gameServiceName);
            gameBean.setProductid(gameId);
            gameBean.setProductcode(productCode);
            LogUtil.e("---->loadDefaultGame()" + JsonUtil.toJson(gameBean));
            bindGame(gameBean);
            rl_all_game.setVisibility(View.GONE);
        } else if (buildType != 6) {
            try {
                // A missing user or room, or any exception, falls back to the saved cover; on
                // first use the defaults come back as an empty string or 0.
                if (App.getUserBean().getRoom()!=null){
                    coverUrl = App.getUserBean().getRoom().getLogo();
                }else {
                    coverUrl = (String) SPUtils.get(defaultCoverKey, "");
                }

            }catch (Exception e){
                coverUrl = (String) SPUtils.get(defaultCoverKey, "");
            }

            gameName = (String) SPUtils.get("build_default_game_name", "");
            gameIcon = (String) SPUtils.get("build_default_game_icon", "");
            gameServiceName = (String) SPUtils.get("build_default_game_service_name", "");
            gameId = (int) SPUtils.get("build_default_game_id", 0);
            productCode = (String) SPUtils.get("build_default_product_code", "");
            LogUtil.e("---->loadDefaultGame()-->build_default_game_id()" + gameId);
            if (TextUtils.isEmpty(gameName)){
                rl_default.setVisibility(View.GONE);
            }else {
                rl_default.setVisibility(View.VISIBLE);
                GameBean gameBean = new GameBean();
                gameBean.setName(gameName);
                gameBean.setPic_service_main(gameIcon);
                gameBean.setService_name(gameServiceName);
                gameBean.setProductid(gameId);
                gameBean.setProductcode(productCode);
                bindGame(gameBean);
            }

        }

        //有封面时显示封面
        if (!TextUtils.isEmpty(coverUrl))
            GlideUtil.loadImage(this, coverUrl, iv_cover, new RoundedCorners(ScreenUtil.dp2px(20)));
    }



    /**
     * Edit-mode labels for the title and the submit button.
     */
    private void showUpdateTitle(Intent data) {
        mBtnCommit.setText("确定");
        tv_title.setText("更新房间");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Real-name status is requested again every time the screen resumes, not only once at
        // creation.
        presenter.isRealName();

    }


    /**
     * Reports page 11 for room type 1 and 12 for any other type, then opens create mode with
     * buildType 4.
     */
    public static void startWithRoomType(Context context,int roomType){

        if (roomType == 1){
            OnLayUtils.onLayRoomHomePage(11);
        }else {
            OnLayUtils.onLayRoomHomePage(12);
        }


        Intent intent = new Intent(context,BuildRoomActivity.class);
        intent.putExtra(BUILD_TYPE_EXTRA,4);
        intent.putExtra("room_type",roomType);
        context.startActivity(intent);

    }

    /**
     * Sets game and roomGameId, saves the bean's fields as the defaults that loadGameFromIntent
     * restores, and updates the game row. The shown name is the part before '·', or before '-'
     * when splitting on '·' gives fewer than two parts: "A·B" shows "A", "C-D" shows "C", "E"
     * shows "E". The tier badge uses the low icon if the service name contains 标配, the high icon
     * if it contains 高配, and is hidden otherwise.
     */
    private void bindGame(GameBean gameBean) {
        game = gameBean;
        gameName = gameBean.getName();
        roomGameId = String.valueOf(gameBean.getProductid());
        SPUtils.put("build_default_game_name",gameBean.getName());
        SPUtils.put("build_default_game_icon",gameBean.getPic_service_main());
        SPUtils.put("build_default_game_service_name",gameBean.getService_name());
        SPUtils.put("build_default_game_id",gameBean.getProductid());
        SPUtils.put("build_default_product_code",gameBean.getProductcode());
        LogUtil.e("---->build_default_game_id()"+gameBean.getProductid());
        String[] strings = gameBean.getName().split("·");
        if (strings.length < 2) {
            strings = gameBean.getName().split("-");
        }
        tv_game_name.setText(strings[0].trim());
        GlideUtil.loadImage(this, gameBean.getPic_service_main(), iv_default);
        iv_default_type.setVisibility(View.VISIBLE);
        if (gameBean.getService_name().contains("标配")) {
            iv_default_type.setImageResource(R.mipmap.room_popup_icon_low);
        } else if (gameBean.getService_name().contains("高配")) {
            iv_default_type.setImageResource(R.mipmap.room_popup_icon_high);
        } else {
            iv_default_type.setVisibility(View.GONE);
        }
        iv_default_check.setImageResource(R.mipmap.room_popup_icon_selection);
        rl_default.setVisibility(View.VISIBLE);
    }
}
