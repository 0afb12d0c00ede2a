/*
 * Shows a bottom-sheet dialog where the user picks one game or tag, either from lists fetched over
 * HTTP or from lists the caller passes in. One of showWithType, showTagDialog or showGameTags
 * fills the lists and then calls show. The network callbacks run off the UI thread, append to the
 * shared bean lists and post a message to the handler, which renders labels into the flow layouts.
 * A click position in a flow layout indexes back into the bean list its labels were built from,
 * and a click reports that bean to the listener and dismisses. Typing in the search box filters
 * the current full list by name and swaps the default sections for a result section.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.GameBean;
import com.lanvivia.voicemodel.model.GameListModel;
import com.lanvivia.voicemodel.model.GameTagModel;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// 类别：1游戏，2，房间
public class GameTagsDialog extends Dialog {
    private static final String TAG = "GameTagsDialog";
    /**
     * Receives the chosen label and bean; with no listener, clicks neither report nor dismiss.
     */
    private GameTagsDialog.OnTagSelectedListener listener;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_used)
    TextView tv_used;
    @BindView(R.id.view_tag)
    View view_tag;
    @BindView(R.id.tv_flowAll)
    TextView tv_flowAll;
    @BindView(R.id.flow_view1)
    FlowLayout flow_view1;//常用
    @BindView(R.id.flow_view2)
    FlowLayout flow_view2;//所有
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.flow_view3)
    FlowLayout flow_view3;//搜索
    @BindView(R.id.et_search)
    EditText mEtSearch;

    private Unbinder unbinder;
    private Context context;
    /**
     * Frequently used entries shown in flow_view1, filled by requestGameTags or showTagDialog; a
     * flow_view1 click position indexes into this list.
     */
    private List<GameBean> gameBeans = new ArrayList<>();
    /**
     * Full list for the room variant, filled by requestGameList, showTagDialog or showGameTags;
     * flow_view2 clicks and searches use it when tabType is not 1.
     */
    private List<GameBean> gameListBeans = new ArrayList<>();
    /**
     * Full tag list for the game variant, possibly headed by a synthetic no-service entry;
     * flow_view2 clicks and searches use it when tabType is 1.
     */
    private List<GameBean> tagBeans = new ArrayList<>();

    /**
     * Labels of the current search hits, kept in the same order as searchResults so a flow_view3
     * click position maps to the matching bean.
     */
    private List<String> searchLabels;
    private List<GameBean> searchResults;

    /**
     * Picks which full list search, rendering and clicks use: 1 means tagBeans, anything else
     * gameListBeans.
     */
    private int tabType = 1;
    /**
     * When 3, every fill path keeps only beans whose getIs_replay() is 1; in showTagDialog a value
     * of 1 also adds the no-service entry to tagBeans.
     */
    private int filterType;

    /**
     * Inflation and binding must come before setupWindow and setupSearchListener, since the
     * listener attaches to the bound mEtSearch. Nothing is loaded here; a show method must be
     * called next.
     */
    public GameTagsDialog(Context context, GameTagsDialog.OnTagSelectedListener listener) {
        super(context, R.style.dark_CommonDialog);
        this.listener = listener;
        this.context = context;
        initView(context);
        setupWindow(context);
        setupSearchListener();
    }

    @Override
    public void dismiss() {
        // The window goes first, then the bindings are released and pending handler messages
        // dropped. Setting handler to null makes late network callbacks skip posting, because each
        // one copies the field into a local and checks it for null.
        super.dismiss();
        // ButterKnife's unbind throws IllegalStateException when bindings are already cleared, as
        // on a second dismiss; this catch absorbs it.
        try {
            if (unbinder != null)
                unbinder.unbind();

            if (flow_view1 != null)
                flow_view1.removeAllViews();

            if (flow_view2 != null)
                flow_view2.removeAllViews();

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.to_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_back:
                dismiss();
                break;
            case R.id.tv_search:
                // The search button only repeats the search for non-empty text; clearing is
                // already handled by the text watcher.
                String text = mEtSearch.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    searchTags(text);
                }
                break;
            default:
                break;
        }
    }


    // 获取控件
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_tags, null);
        setContentView(view);
        // Binding fills the @BindView fields and wires onClick for the back and search views; the
        // returned Unbinder is released in dismiss.
        unbinder = ButterKnife.bind(this, view);
    }

    private void setupSearchListener() {
        // searchLabels is created here so searchTags can add to it directly; searchResults is
        // created lazily in searchTags.
        if (searchLabels == null) {
            searchLabels = new ArrayList<>();
        }
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box restores the default sections; non-empty text is handled in
                // afterTextChanged.
                if (TextUtils.isEmpty(s.toString())) {
                    showSearchResult(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves text in the box re-runs the search, so results follow
                // each keystroke.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchTags(s.toString());
                }
            }
        });
    }

    // 获取屏幕参数，设置Dialog属性
    private void setupWindow(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Two thirds of the real screen height, e.g. 2400 px gives 1600 px, at full width and
        // anchored to the bottom; removing decor padding lets the sheet reach the screen edges.
        params.height = ScreenUtil.getRealHeight(context) * 2 / 3;
        params.width = ScreenUtil.getScreenW();
        params.gravity = Gravity.BOTTOM;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(params);
    }

    // 向服务器请求服务列表
    private void requestGameList() {
        // Fetches the full room list asynchronously; hits are appended to gameListBeans and
        // message 2 asks the handler to render them on the UI thread, while failure or an unusable
        // body posts message 0.
        OkHttpClient client = ApiClient.getHttpClient();
        String url = ApiUrls.liveBaseUrl + "api/base/game";
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("服务列表请求失败，请稍后再试", e.toString());
                // Read into a local because dismiss may set the field to null meanwhile; a null
                // handler means the dialog is gone and nothing is posted.
                Handler handler = GameTagsDialog.this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GameListModel resultModel = null;
                Handler handler = GameTagsDialog.this.handler;
                try {
                    resultModel = JsonUtil.fromJson(response.body().string(), GameListModel.class);
                    if (resultModel != null && gameListBeans != null && handler != null && resultModel.getData() != null) {
                        ArrayList<GameBean> arrayList = resultModel.getData().getList();
                        LogUtil.d(TAG, "获取所有服务---%d", filterType);
                        // Filter type 3 keeps only beans with getIs_replay() equal to 1, e.g. of
                        // three items flagged 1, 0, 1 two are appended.
                        if (filterType == 3) {
                            for (GameBean item : arrayList) {
                                if (item.getIs_replay() == 1) {
                                    gameListBeans.add(item);
                                }
                            }
                        } else {
                            gameListBeans.addAll(arrayList);
                        }
                        handler.sendEmptyMessage(2);
                    } else if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (IOException e) {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    // 向服务器请求常用服务和标签
    private void requestGameTags(int type) {
        // Fetches the frequent entries for the given type into gameBeans and posts message 1 so
        // the handler renders them in flow_view1.
        OkHttpClient client = ApiClient.getHttpClient();
        String url = ApiUrls.liveBaseUrl + "api/base/game/tags/" + type;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("游戏列表请求失败，请稍后再试", e.toString());

                Handler handler = GameTagsDialog.this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GameTagModel resultModel = null;
                Handler handler = GameTagsDialog.this.handler;
                try {
                    resultModel = JsonUtil.fromJson(response.body().string(), GameTagModel.class);
                    // A null model or empty data returns without posting any message, so no toast
                    // appears and flow_view1 stays as it was.
                    if (resultModel == null)
                        return;
                    if (ListUtil.isEmpty(resultModel.getData()))
                        return;
                    if (handler != null) {
                        ArrayList<GameBean> arrayList = resultModel.getData();
                        if (filterType == 3) {
                            for (GameBean item : arrayList) {
                                if (item.getIs_replay() == 1) {
                                    gameBeans.add(item);
                                }
                            }
                        } else {
                            gameBeans.addAll(arrayList);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }

    /**
     * Matches by case-insensitive substring on getName(), e.g. text "ab" matches "Abc" but not
     * "xyz". Both result lists are cleared first, so each call reflects only the current text.
     */
    private void searchTags(String text) {
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }
        searchResults.clear();

        if (searchLabels != null) {
            searchLabels.clear();
        }

        // This local shadows the gameBeans field; the frequent entries are never searched.
        List<GameBean> gameBeans;
        if (tabType == 1) { // 游戏
            gameBeans = tagBeans;
        } else { // 房间
            gameBeans = gameListBeans;

        }
        if (gameBeans != null && gameBeans.size() > 0) {
            int size = gameBeans.size();
            for (int i = 0; i < size; i++) {
                GameBean gameBean = gameBeans.get(i);
                String tag = gameBean.getName();
                String lowerTag = tag.toLowerCase();
                // Both sides are lowercased with the device's default locale.
                String lowerText = text.toLowerCase();
                if (lowerTag.contains(lowerText)) {
                    searchLabels.add(tag);
                    searchResults.add(gameBeans.get(i));
                }
            }
            // Results are shown only when something matched; otherwise the default sections
            // return.
            if (searchLabels.size() > 0) {
                showSearchResult(true);
            } else {
                showSearchResult(false);
            }
        } else {
            showSearchResult(false);
        }

    }

    /**
     * true hides the frequent and full sections and shows flow_view3 filled from searchLabels;
     * false does the reverse. flow_view3 is emptied in both cases so stale hits never remain.
     */
    private void showSearchResult(boolean showFlow3) {
        if (flow_view3 != null) {
            flow_view3.removeAllViews();
        }
        if (showFlow3) {
            ViewUtil.setGone(true, tv_used, flow_view1, view_tag, tv_flowAll, flow_view2);
            ViewUtil.setGone(false, flow_view3, tvSearchResult);
            flow_view3.setLables(searchLabels);
        } else {
            ViewUtil.setGone(false, tv_used, flow_view1, view_tag, tv_flowAll, flow_view2);
            ViewUtil.setGone(true, flow_view3, tvSearchResult);
        }
    }

    /**
     * Must be called before a show method, because the filter is read while the lists are filled;
     * without a call it stays 0, which keeps every item.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * Created with the looper of the thread that builds the dialog, so messages posted from
     * OkHttp's background callbacks are handled there and may touch views. Message 0 shows an
     * error toast, 1 renders the frequent list and 2 the full list for the current tabType. Every
     * message first stops the host's progress indicator, so the context must be a BaseView.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ((BaseView) context).stopProgress();
            switch (msg.what) {
                case 0:
                    ToastUtil.show(R.string.voice_get_game_tag_error);
                    break;
                case 1: {
                    // If the host activity is finishing, rendering is skipped.
                    if (((Activity) context).isFinishing()) {
                        return false;
                    }
                    List<String> labels = new ArrayList<>();
                    for (int i = 0; i < gameBeans.size(); i++) {
                        labels.add(gameBeans.get(i).getGame_name());
                        // Each bean's name is overwritten with its game name so the bean passed to
                        // the listener carries the same text as its label.
                        gameBeans.get(i).setName(gameBeans.get(i).getGame_name());
                    }
                    flow_view1.removeAllViews();
                    flow_view1.setLables(labels);
                    tv_used.setVisibility(View.VISIBLE);
                    view_tag.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    try {
                        if (((Activity) context).isFinishing()) {
                            return false;
                        }
                        List<String> labels = new ArrayList<>();
                        if (tabType == 1) {
                            // Labels are built in list order, so a flow_view2 click position
                            // indexes the same list.
                            for (int i = 0; i < tagBeans.size(); i++) {
                                labels.add(tagBeans.get(i).getName());
                            }
                            flow_view2.removeAllViews();
                            flow_view2.setLables(labels);
                        } else if (tabType == 2) {
                            for (int i = 0; i < gameListBeans.size(); i++) {
                                labels.add(gameListBeans.get(i).getName());
                            }
                            flow_view2.removeAllViews();
                            flow_view2.setLables(labels);
                        }
                    } catch (Exception e) {

                    }
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Shows the picker without the "no service needed" entry.
     */
    public void showWithType(int type) {
        showWithType(type, 0);
    }

    @Deprecated
    public void showWithType(int type, final int tag) { // tag标记(是否显示“无需服务”) 1：显示，其他：不显示
        // Sets the titles for the chosen type, starts the loads, attaches click handlers and shows
        // the dialog at once; the lists fill in as the handler receives results. Type 1 loads all
        // tags plus the frequent tags, type 2 the room list plus the frequent entries, and any
        // other type only requests the frequent list for that value.
        tabType = type;
        if (type == 1) {
            tv_name.setText(R.string.tv_game_tag1);
            tv_tip.setText(R.string.voice_dialog_Tip);
            tv_flowAll.setText(R.string.voice_dialog_game_tags);
            // The synthetic no-service entry (id 0, code "0") is added before requestAllTags
            // appends to tagBeans, so it becomes the first label in flow_view2.
            if (tag == 1) {
                GameBean gameBean = new GameBean();
                gameBean.setProductid(0);
                gameBean.setProductcode("0");
                gameBean.setName(Utils.getString(R.string.voice_text_no_need_service));
                tagBeans.add(gameBean);
            }
            requestAllTags();
        } else if (type == 2) {
            tv_name.setText(R.string.voice_dialog_game1);
            tv_tip.setText(R.string.voice_dialog_game2);
            tv_flowAll.setText(R.string.voice_dialog_game3);
            requestGameList();
        }
        requestGameTags(type);

        //点击
        //常用
        flow_view1.setOnItemClickListener((text, position) -> {
            // The position indexes gameBeans because flow_view1 labels were built from it in
            // order; notifySelected dismisses, so this is the last click handled.
            notifySelected(text, gameBeans.get(position));
            OnLayUtils.onLayTabRoomDetail("", 0, type == 1 ? 208 : 210, 0);
        });

        //所有
        flow_view2.setOnItemClickListener((text, position) -> {
            // type is captured from this call, so the list chosen here does not follow later
            // changes to tabType.
            if (type == 1) {
                notifySelected(text, tagBeans.get(position));
            } else {
                notifySelected(text, gameListBeans.get(position));
            }
        });

        //搜索
        flow_view3.setOnItemClickListener((text, position) ->
                notifySelected(text, searchResults.get(position))
        );

        // Shown immediately; until responses arrive the flow layouts keep whatever they held
        // before.
        show();
    }


    public void showTagDialog(List<GameBean> game, List<GameBean> tags, int type) {
        // Fills all lists synchronously from caller data, game for the frequent section and tags
        // for the full one, then shows the dialog without any network request. The two branches in
        // each loop add the same item, so the loops drop non-replay items when filterType is 3 and
        // keep all items otherwise.
        tabType = type;

        List<String> tagList = new ArrayList<>();
        if (type == 1) {
            tv_name.setText(R.string.tv_game_tag1);
            tv_tip.setText(R.string.voice_dialog_Tip);
            tv_flowAll.setText(R.string.voice_dialog_game_tags);
            // Here the no-service entry depends on filterType being 1 rather than on a separate
            // flag.
            if (filterType == 1) {
                GameBean gameBean = new GameBean();
                gameBean.setProductid(0);
                gameBean.setProductcode("0");
                gameBean.setName(Utils.getString(R.string.voice_text_no_need_service));
                tagBeans.add(gameBean);
            }

            for (GameBean item : tags) {
                if (item.getIs_replay() == 1 && filterType == 3) {
                    tagBeans.add(item);
                    tagList.add(item.getName());
                } else if (filterType != 3){
                    tagBeans.add(item);
                    tagList.add(item.getName());
                }

            }
        } else if (type == 2) {
            tv_name.setText(R.string.voice_dialog_game1);
            tv_tip.setText(R.string.voice_dialog_game2);
            tv_flowAll.setText(R.string.voice_dialog_game3);

            for (GameBean item : tags) {
                if (item.getIs_replay() == 1 && filterType == 3) {
                    gameListBeans.add(item);
                    tagList.add(item.getName());
                } else if (filterType != 3) {
                    gameListBeans.add(item);
                    tagList.add(item.getName());
                }
            }
        }

        List<String> gameList = new ArrayList<>();
        for (GameBean item : game) {
            if (filterType == 3 && item.getIs_replay() == 1) {
                // The name is copied from the game name before storing, as handler message 1 does
                // for fetched beans.
                item.setName(item.getGame_name());
                gameBeans.add(item);
                gameList.add(item.getName());
            } else if (filterType != 3){
                item.setName(item.getGame_name());
                gameBeans.add(item);
                gameList.add(item.getName());
            }
        }
        flow_view1.removeAllViews();
        flow_view1.setLables(gameList);
        tv_used.setVisibility(View.VISIBLE);
        view_tag.setVisibility(View.VISIBLE);

        // Any type other than 1 or 2 leaves flow_view2 untouched.
        if (type == 1) {
            flow_view2.removeAllViews();
            flow_view2.setLables(tagList);
        } else if (type == 2) {
            flow_view2.removeAllViews();
            flow_view2.setLables(tagList);
        }

        //点击
        //常用
        flow_view1.setOnItemClickListener((text, position) -> {
            notifySelected(text, gameBeans.get(position));
            OnLayUtils.onLayTabRoomDetail("", 0, type == 1 ? 208 : 210, 0);
        });

        //所有
        flow_view2.setOnItemClickListener((text, position) -> {
            if (type == 1) {
                notifySelected(text, tagBeans.get(position));
            } else {
                notifySelected(text, gameListBeans.get(position));
            }
        });

        //搜索
        flow_view3.setOnItemClickListener((text, position) ->
                notifySelected(text, searchResults.get(position))
        );

        show();
    }

    public void showGameTags(int type, List<GameBean> games) {
        // Renders only the caller's list into flow_view2, without network calls, and hides the
        // tip; the titles and frequent section are left as laid out. Items are appended to
        // gameListBeans in order, so a click position indexes the matching bean, and filterType is
        // not applied.
        tabType = type;
        tv_tip.setVisibility(View.GONE);
        tv_flowAll.setText(R.string.voice_dialog_game3);
        List<String> labels = new ArrayList<>(games.size());
        for (GameBean gameBean : games) {
            gameListBeans.add(gameBean);
            labels.add(gameBean.getName());
        }
        flow_view2.setLables(labels);
        flow_view2.setOnItemClickListener((text, position) -> notifySelected(text, gameListBeans.get(position)));
        show();
    }


    private void notifySelected(String text, GameBean gameBean) {
        // Reports the choice and then dismisses, which releases the bindings, so no further clicks
        // are handled.
        if (null != listener) {
            listener.onTagSelected(text, gameBean);
            dismiss();
        }
    }

    public interface OnTagSelectedListener {
        void onTagSelected(String text, GameBean gameBean);
    }


    private void requestAllTags() {
        // Fetches every tag for the game variant into tagBeans, after any synthetic no-service
        // entry already there, and posts message 2 to render flow_view2, or 0 on failure or an
        // unusable body.
        OkHttpClient client = ApiClient.getHttpClient();
        String url = ApiUrls.liveBaseUrl + "api/base/game/all/tags";
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("游戏列表请求失败，请稍后再试", e.toString());
                Handler handler = GameTagsDialog.this.handler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GameTagModel resultModel;
                Handler handler = GameTagsDialog.this.handler;
                try {
                    resultModel = JsonUtil.fromJson(response.body().string(), GameTagModel.class);
                    if (resultModel != null && tagBeans != null && handler != null && resultModel.getData() != null) {
                        ArrayList<GameBean> arrayList = resultModel.getData();
                        if (filterType == 3) {
                            for (GameBean item : arrayList) {
                                if (item.getIs_replay() == 1) {
                                    tagBeans.add(item);
                                }
                            }
                        } else {
                            tagBeans.addAll(arrayList);
                        }
                        handler.sendEmptyMessage(2);
                    } else if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (IOException ignored) {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
    }
}
