/*
 * Bottom popup that lists service expansions, each row with an on/off switch, and reports each
 * change to ExpandActionListener as an action code plus a goods id. show() loads a list into the
 * inner adapter, dims the host Activity and shows the popup at the bottom; dismiss() reports
 * ACTION_DISMISS and undims it. The adapter keeps each row's Switch and star view in lists indexed
 * by position. The one-key button, star clicks and uncheckSelected() all read those lists, and
 * every switch change updates the one-key button's label and icon from them.
 */
package com.lornelia.cloud.wiget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.expandmall.ExpandMallActivity;
import com.lornelia.cloud.app.messagenew.adapter.MessageRvItemDecoration;
import com.lornelia.cloud.bean.ExpandStartListBean;
import com.lornelia.cloud.wiget.view.ExpandPopSgImageView;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class ServiceExpandPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private TextView tvExpandMall;
    private TextView tvOneKey;
    private boolean isChecked;
    private FrameLayout fl_empty;
    private ServiceExpandAdapter adapter;
    private Drawable drawableClose, drawableStart;
    private Context context;
    /**
     * Action codes passed to ExpandActionListener; the adapter sends the literal values 1 to 4,
     * which match these constants.
     */
    public static final int ACTION_DISMISS = 0;
    public static final int ACTION_ENABLE = 1;
    public static final int ACTION_DISABLE = 2;
    public static final int ACTION_ENABLE_ALL = 3;
    public static final int ACTION_DISABLE_ALL = 4;
    private final ExpandActionListener listener;
    /**
     * Set by toggleAll to the direction of the last one-key action and read by star clicks.
     */
    private boolean allSwitchesOn;

    /**
     * The parent constructor must inflate the layout before initViews looks up views; the two
     * one-key drawables are loaded once and reused on every switch change.
     */
    public ServiceExpandPopupWindow(Context context, final ExpandActionListener listener) {
        super(context, R.layout.pop_service_expand);

        this.context = context;
        this.listener = listener;
        drawableClose = ContextCompat.getDrawable(context, R.mipmap.ic_onekey_close);
        drawableStart = ContextCompat.getDrawable(context, R.mipmap.ic_onekey_start);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        // Height is two thirds of the screen, e.g. 1920 px gives 1280, and the cast requires the
        // context to be an Activity.
        setHeight(DisplayUtil.getScreenHeight(((Activity) context)) * 2 / 3);
        initViews();
    }

    private void initViews() {
        tvExpandMall = findView(R.id.tv_expand_mall);

        tvOneKey = findView(R.id.tv_one_key);

        fl_empty = findView(R.id.fl_empty);

        RecyclerView rvExpand = findView(R.id.rv_service_expand);
        rvExpand.setLayoutManager(new LinearLayoutManager(context));
        rvExpand.addItemDecoration(new MessageRvItemDecoration());
        adapter = new ServiceExpandAdapter();
        adapter.bindToRecyclerView(rvExpand);
        tvExpandMall.setOnClickListener(this);
        tvOneKey.setOnClickListener(this);
        findView(R.id.iv_close).setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        try {
            // Only when canDismiss() allows it does the popup close, notify the listener with id 0
            // and restore full opacity; any exception is printed and swallowed.
            if (canDismiss()) {
                super.dismiss();
                listener.onAction(ACTION_DISMISS, 0);
                setWindowAlpha(1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWindowAlpha(float alpha) {
        // Dims or undims the whole host window, not just the popup; the context must be an
        // Activity.
        WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
        lp.alpha = alpha; // 0.0 - 1.0
        ((Activity) getContext()).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_expand_mall) {
            context.startActivity(new Intent(context, ExpandMallActivity.class));
            dismiss();
        } else if (id == R.id.tv_one_key) {
            adapter.toggleAll();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    public ServiceExpandAdapter getAdapter() {
        return adapter;
    }

    /**
     * With a non-empty list, the tracked views are cleared before the new data is set, so binds
     * refill the lists by position with no stale entries. With a null or empty list, only the
     * empty placeholder is shown and the adapter data is left as it was.
     */
    public void show(View parent, ExpandStartListBean bean) {

        if (null != bean && null != bean.getList() && bean.getList().size() != 0) {

            fl_empty.setVisibility(View.GONE);

            adapter.switches.clear();
            adapter.starViews.clear();
            adapter.setNewData(bean.getList());

        } else {

            fl_empty.setVisibility(View.VISIBLE);
        }
        setWindowAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Bulk and dismiss actions pass 0 as expand_id; per-row actions pass the row's goods id.
     */
    public interface ExpandActionListener {
        void onAction(int action, int expand_id);
    }

    public class ServiceExpandAdapter extends BaseQuickAdapter<ExpandStartListBean.ListBean, BaseViewHolder> {
        /**
         * Stays at -1 until a switch is clicked; the click listener sets it and uncheckSelected
         * reads it.
         */
        private int selectedPosition = -1;
        /**
         * Parallel lists that always grow together; a slot is null when its views have been
         * rebound to another position.
         */
        private final List<Switch> switches = new ArrayList<>();
        private final List<ExpandPopSgImageView> starViews = new ArrayList<>();

        public ServiceExpandAdapter() {
            super(R.layout.item_service_expand_pop2);
        }

        /**
         * 设置图标选装态
         *
         * @param isChecked   是否选装
         */
        private void setIconState(ImageView ivExpand, boolean isChecked, int expand_type) {
            // A checked row gets the *_unchecked mipmap and an unchecked row the *_checked one,
            // which is the same image the bind step sets first. Type 4 and any unknown type leave
            // the background unchanged.
            switch (expand_type) {
                case 1:
                    ivExpand.setBackground(isChecked ? ContextCompat.getDrawable(x, R.mipmap.ic_mz_unchecked) : ContextCompat.getDrawable(x, R.mipmap.ic_mz_checked));
                    break;
                case 2:
                    ivExpand.setBackground(isChecked ? ContextCompat.getDrawable(x, R.mipmap.ic_modifire_unchecked) : ContextCompat.getDrawable(x, R.mipmap.ic_modifire_checked));
                    break;
                case 3:
                    ivExpand.setBackground(isChecked ? ContextCompat.getDrawable(x, R.mipmap.ic_dlc_unchecked) : ContextCompat.getDrawable(x, R.mipmap.ic_dlc_checked));
                    break;
                case 4:
                    break;
            }
        }

        /**
         * @param isChecked tv字体变色
         */
        private void setTextColorState(TextView textView, boolean isChecked) {
            // Rows that are on show white text; rows that are off show cl_33.
            textView.setTextColor(isChecked ? ContextCompat.getColor(x, R.color.white) : ContextCompat.getColor(x, R.color.cl_33));
        }

        @Override
        protected void j(final BaseViewHolder helper, final ExpandStartListBean.ListBean item) {

            final Switch switchExpand =  helper.itemView.findViewById(R.id.switch_expand);
            final ImageView ivExpand = helper.itemView.findViewById(R.id.iv_expand);
            final TextView tvExpandName = helper.itemView.findViewById(R.id.tv_expand_name);
            final TextView tvExpandType = helper.itemView.findViewById(R.id.tv_expand_type);
            final View vBg = helper.itemView.findViewById(R.id.v_bg);
            final View v_bg_sg = helper.itemView.findViewById(R.id.v_bg_sg);

            tvExpandName.setText(item.getGoods_name());
            // Types 1 to 3 set both the label and the icon, type 4 sets only the label, and any
            // other type sets neither.
            switch (item.getType()) {
                case 1:
                    tvExpandType.setText("模组");
                    //未选中
                    ivExpand.setBackground(ContextCompat.getDrawable(x, R.mipmap.ic_mz_checked));
                    break;
                case 2:
                    tvExpandType.setText("工具");
                    //未选中
                    ivExpand.setBackground(ContextCompat.getDrawable(x, R.mipmap.ic_modifire_checked));
                    break;
                case 3:
                    tvExpandType.setText("DLC");
                    //未选中
                    ivExpand.setBackground(ContextCompat.getDrawable(x, R.mipmap.ic_dlc_checked));
                    break;
                case 4:
                    tvExpandType.setText("存档");
                    break;
            }
            final ExpandPopSgImageView ivExpandStar = helper.itemView.findViewById(R.id.iv_star_sg);
            // Each bind stores its views at the row's adapter position and clears any older slot
            // that still holds them, so indices match adapter positions.
            int position = helper.getAdapterPosition();
            int oldIndex = switches.indexOf(switchExpand);
            if (oldIndex >= 0) {
                switches.set(oldIndex, null);
                starViews.set(oldIndex, null);
            }
            // For example, with empty lists and position 3, this adds four null pairs, so set(3,
            // ...) stays in range.
            while (switches.size() <= position) {
                switches.add(null);
                starViews.add(null);
            }
            switches.set(position, switchExpand);
            starViews.set(position, ivExpandStar);

            ivExpandStar.setStarClickListener(new ExpandPopSgImageView.StarClickListener() {
                @Override
                public void onStarClick(int position) {
                    // Re-checks the switch in the slot the star was bound with, but only after a
                    // one-key action that turned everything on.
                    if (allSwitchesOn) {
                        switches.get(position).setChecked(true);
                    }
                }
            }, helper.getAdapterPosition());

            switchExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switch toggles before its click listener runs, so isChecked is already the
                    // new state: on sends 1 with the goods id, off sends 2.
                    if (switchExpand.isChecked()) {
                        listener.onAction(1, item.getGoods_id());
                    } else {
                        listener.onAction(2, item.getGoods_id());
                    }
                    // A view sits in only one slot, so this scan finds the row's current position.
                    for (int i = 0; i < switches.size(); i++) {
                        if (switchExpand.equals(switches.get(i))) {
                            selectedPosition = i;
                        }
                    }
                }
            });
            switchExpand.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Rows with goods_status 0 show a toast. Returning false leaves the touch to
                    // normal handling, where the non-clickable switch does not toggle.
                    if (item.getGoods_status() == 0) {
                        ToastUtil2.show("下架商品暂无法启用！");
                    }
                    return false;
                }
            });
            switchExpand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only rows with goods_status 1 restyle: when on, the text turns white, the
                    // plain background hides, and the star and its backing view appear.
                    if (item.getGoods_status() == 1) {
                        setTextColorState(tvExpandName, b);
                        setTextColorState(tvExpandType, b);
                        setIconState(ivExpand, b, item.getType());
                        vBg.setVisibility(b ? View.GONE : View.VISIBLE);
                        ivExpandStar.setVisibility(b ? View.VISIBLE :View.GONE);
                        v_bg_sg.setVisibility(b ? View.VISIBLE :View.GONE);
                        // The one-key button shows the close label and icon while any switch is
                        // on, and the start ones otherwise. setCompoundDrawables draws with the
                        // bounds exactly as set, hence the 16 dp square.
                        if (hasCheckedSwitch()) {
                            drawableClose.setBounds(0, 0, DisplayUtil.dp2px(x, 16), DisplayUtil.dp2px(x, 16));
                            tvOneKey.setText("一键关闭");
                            tvOneKey.setCompoundDrawables(drawableClose, null, null, null);
                        } else {
                            drawableStart.setBounds(0, 0, DisplayUtil.dp2px(x, 16), DisplayUtil.dp2px(x, 16));
                            tvOneKey.setText("一键启动");
                            tvOneKey.setCompoundDrawables(drawableStart, null, null, null);
                        }
                    } else {
                        // A row whose status is not 1 cannot stay on: turning it on flips the
                        // tracked switch back off, which re-enters this listener with b false and
                        // does nothing.
                        if (b) {
                            switches.get(helper.getAdapterPosition()).setChecked(false);
                        }
                    }

                }
            });
            switchExpand.setClickable(item.getGoods_status() != 0);
            // A switch starts on only if the item is open and its status is 1.
            switchExpand.setChecked(item.getIs_open() == 1 && item.getGoods_status() == 1);
        }

        public void toggleAll() {
            // The one-key button acts as a toggle. If any switch is on, all clickable switches
            // turn off and action 4 is reported; if none is on, they all turn on and action 3 is
            // reported. For example, with three rows and one of them on, hasChecked is true, so
            // all three go off.
            boolean hasChecked = hasCheckedSwitch();
            if (!hasChecked){
                allSwitchesOn =true;
            }else {
                allSwitchesOn =false;
            }

            if (allSwitchesOn) {
                listener.onAction(3, 0);
            }else {
                listener.onAction(4,0);
            }
            for (Switch aSwitch : switches) {
                // Null slots and offline rows, which are non-clickable, are skipped; each change
                // runs that row's checked-change listener.
                if (aSwitch != null && aSwitch.isClickable()) {
                    aSwitch.setChecked(!hasChecked);
                }
            }
        }
        /**
         * True when at least one tracked, non-null switch is on.
         */
        public boolean hasCheckedSwitch(){
            boolean hasChecked = false;
            for (Switch aSwitch : switches) {
                if (aSwitch != null && aSwitch.isChecked()) {
                    hasChecked =true;
                }
            }
            return hasChecked;
        }
        /**
         * 取消开关，不触发回调
         */
        public void uncheckSelected() {
            // Unchecks the switch in the slot last recorded by a switch click, so a click must
            // have set selectedPosition before this is called.
            if (switches.get(selectedPosition) != null) {
                switches.get(selectedPosition).setChecked(false);
            }
        }

    }
}
