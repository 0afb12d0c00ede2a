/*
 * A bottom dialog that fetches the game list over HTTP and lets the user pick one game from a
 * four-column grid. show does not display the dialog at once. It shows the host's progress
 * indicator and starts the request, and the OkHttp callback then sends message 1 (success) or 0
 * (failure) to a Handler. The Handler hides the progress indicator and, on success, shows the
 * dialog and fills the adapter. Picking an item marks it checked, notifies the listener and
 * dismisses. dismiss unbinds the views and drops the handler, so responses that arrive late send
 * nothing. The context is cast to both BaseView and Activity.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameListModel;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.ui.adapter.GameAdapter;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AllGameDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener{

    private Context context;
    private GameAdapter gameAdapter;

    private OnGameSelectedListener listener;
    private Unbinder unbinder;
    private ArrayList<GameBean> gameList;
    private GameBean selectedGame;

    @BindView(R.id.rc_game_list)
    RecyclerView rc_game_list;

    @BindView(R.id.tv_right_click)
    TextView tv_right_click;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Runs on the looper of the thread that created the Handler. Message 0 shows a failure toast;
     * message 1 shows the dialog with the loaded list.
     */
    private final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ((BaseView) context).stopProgress();
            switch (msg.what) {
                case 0:
                    ToastUtil.show("游戏列表请求失败，请稍后再试");
                    break;
                case 1:
                    try {
                        // Skips showing for a finishing activity, since adding a dialog window to
                        // it would fail.
                        if (!((Activity) context).isFinishing()) {
                            // Calls Dialog.show directly, because this class's show would start
                            // another request instead.
                            AllGameDialog.super.show();
                            gameAdapter.setNewData(gameList);
                        }
                    } catch (Exception e) {

                    }
                    break;
            }

            return false;
        }
    };

    private Handler handler = new Handler(handlerCallback);

    public AllGameDialog(@NonNull Context context) {
        super(context, R.style.dark_CommonDialog);
        this.context = context;
        initView(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // Once the handler is null, in-flight callbacks skip sending; show creates a new one.
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectGame(position);
    }

    @Override
    public void show() {
        // Recreates the handler that a previous dismiss cleared, so the dialog can be shown again.
        if (handler == null) {
            handler = new Handler(handlerCallback);
        }
        ((BaseView) context).showProgress();
        loadGames();
    }

    private void loadGames() {
        // Each request gets a fresh list. The callback appends to it on the network thread before
        // sending message 1.
        gameList = new ArrayList<>();
        Request request = new Request.Builder()
                .url(ApiUrls.liveBaseUrl + "api/base/game")
                .get()
                .build();
        ApiClient.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("游戏列表请求失败，请稍后再试", e.toString());
                // The handler is read once into a local, so a concurrent dismiss cannot null it
                // between the check and the send.
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessage(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Handler h = handler;
                try {
                    GameListModel gameListModel = JsonUtil.fromJson(response.body().string(), GameListModel.class);
                    // A success message is sent only when the parsed model and its data are present;
                    // otherwise a failure message is sent. Nothing is sent once the dialog is dismissed.
                    if (gameListModel != null && gameList != null && h != null && gameListModel.getData() != null) {
                        gameList.addAll(gameListModel.getData().getList());
                        h.sendEmptyMessage(1);
                    } else if (h != null) {
                        h.sendEmptyMessage(0);
                    }
                } catch (IOException e) {
                    if (h != null) {
                        h.sendEmptyMessage(0);
                    }
                }
            }
        });
    }


    private void setupWindow() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog is a fixed 600dp tall, full screen width, and anchored to the bottom.
        params.height = ScreenUtil.dp2px(600f);
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        // Removing the decor view padding lets the content reach the screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_all_game, null);
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        tv_right_click.setVisibility(View.GONE);
        tv_title.setText(Utils.getString(R.string.voice_text_room_theme));
        gameAdapter = new GameAdapter();
        rc_game_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rc_game_list.setAdapter(gameAdapter);
        // Item clicks go to onItemClick, which forwards the adapter position to selectGame.
        gameAdapter.setOnItemClickListener(this);
        iv_back.setOnClickListener(view1 -> {
            dismiss();
        });

        setupWindow();
    }

    public void setOnGameSelectedListener(OnGameSelectedListener listener) {
        this.listener = listener;
    }

    private void selectGame(int position) {
        // The loop marks only the clicked position as checked and clears the rest. It keeps
        // running after dismiss, so for position 2 of 5, items 0 and 1 are cleared, item 2 is
        // checked, reported and dismissed, and items 3 and 4 are still cleared.
        for (int i = 0; i < gameList.size(); i++) {
            if (i == position) {
                gameList.get(i).setCheck(true);
                selectedGame = gameList.get(i);
                if (listener != null) {
                    listener.onGameSelected(selectedGame);
                }
                dismiss();
            } else {
                gameList.get(i).setCheck(false);
            }
        }
    }

    public interface OnGameSelectedListener {
        void onGameSelected(GameBean game);
    }

}
