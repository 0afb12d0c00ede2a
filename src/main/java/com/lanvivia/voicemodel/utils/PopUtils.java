/*
 * Builds the app's anchored popup menus: room-creation menus, a scratch tip, message and
 * conversation action menus, and gift-count or gift-group pickers. Each show method inflates a
 * layout, wraps it in a PopupWindow, measures content where the offset needs its size, shows it
 * relative to an anchor view and returns it. Several methods dim the host Activity window through
 * setBackgroundAlpha and restore full opacity from the dismiss listener. Room-creation choices go
 * through prepareBuildGameRoom, which asks the server's white-list endpoint before opening
 * BuildRoomActivity or showing a refusal dialog. Picker choices are reported back through an
 * ILuckyCount listener.
 */
package com.lanvivia.voicemodel.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.ILuckyCount;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.component.ProgressHelper;
import com.lanvivia.voicemodel.model.GiftGroupConfigModel;
import com.lanvivia.voicemodel.model.WhiteListModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.adapter.GiftGroupAdapter;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;

import java.util.List;

public class PopUtils {
    private static final String TAG = "PopUtils";

    /**
     * Reverses the fan-out animation from showNewBuildPop: each icon slides from its offset
     * (marginRight, twice it, three times it) back to 0 over 300 ms, and the popup is dismissed
     * only when the set ends, so the icons visibly return first.
     */
    private static void animatorEnd(PopupWindow pop, ImageView ivRelay, ImageView ivVoice, ImageView ivLive, int marginRight) {
        ObjectAnimator listenRelay = ObjectAnimator.ofFloat(ivRelay, "translationX", marginRight, 0);
        ObjectAnimator listenClickVoice = ObjectAnimator.ofFloat(ivVoice, "translationX", marginRight * 2, 0);
        ObjectAnimator listenClickLive = ObjectAnimator.ofFloat(ivLive, "translationX", marginRight * 3, 0);
        AnimatorSet set = new AnimatorSet();
        set.play(listenRelay).with(listenClickVoice).with(listenClickLive);
        set.setDuration(300);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pop.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Shows the progress loader, then queries the white-list endpoint. The loader is stopped in
     * onNext. Code 100 with a non-null model whose result is true opens BuildRoomActivity for
     * roomType. Code 100 otherwise shows the no-build dialog, and any other code toasts the server
     * message.
     */
    public static void prepareBuildGameRoom(Context context, int roomType) {
        ProgressHelper.instance().startLoad();
        ApiClient.getInstance().getBaseApi(0)
                .isWhiteList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<WhiteListModel>>() {
                    @Override
                    public void onNext(DLApiResponse<WhiteListModel> response) {
                        ProgressHelper.instance().stopLoad();
                        if (response.getCode() == 100) {
                            WhiteListModel isMobile = response.getTemp();
                            if (isMobile != null && isMobile.result) {
                                BuildRoomActivity.startForRoomType(context, roomType);
                            } else {
                                DialogUtils.showNoGameBuildDialog();
                            }

                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Dims or restores the whole host window; alpha runs from 0 (transparent) to 1 (opaque). The
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void setBackgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Dims the window to 0.5 and shows the three-option build menu under the anchor. Its dismiss
     * listener restores alpha 1.
     */
    public static PopupWindow showBuildPop(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.build_room, null);
        TextView tvBuild = contentView.findViewById(R.id.build_voice);
        TextView tvBuildRoom = contentView.findViewById(R.id.build_game);
        TextView tvBuildRelay = contentView.findViewById(R.id.build_game_relay);
        setBackgroundAlpha(context, 0.5f);
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //测量PopupWindow的布局
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        // An ACTION_OUTSIDE touch dismisses the popup and is consumed; other touches pass through
        // to the content.
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    v.performClick();
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Right-aligns the popup 12 dp inside the anchor's right edge. Content is measured first
        // so its width is known. Example: anchor 100 px, content 300 px, 12 dp = 24 px gives x =
        // 100 - 300 - 24 = -224.
        int xOffect = anchorView.getWidth() - contentView.getMeasuredWidth() - ScreenUtil.dp2px(12f);
        pop.showAsDropDown(anchorView, xOffect, 0);
        // Game room (type 2): records an event, then runs the second tracking call and the
        // white-list check through App.execute.
        tvBuildRoom.setOnClickListener(v -> {
            pop.dismiss();

            OnLayUtils.onLayGreytestPopup(0);
            App.execute(new Runnable() {
                @Override
                public void run() {
                    OnLayUtils.onLayTabRoomDetail("",0, 202,0);
                    prepareBuildGameRoom(context, 2);
                }
            });
        });
        // Relay room (type 3) goes straight to the white-list check with no tracking.
        tvBuildRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                prepareBuildGameRoom(context, 3);
            }
        });
        // Voice room (type 1) opens BuildRoomActivity directly, without the white-list check.
        tvBuild.setOnClickListener(v -> {
            pop.dismiss();
            OnLayUtils.onLayTabRoomDetail("",0, 201,0);
            BuildRoomActivity.startForRoomType(context, 1);
        });

        pop.setOnDismissListener(() -> setBackgroundAlpha(context, 1f));
        return pop;
    }

    public static PopupWindow showScratchPop(Context context, View anchor) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popu_scratch_tip, null);
        setBackgroundAlpha(context, 0.7f);
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //测量PopupWindow的布局
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    v.performClick();
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Places the tip to the right of the anchor. With y = -1.5 times the anchor's measured
        // height, an anchor 80 px tall gives y = -120, so the tip's top sits 40 px above the
        // anchor's top.
        pop.showAsDropDown(anchor, anchor.getWidth(), -(anchor.getMeasuredHeight() / 2 + anchor.getMeasuredHeight()));
        //设置pop关闭监听，用于改变背景透明度

