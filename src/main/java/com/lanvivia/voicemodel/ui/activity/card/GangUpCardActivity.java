/*
 * Lets the user create or edit one card made of a game tag, a nickname and a remark, then save or
 * delete it through GangUpCardPresenter. initData reads the mode and any existing values from the
 * launching intent. The two text watchers and the tag dialog keep gameId, nickname and remark
 * cached in fields, and saving sends those cached values rather than rereading the inputs. The
 * presenter reports success through onAddSuccess or onDeleteSuccess, which set isUpdate and close
 * the screen with result code 329.
 */
package com.lanvivia.voicemodel.ui.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.CurrencyDialog;
import com.lanvivia.voicemodel.widget.dialog.GameTagsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GangUpCardActivity extends BaseActivity<GangUpCardPresenter> implements GangUpCardContract.GangUpCardView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.rl_select_card)
    RelativeLayout mRlSelectCard;
    @BindView(R.id.tv_game_tag)
    TextView mTvGameTag;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_game_des)
    EditText mEtGameDes;
    @BindView(R.id.et_remarks_des)
    EditText mEtRemarksDes;
    @BindView(R.id.tv_delete_card)
    TextView mTvDelete;
    @BindView(R.id.tv_complete_card)
    TextView mTvComplete;
    @BindView(R.id.tv_input_rule)
    TextView mTvInputRule;
    @BindView(R.id.tv_input_rule2)
    TextView mTvInputRule2;
    @BindView(R.id.ll_edit)
    LinearLayout mllEdit;

    /**
     * isEdit fixes the screen's mode for its whole life. isUpdate becomes true only after a
     * successful save or delete, and the caller receives it as the isUpdate extra.
     */
    private boolean isEdit = false;
    private boolean isUpdate = false;
    private GameTagsDialog gameTagsDialog;
    /**
     * Empty until a tag is picked or the intent supplies one; an empty value blocks saving.
     */
    private String gameId = "";
    private String nickname;
    private String remark = "";
    /**
     * Taken from the cardId extra, 0 when absent. It is sent as id only in edit mode and is the
     * card that delete targets.
     */
    private int cardId;
    private String productCode;
    private String gameName;
    private CurrencyDialog currencyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gang_up_card;
    }

    @OnClick({R.id.rl_select_card, R.id.tv_right_click, R.id.tv_delete_card, R.id.tv_complete_card})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_select_card) {
            // Tag options load asynchronously. The callback ends the progress indicator and shows
            // an error toast when pair is null. Otherwise the list in pair.second feeds a new
            // dialog. Picking a tag there sets the label, stores the product id as gameId and
            // recolors the save button.
            SocialBridge.getInstance().initGameTagOption(2, pair -> {
                stopProgress();
                if (pair == null) {
                    ToastUtil.show(Utils.getString(R.string.voice_get_game_tag_error));
                    return;
                }
                gameTagsDialog = new GameTagsDialog(this, (name, bean) -> {
                    mTvGameTag.setText(name);
                    gameId = String.valueOf(bean.getProductid());
                    updateCompleteButton();
                });
                gameTagsDialog.showGameTags(2, (List) pair.second);
            });
        } else if (id == R.id.tv_right_click || id == R.id.tv_complete_card) {

            // The right button is only greyed out, never disabled, so these checks must be
            // repeated here; the complete button saves through the same checks. nickname is the last value cached by updateCompleteButton or taken
            // from the intent.
            if (StringUtil.isEmpty(gameId)) {
                ToastUtil.show(Utils.getString(R.string.select_game_tag));
                return;
            }
            if (StringUtil.isEmpty(nickname)) {
                ToastUtil.show(Utils.getString(R.string.enter_game_nickname));
                return;
            }
            submitCard();
        } else if (id == R.id.tv_delete_card) {
            // Deletion runs only through the lambda handed to the confirmation dialog, so
            // presenter.deleteCard(cardId) runs when the dialog invokes it, not on this tap.
            currencyDialog = new CurrencyDialog(activity, Utils.getString(R.string.delete_card), Utils.getString(R.string.is_delete_card),
                    () -> presenter.deleteCard(cardId));
            currencyDialog.show();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_title.setText(R.string.add_gang_up_card);
        iv_back.setOnClickListener(v -> {
            finishWithResult();
        });

        // Missing extras give isEdit false and cardId 0. getStringExtra returns null for an absent
        // key, so gameId, nickname and remark hold null when the launcher omits them.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        productCode = getIntent().getStringExtra("productCode");
        cardId = getIntent().getIntExtra("cardId", 0);
        nickname = getIntent().getStringExtra("nickname");
        remark = getIntent().getStringExtra("remark");
        gameId = getIntent().getStringExtra("game_id");
        gameName = getIntent().getStringExtra("gameName");

        OnLayUtils.onLayGangUpClick(productCode, 604);
        if (!isEdit) {
            tv_right_click.setText(R.string.voice_add);
            tv_right_click.setTextColor(ContextCompat.getColor(this, R.color.cl_c4c4c4));
        } else {
            // Edit mode shows the ll_edit container and pre-fills the inputs with their counters;
            // for example, the nickname "abcd" shows 4/12. These setText calls run before the
            // watchers below are attached, so they do not call updateCompleteButton. The save
            // button keeps its layout color until a field is edited or a tag is picked.
            mllEdit.setVisibility(View.VISIBLE);
            mEtGameDes.setText(nickname);
            mTvInputRule.setText(nickname.length() + "/12");
            mEtRemarksDes.setText(remark);
            mTvInputRule2.setText(remark.length() + "/6");
            mTvGameTag.setText(gameName);
        }

        mEtGameDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only lengths of 12 or less refresh the counter and, through
                // updateCompleteButton, the cached nickname and remark. Longer text leaves both at
                // their previous values.
                if (s.length() < 13) {
                    mTvInputRule.setText(s.length() + "/12");
                    updateCompleteButton();
                }
            }
        });
        mEtRemarksDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule with a limit of 6: a 6-character remark shows 6/6, while a 7th
                // character changes nothing here.
                if (s.length() < 7) {
                    mTvInputRule2.setText(s.length() + "/6");
                    updateCompleteButton();
                }
            }
        });
    }

    /**
     * Called for every successful saveCard, so a successful edit also ends here and shows the
     * add-complete toast.
     */
    @Override
    public void onAddSuccess() {
        OnLayUtils.onLayGangUpClick(productCode, 602);
        ToastUtil.show(Utils.getString(R.string.add_complete));
        isUpdate = true;
        finishWithResult();
    }

    /**
     * Sends the cached fields, not the current EditText text. id, which is cardId as a string, is
     * added only in edit mode, so add requests carry no id.
     */
    private void submitCard() {
        Map<String, String> params = new HashMap<>();
        if (isEdit) {
            params.put("id", "" + cardId);
        }
        params.put("game_id", gameId);
        params.put("nickname", nickname);
        params.put("remark", remark);
        presenter.saveCard(params);
    }


    /**
     * Refreshes the cached nickname and remark from the inputs, then colors the right button. It
     * is grey while gameId or nickname is empty and blue once both are set.
     */
    private void updateCompleteButton() {
        nickname = mEtGameDes.getText().toString();
        remark = mEtRemarksDes.getText().toString();
        if (StringUtil.isEmpty(gameId) || StringUtil.isEmpty(nickname)) {
            tv_right_click.setTextColor(ContextCompat.getColor(this, R.color.cl_c4c4c4));
        } else {
            tv_right_click.setTextColor(ContextCompat.getColor(this, R.color.cl_3781FF));
        }
    }

    /**
     * The result code is always 329. isUpdate is false when the user leaves by the back icon
     * without a successful save or delete.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdate);
        setResult(329, intent);
        finish();
    }

    /**
     * Closes with isUpdate true, as onAddSuccess does, but shows no toast.
     */
    @Override
    public void onDeleteSuccess() {
        OnLayUtils.onLayGangUpClick(productCode, 605);
        isUpdate = true;
        finishWithResult();
    }
}
