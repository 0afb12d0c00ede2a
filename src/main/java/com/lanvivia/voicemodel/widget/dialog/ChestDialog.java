/*
 * Bottom-anchored dialog that shows chest slots, padded to six, as a horizontal row or a 3-column
 * grid, and drives them from the countdown callbacks that SocialBridge delivers. Those callbacks
 * all act on currentIndex. onTick writes remaining time into the empty slot there, onFinish stops
 * those writes, and onFinishWithData drops a delivered chest into that slot and moves on. Tapping
 * a pending chest spins its iv_bg view, then openChest sends the request, swaps in the returned
 * chest and reports remaining or finished chests to a VoiceContract.View host. The timer callback
 * is set in onCreate and removed in dismiss.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.ChestModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.ui.adapter.ChestAdapter;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.layoutmannage.FixGridLayoutManager;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChestDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener, ITimerCallback {
    @BindView(R.id.rv_chest)
    RecyclerView mRvChest;
    /**
     * Dialog-owned copies that ChestAdapter renders. Slots are replaced in place by index and then
     * redrawn with notifyItemChanged, and each entry's chestIndex is kept equal to its position.
     */
    private List<ChestModel> chestModels = new ArrayList<>(6);
    private Context context;
    // 指明当前绑定宝箱所在的列表index
    private int currentIndex = 0;
    /**
     * Set by onFinish and cleared by onFinishWithData. While it is true, onTick stops pushing
     * remaining time to the adapter.
     */
    private boolean countdownFinished = false;

    private ChestAdapter adapter;
    // Ids of chests whose open animation or request is running, so a chest opens once.
    private final Set<Integer> openingIds = new HashSet<>();
    private final Unbinder unbinder;
    private boolean horizontal = false;

    /**
     * Each incoming chest is copied into a new ChestModel with its id, status and reward, and the
     * spin flag is on only when it has no reward yet. The list is then padded up to six with
     * placeholders that carry only an index, and currentIndex ends on the first placeholder, the
     * slot the countdown fills next.
     */
    public ChestDialog(@NonNull Context context, List<ChestModel> chestModels, boolean horizontal) {
        super(context, R.style.CommonDialog);
        this.horizontal = horizontal;
        setContentView(R.layout.dialog_chest_list);
        this.context = context;
        unbinder = ButterKnife.bind(this);

        // A null list is treated the same as an empty one: six placeholders are added and
        // currentIndex stays at 0.
        int size = chestModels == null ? 0 : chestModels.size();
        if (size == 0) {
            for (int i = 0; i < 6; i++) {
                ChestModel model = new ChestModel();
                model.setChestIndex(i);
                this.chestModels.add(model);
            }
        } else {
            currentIndex = 0;
            ChestModel chestCopy;
            for (ChestModel chestModel : chestModels) {
                chestCopy = new ChestModel();
                chestCopy.setChestIndex(currentIndex);
                chestCopy.setId(chestModel.getId());
                chestCopy.setStatus(chestModel.getStatus());
                chestCopy.setReward(chestModel.getReward());
                chestCopy.setAnimate(chestCopy.getReward() == null);
                this.chestModels.add(chestCopy);
                currentIndex++;
            }
            // With two incoming chests currentIndex is 2 after copying, so placeholders fill slots
            // 2 to 5 and the countdown starts at slot 2.
            for (int i = currentIndex; i < 6; i++) {
                ChestModel model = new ChestModel();
                model.setChestIndex(i);
                this.chestModels.add(model);
            }
            // Reached only when six or more chests were passed. Six chests give currentIndex 6,
            // which is clamped to 5 so later get and set calls stay in range; eight chests give 7.
            if (currentIndex >= this.chestModels.size()) {
                currentIndex = this.chestModels.size() - 1;
            }
        }

    }

    /**
     * Clears the bindings and unregisters from SocialBridge, so ticks and deliveries no longer
     * reach the dialog after it closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Utils.safeUnbind(unbinder);
        SocialBridge.getInstance().removeTimerCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        // The adapter is built on chestModels itself, so a set call on that list followed by
        // notifyItemChanged is what refreshes a cell. onTick and onFinishWithData return early
        // while adapter is still null.
        adapter = new ChestAdapter(chestModels);
        adapter.setOnItemClickListener(this);
        if (horizontal) {
            // 水平排列
            mRvChest.setLayoutManager(new FixLinearManager(context, FixLinearManager.HORIZONTAL, false));
        } else {
            mRvChest.setLayoutManager(new FixGridLayoutManager(context, 3));
        }
        mRvChest.setAdapter(adapter);
        // 设置定时器监听
        SocialBridge.getInstance().setCheckTimerCallback(this);
    }

    /**
     * Marks the countdown for the current slot as done, so onTick stops writing time into it until
     * onFinishWithData resets the flag.
     */
    @Override
    public void onFinish() {
        countdownFinished = true;
    }

    /**
     * Ignores anything that is not a ChestModel. The delivered chest takes the slot at
     * currentIndex and is redrawn. currentIndex then moves to the next slot unless it is already
     * on the adapter's last position, where it stays, so later deliveries overwrite that slot.
     */
    @Override
    public void onFinishWithData(Object val) {
        if (adapter == null || !(val instanceof ChestModel)) {
            return;
        }
        ChestModel chestModel = (ChestModel) val;
        chestModel.setChestIndex(currentIndex); // 设置下当前的列表索引
        chestModel.setAnimate(chestModel.getReward() == null);
        int itemCount = adapter.getItemCount();

        chestModels.set(currentIndex, chestModel);
        adapter.notifyItemChanged(currentIndex);

        // index 只有到达第五个才算结束
        if (currentIndex < itemCount - 1) {
            currentIndex++;
        }
        // Re-enables tick updates for the slot that the countdown now targets.
        countdownFinished = false;
    }

    /**
     * Only a pending chest with a nonzero id is opened, because id 0 marks a placeholder. The
     * openingIds guard turns repeated taps on the same chest into no-ops until its request
     * succeeds or fails.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChestModel chestModel = chestModels.get(position);
        int id = chestModel.getId();
        // 宝箱状态 0, 待开 1已领
        int status = chestModel.getStatus();
        if (id == 0 || status != 0) { //空的宝箱
            return;
        }
        if (!openingIds.add(id)) {
            return;
        }
        // 开启动画并 执行领取动画
        playOpenAnimation(view.findViewById(R.id.iv_bg), position, chestModel);
    }

    /**
     * Remaining time is written only while the slot at currentIndex is still empty. Once a chest
     * fills that slot, its display is left alone.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (adapter == null || countdownFinished) {
            return;
        }
        if (chestModels.get(currentIndex).getId() == 0) {
            adapter.updateTime(millisUntilFinished, currentIndex);
        }
    }

    /**
     * Requests the open for the chest's id and applies the reply to the slot at position. Both
     * callbacks first release the id from openingIds, so the chest can be tapped again, including
     * when the reply carries no chest.
     */
    public void openChest(int position, ChestModel chestModel) {
        SocialBridge.getInstance().openChest(chestModel.getId(), new CommonSubscriber<RespResult<ChestModel>>() {
            @Override
            public void onError(Throwable t) {
                openingIds.remove(chestModel.getId());
                super.onError(t);
            }

            @Override
            public void onNext(@NonNull RespResult<ChestModel> result) {
                openingIds.remove(chestModel.getId());
                ChestModel model = result.getIncludeNull();
                if (model == null) return;
                // Only a chest that came back with a reward is reported, and only when the host
                // context implements VoiceContract.View, which supplies the product code.
                if (model.getReward() != null) {
                    // 上传打开宝箱的打点
                    model.getReward();
                    if (context instanceof VoiceContract.View) {
                        OnLayUtils.uploadChestOpen(
                                ((VoiceContract.View) context).getProductCode(), position, model);
                    }
                }
                // The returned model replaces the tapped slot and takes that position as its
                // chestIndex.
                model.setChestIndex(position);
                chestModels.set(position, model);
                adapter.notifyItemChanged(position);
                // Scans every slot after the update. Each pending slot with a nonzero id sends
                // notifyConsumeChest(true) to the host, and any pending slot, placeholder or not,
                // clears both flags. The two flags are always cleared together, so the checks
                // below come to one outcome: no pending slots gives notifyChestAllOpen, otherwise
                // the host gets notifyConsumeChest(false).
                boolean allOpen = true, allNoOpen = true;
                for (ChestModel m : chestModels) {
                    if (m.getStatus() == 0) {
                        if (m.getId() != 0) {
                            if (context instanceof VoiceContract.View) {
                                ((VoiceContract.View) context).notifyConsumeChest(true);
                            }
                        }
                        allOpen = false;
                        allNoOpen = false;
                    }
                }
                if (allOpen)//全部已领
                    if (context instanceof VoiceContract.View) {
                        ((VoiceContract.View) context).notifyChestAllOpen();
                    }
                if (!allNoOpen)//有没打开的
                {
                    if (context instanceof VoiceContract.View) {
                        ((VoiceContract.View) context).notifyConsumeChest(false);
                    }
                }
            }
        });
    }

    /**
     * Spins the view one full turn about its centre over 1500 ms and hides it when the spin ends.
     * Only then is the open request sent, so the request follows the animation.
     */
    private void playOpenAnimation(View v, final int position, final ChestModel model) {
        v.setVisibility(View.VISIBLE);
        RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setFillAfter(false);
        ra.setDuration(1500);
        v.startAnimation(ra);
        ra.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.INVISIBLE);
                v.clearAnimation();
                openChest(position, model);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