        pop.setOnDismissListener(() -> setBackgroundAlpha(context, 1f));
        return pop;
    }

    /**
     * Variant build menu in which the voice, live and relay icons fan out leftward from the anchor
     * by animation; the close icon animates them back before dismissing.
     */
    public static PopupWindow showNewBuildPop(Context context, View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.build_room_new, null);
        ImageView ivVoice = contentView.findViewById(R.id.iv_build_voice);
        ImageView ivLive = contentView.findViewById(R.id.iv_build_live);
        ImageView ivRelay = contentView.findViewById(R.id.iv_build_relay);
        ImageView ivClose = contentView.findViewById(R.id.iv_build_close);
        setBackgroundAlpha(context, 0.6f);
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Turns off the window's enter and exit animation, so the translation animation below is
        // the only motion.
        pop.setAnimationStyle(0);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setTouchable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    v.performClick();
                    pop.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Negative y equal to the anchor's height aligns the popup's top with the anchor's top,
        // not its bottom.
        pop.showAsDropDown(anchorView, 0, -anchorView.getMeasuredHeight());
        // Negative spacing, so the icons move left. Example: anchor 48 px, 16 dp = 32 px gives
        // -80, and relay, voice and live end at -80, -160 and -240 px. animatorEnd reuses this
        // value to reverse the move.
        int marginRight = -anchorView.getMeasuredWidth() - ScreenUtil.dp2px(16f);
        ObjectAnimator listenRelay = ObjectAnimator.ofFloat(ivRelay, "translationX", 0, marginRight);
        ObjectAnimator listenClickVoice = ObjectAnimator.ofFloat(ivVoice, "translationX", 0, marginRight * 2);
        ObjectAnimator listenClickLive = ObjectAnimator.ofFloat(ivLive, "translationX", 0, marginRight * 3);
        AnimatorSet set = new AnimatorSet();
        set.play(listenRelay).with(listenClickVoice).with(listenClickLive);
        set.setDuration(300);
        set.start();

        ivClose.setOnClickListener(v -> {
            animatorEnd(pop, ivRelay, ivVoice, ivLive, marginRight);
        });

        // Option clicks dismiss at once without the reverse animation. Live and relay go through
        // the white-list check (types 2 and 3); voice opens type 1 directly.
        ivLive.setOnClickListener(v -> {
            pop.dismiss();

            OnLayUtils.onLayGreytestPopup(0);
            App.execute(new Runnable() {
                @Override
                public void run() {
                    OnLayUtils.onLayTabRoomDetail("",0, 202,0);
                    prepareBuildGameRoom(context, 2);
                }
            });
        });
        ivRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pop.dismiss();

                OnLayUtils.onLayRoomHomePage(20);
                prepareBuildGameRoom(context, 3);
            }
        });
        ivVoice.setOnClickListener(v -> {
            pop.dismiss();
            OnLayUtils.onLayTabRoomDetail("",0, 201,0);
            BuildRoomActivity.startForRoomType(context, 1);
        });

        pop.setOnDismissListener(() -> setBackgroundAlpha(context, 1f));
        return pop;
    }

    /**
     * Builds a long-press menu for a chat message. Each item is shown only when its flag
     * combination allows, and all shown items share one click listener, which tells them apart by
     * view. The popup is not focusable and gets no dim or dismiss handler here.
     */
    public static PopupWindow showImPop(Context context, View anchorView, int width, int height, boolean isOwner, boolean isOwn, boolean isCanDelete, boolean isEasemessage, boolean isCanCopy, boolean isRobot, View.OnClickListener listener) {
        // no option would be shown for this message
        if (isOwn && !isOwner && !isCanDelete && (!isCanCopy || isRobot)) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_im, null);
        final LinearLayout ll_container = contentView.findViewById(R.id.ll_container);
        TextView tvCopy = contentView.findViewById(R.id.tv_copy);
        TextView tvReport = contentView.findViewById(R.id.tv_report);
        TextView tvNoTalk = contentView.findViewById(R.id.tv_no_talk);
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);
        final TextView tvAddEmo = contentView.findViewById(R.id.tv_add_emo);
        final TextView tvReply = contentView.findViewById(R.id.tv_reply);
        if (isRobot && !isOwn) {
            tvAddEmo.setVisibility(View.VISIBLE);
            tvAddEmo.setOnClickListener(listener);
        }
        if (isEasemessage && !isOwn) {
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setOnClickListener(listener);
            // Each shown item also unhides one ll_container child at a fixed odd index (1, 3, 5,
            // 7, 9). The pairing depends on the child order in pop_im, so reordering that layout
            // breaks it.
            ViewUtil.setGone(false, ll_container.getChildAt(1));
        }
        if (isCanCopy) {
            tvCopy.setVisibility(View.VISIBLE);
            tvCopy.setOnClickListener(listener);
            ViewUtil.setGone(false, ll_container.getChildAt(3));
        }
        if (isOwner || (isOwn && isCanDelete)) {
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(listener);
            ViewUtil.setGone(false, ll_container.getChildAt(5));
        }
        if (isOwner && !isOwn) {
            tvNoTalk.setVisibility(View.VISIBLE);
            tvNoTalk.setOnClickListener(listener);
            ViewUtil.setGone(false, ll_container.getChildAt(7));
        }
        if (!isOwn) {
            tvReport.setVisibility(View.VISIBLE);
            tvReport.setOnClickListener(listener);
            ViewUtil.setGone(false, ll_container.getChildAt(9));
        }
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //测量PopupWindow的布局
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        pop.setOutsideTouchable(true);
        // Places the menu above the anchor with a 5 px gap, a third of the given width in from the
        // left. Example: width 300 and height 120 with content 60 give x = 99 and y = -185.
        pop.showAsDropDown(anchorView, (int) (width * 0.33), -height - contentView.getMeasuredHeight() - 5);
        return pop;
    }


    /**
     * Shows a single delete option over the conversation row, a third of the row width in and
     * covering the row's height. The caller's listener must dismiss the returned popup itself.
     */
    public static PopupWindow showConversation(Context context, View anchorView, View.OnClickListener onClickListener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_chat, null);
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(onClickListener);
        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //测量PopupWindow的布局
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchorView, (int) (anchorView.getWidth() * 0.33), -anchorView.getHeight());
        return pop;
    }
    /**
     * A showLucky of exactly 1 selects the fixed 1-or-10 count picker; any other value selects the
     * gift-group list.
     */
    public static PopupWindow showGiftContainerPop(int showLucky,Context context, View anchor, ILuckyCount listener, List<GiftGroupConfigModel> list, int selectedGiftGroup) {
        if(showLucky == 1){
            return showLuckyCount(context, anchor, listener);
        }else {
            return showGiftGroup(context, anchor, listener, list, selectedGiftGroup);
        }

    }

    /**
     * Returns null for a null or empty list, so callers must handle no popup.
     */
    public static PopupWindow showGiftGroup(Context context, View anchor, ILuckyCount listener, List<GiftGroupConfigModel> list, int selectedGiftGroup) {
        if(ListUtil.isEmpty(list)){
            return null;
        }
        // 加载布局
        RecyclerView contentView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.layout_group_gift_menu, null);
        // The height is 36 dp per group, so 4 groups give 144 dp.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtil.dp2px(list.size()*36));

        // Reverse layout puts the first group at the bottom, next to the anchor.
        contentView.setLayoutManager(new FixLinearManager(context, LinearLayoutManager.VERTICAL, true));
        final GiftGroupAdapter adapter = new GiftGroupAdapter();
        // Finds the position of the first group whose id equals selectedGiftGroup. Example: ids
        // [5, 7, 9] with 7 selected give 1. With no match the index ends at list.size(), past
        // every row.
        int selectedId = 0;
        for (GiftGroupConfigModel giftGroupConfigModel : list) {
            if (giftGroupConfigModel.getId()==selectedGiftGroup){
                break;
            }
            selectedId++;
        }
        adapter.setSelectedIndex(selectedId);
        contentView.setAdapter(adapter);
        adapter.setNewData(list);
        // Dismisses, moves the selection highlight, then reports the clicked group's gift count
        // together with the group model.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            LogUtil.d(TAG, "礼物分组选中 = %d",position);
            popupWindow.dismiss();
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
            GiftGroupConfigModel giftGroupConfigModel = list.get(position);
            listener.selectCount(giftGroupConfigModel.getGift_number(), giftGroupConfigModel);
        });
        contentView.measure(0, 0);

        // 设置popWindow以外屏幕可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 显示位置
        popupWindow.showAsDropDown(anchor, -ScreenUtil.dp2px(8f), -ScreenUtil.dp2px(8f));
        return popupWindow;
    }

    /**
     * A fixed 104×80 dp picker offering counts 1 and 10. The listener receives a null group model,
     * which tells it apart from a group choice.
     */
    public static PopupWindow showLuckyCount(Context context, View anchor, ILuckyCount listener) {
        // 加载布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_lucky_count, null);
        TextView tvCountTen = contentView.findViewById(R.id.tv_count_ten);
        TextView tvCountOne = contentView.findViewById(R.id.tv_count_one);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ScreenUtil.dp2px(104f), ScreenUtil.dp2px(80f));

        contentView.measure(0, 0);

        // 设置popWindow以外屏幕可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 显示位置
        popupWindow.showAsDropDown(anchor, ScreenUtil.dp2px(8f), -ScreenUtil.dp2px(8f));
        tvCountOne.setOnClickListener(v -> {
            listener.selectCount(1, null);
            popupWindow.dismiss();
        });
        tvCountTen.setOnClickListener(v -> {
            listener.selectCount(10, null);
            popupWindow.dismiss();

        });
        return popupWindow;
    }

    /**
     * Same white-list gate as the roomType overload, but on success it starts BuildRoomActivity
     * with fixed build_type 7 and room_type 3. The game id comes from productCode.
     */
    public static void prepareBuildGameRoom(boolean enableChange, String productCode, Context context, int gameType) {
        ProgressHelper.instance().startLoad();
        ApiClient.getInstance().getBaseApi(0)
                .isWhiteList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new CommonSubscriber<DLApiResponse<WhiteListModel>>() {
                    @Override
                    public void onNext(DLApiResponse<WhiteListModel> response) {
                        ProgressHelper.instance().stopLoad();
                        if (response.getCode() == 100) {
                            WhiteListModel isMobile = response.getTemp();
                            if (isMobile != null && isMobile.result) {
                                Intent intent = new Intent(context, BuildRoomActivity.class);
                                // Every "PRODUCT" occurrence is removed before parsing, so
                                // "PRODUCT12" becomes 12.
                                intent.putExtra("GAME_ID", ParseUtil.toInt(productCode.replace("PRODUCT","")));
                                intent.putExtra("build_type", 7);
                                intent.putExtra("room_type", 3);
                                // NEW_TASK lets the activity start even when context is not an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("ENABLE_CHANGE_SERVICE", enableChange);
                                context.startActivity(intent);

                            } else {
                                DialogUtils.showNoGameBuildDialog();
                            }

                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }
                });
    }
}
