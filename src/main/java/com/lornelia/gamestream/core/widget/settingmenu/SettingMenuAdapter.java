/*
 * Binds the rows of a settings menu list, choosing one bind method per row from the item's
 * itemType string and wiring each row's controls to values stored through SPController and to two
 * optional listeners. Selection works like an accordion: a row click goes through updateSelection,
 * which collapses the previously selected row, flips the clicked row's expanded flag and rebinds
 * the whole list. helpMode shows every row's tip, toggleHelpMode and resetData collapse all rows,
 * and any row click leaves help mode. The radio rows and the mouse speed bar restore stored values
 * with their listeners detached, then reattach them.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.RulerSeekBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Beyond the base adapter's data list, the only per-row state is each item's
 * menuItemDetail.expanded flag, which the bind methods read and sometimes reset.
 */
public class SettingMenuAdapter extends BaseMultiItemAdapter<SettingMenuItem,BaseRecyclerViewHolder> {

    /**
     * Optional receiver of setting changes. Every call site checks it for null, so with no
     * listener set, changes become preference writes only, or nothing for rows that only notify.
     */
    private SettingMenuListener menuListener;
    /**
     * Adapter position of the row last clicked, or -1 when none. updateSelection uses it to
     * collapse the previous row, toggleHelpMode resets it, and several rows compare it with their
     * own position to highlight the title.
     */
    private int              selectedPosition = -1;
    /**
     * When true, every row shows its tip text, and the sensitivity, sensor, operate-mode and
     * mouse-speed rows are forced collapsed on bind. updateSelection turns it off on the next
     * click.
     */
    private boolean          helpMode = false;
    /**
     * Set when an actionId 1 row is clicked while a listener is present. clearPendingHelp resets
     * it and reports the reset once.
     */
    private boolean          helpPending = false;
    /**
     * Optional receiver for scroll, selection and mode-switch events. It is null-checked before
     * each use.
     */
    private ItemCallback itemCallback;

    /**
     * Starts with no data and registers eight view types, with 65281 and 65286 sharing the normal
     * row layout. convert picks the bind method from item.itemType strings, so each string must
     * arrive with a view type whose layout holds the view ids that its bind method looks up.
     */
    public SettingMenuAdapter() {
        super(null);
        addItemType(65281, R.layout.dl_item_setting_normal);
        addItemType(65282, R.layout.dl_item_setting_switch);
        addItemType(65283, R.layout.dl_item_setting_menu_mous_speed);
        addItemType(65284, R.layout.dl_item_setting_menu_picture_quality);
        addItemType(65285, R.layout.dl_item_setting_menu_operate_mode);
        addItemType(65286,R.layout.dl_item_setting_normal);
        addItemType(65287,R.layout.dl_item_setting_menu_sensor_assistant);
        addItemType(65288,R.layout.dl_item_setting_menu_sensitivity);
    }



    /**
     * Binds the picture-quality row: a title that toggles the row through updateSelection, a tip
     * shown in help mode, and a five-button radio group that reflects and writes the stored
     * bitrate grade.
     */
    private void bindPictureQuality(final BaseRecyclerViewHolder helper, SettingMenuItem item) {
        TextView title = (TextView) helper.itemView.findViewById(R.id.tv_setting_item_normal);
        title.setText(item.menuItemDetail.getTitle());
        title.setSelected(helper.getAdapterPosition() == selectedPosition);
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearPendingHelp();
                updateSelection(helper.getAdapterPosition());

                // Reports the click to TrackUtil with this row's code. Each expandable row passes
                // its own code (10, 11, 13, 22 or 23).
                TrackUtil.trackControlPannel("11");
            }
        });

        TextView tip = (TextView) helper.getView(R.id.tv_setting_item_tip);
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);

        final RadioGroup rg = (RadioGroup) helper.getView(R.id.rg_setting_menu_picture_quality);
        rg.setVisibility(item.menuItemDetail.expanded?View.VISIBLE:View.GONE);
        // This overwrites the selected state set from selectedPosition above, so the title ends up
        // highlighted exactly when the row is expanded.
        title.setSelected(item.menuItemDetail.expanded);

        // 8 dp converted to pixels for this screen, used as a negative left margin that shifts
        // each button 8 dp to the left.
        int offset = CommonUtils.dip2px(mContext, 8);
        RadioButton lowQuality = (RadioButton) helper.getView(R.id.rbtn_low_quality);
        RadioButton normalQuality = (RadioButton) helper.getView(R.id.rbtn_normal_quality);
        RadioButton highQuality = (RadioButton) helper.getView(R.id.rbtn_high_quality);
        RadioButton ultraClearQuality = (RadioButton) helper.getView(R.id.rbtn_ultra_clear_quality);
        RadioButton autoQuality = helper.getView(R.id.rbtn_auto_quality);
        // One LayoutParams instance, taken from the low-quality button, is shared by the next
        // three buttons, so all four get the same negative margin. The auto button keeps its own
        // params.
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams)
                lowQuality.getLayoutParams();
        params.leftMargin = -offset;
        normalQuality.setLayoutParams(params);
        highQuality.setLayoutParams(params);
        ultraClearQuality.setLayoutParams(params);

        // A stored grade of 0 to 4 picks the button to check. Any other value calls no setChecked,
        // so the checks stay as the recycled view last had them.
        int bitrateGrade = SPController.getInstance().getBitrateGrade();

        //防止重复加入多个
        lowQuality.setOnCheckedChangeListener(null);
        normalQuality.setOnCheckedChangeListener(null);
        highQuality.setOnCheckedChangeListener(null);
        ultraClearQuality.setOnCheckedChangeListener(null);
        autoQuality.setOnCheckedChangeListener(null);

        // The listeners were detached above so that checking the stored button here does not run
        // the listener. Running it would rewrite the preferences and call onBitrateChanged during
        // a plain rebind.
        if (bitrateGrade == 0) {
            lowQuality.setChecked(true);
        } else if (bitrateGrade == 1) {
            normalQuality.setChecked(true);
        } else if (bitrateGrade == 2) {
            highQuality.setChecked(true);
        } else if (bitrateGrade == 3) {
            ultraClearQuality.setChecked(true);
		}else if (bitrateGrade == 4) {
            autoQuality.setChecked(true);
        }

        // All five buttons share this listener. RadioGroup fires once with isChecked false for the
        // button being cleared and once with true for the new one. Only the true call acts, so
        // each user choice writes once.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int bitrateGrade;
                    if (buttonView.getId() == R.id.rbtn_low_quality) {
                        bitrateGrade = 0;
                    } else if (buttonView.getId() == R.id.rbtn_normal_quality) {
                        bitrateGrade = 1;
                    } else if (buttonView.getId() == R.id.rbtn_high_quality) {
                        bitrateGrade = 2;
                    } else if (buttonView.getId() == R.id.rbtn_ultra_clear_quality) {
                        bitrateGrade = 3;
                    } else if (buttonView.getId() == R.id.rbtn_auto_quality) {
                        bitrateGrade = 4;
                    } else {
                        // An unexpected id falls back to grade 1, the normal button's grade.
                        bitrateGrade = 1;
                    }
                    // Example: tapping the auto button gives grade 4. It stores
                    // key_is_auto_quality as true and quality 4, then hands the listener the
                    // bitrate SPController now reports.
                    boolean isAutoQuality = bitrateGrade == 4;
                    SPController.getInstance().setBooleanValue("key_is_auto_quality",isAutoQuality);
                    SPController.getInstance().setQuality(bitrateGrade);
                    if (menuListener != null) {
                        menuListener.onBitrateChanged(SPController.getInstance().getBitrate());
                    }
                }
            }
        };

        lowQuality.setOnCheckedChangeListener(listener);
        normalQuality.setOnCheckedChangeListener(listener);
        highQuality.setOnCheckedChangeListener(listener);
        ultraClearQuality.setOnCheckedChangeListener(listener);
        autoQuality.setOnCheckedChangeListener(listener);
    }

    /**
     * Binds the gyroscope sensitivity row: a title toggle, a help tip, and a RulerSeekBar whose
     * progress is the stored sensitivity shifted down by one.
     */
    private void bindSensitivity(final BaseRecyclerViewHolder helper, SettingMenuItem item) {
        TextView title = (TextView)helper.itemView.findViewById(R.id.tv_setting_item_normal);
        ViewGroup sensitivity = (ViewGroup)helper.getView(R.id.ll_setting_item_sentivity);
        SeekBar seekBar = (RulerSeekBar) helper.getView(R.id.seek_bar_sensitivity);
        TextView tip = (TextView)helper.getView(R.id.tv_setting_item_sentivity_tip);
        title.setText(item.menuItemDetail.getTitle());
        title.setSelected(helper.getAdapterPosition() == selectedPosition);
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearPendingHelp();
                updateSelection(helper.getAdapterPosition());

                TrackUtil.trackControlPannel("23");
            }
        });
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);
        if (helpMode) {
            // In help mode the row is forced closed on every bind, so its slider stays hidden
            // while tips are shown.
            item.menuItemDetail.expanded = false;
        }
        sensitivity.setVisibility(mData.get(helper.getAdapterPosition()).menuItemDetail.expanded?View.VISIBLE:View.GONE);
        title.setSelected(mData.get(helper.getAdapterPosition()).menuItemDetail.expanded);
        seekBar.setThumb(helper.itemView.getContext().getResources().getDrawable(R.drawable.dl_setting_menu_progress_thumb));
        seekBar.setThumbOffset(0);
        // Progress is zero-based while the reported sensitivity is one-based. A stored 3 shows
        // progress 2, and dragging to progress 4 makes onProgressChanged report 5.
        seekBar.setProgress(SPController.getInstance().getGyroscopeSensitivity()-1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (menuListener != null) {
                    menuListener.onGyroscopeSensitivityChanged(i+1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The preference is written only once the drag ends, while the listener hears
                // every intermediate step.
                SPController.getInstance().setGyroscopeSensitivity(seekBar.getProgress());
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(),"control_panel_gyro_sensitivity");
            }
        });

    }

    /**
     * Binds the motion-sensor assistant row: a title toggle, a help tip, and three radio buttons
     * for modes 1 (close), 2 and 3, stored under key_gyroscope_mode.
     */
    private void bindSensorAssistant(final BaseRecyclerViewHolder helper, SettingMenuItem item) {
        final TextView title = helper.getView(R.id.tv_setting_item_normal);
        final TextView tip = helper.getView(R.id.tv_setting_item_tip);
        final RadioButton close = helper.getView(R.id.rbtn_close);
        final RadioButton mode1 = helper.getView(R.id.rbtn_mode1);
        final RadioButton mode2 = helper.getView(R.id.rbtn_mode2);
        RadioGroup inner = helper.getView(R.id.rg_setting_menu_sensor_assistant);
        title.setText(item.menuItemDetail.getTitle());
        title.setSelected(helper.getAdapterPosition() == selectedPosition);
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearPendingHelp();
                updateSelection(helper.getAdapterPosition());

                TrackUtil.trackControlPannel("22");
            }
        });
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        inner.setVisibility(item.menuItemDetail.expanded?View.VISIBLE:View.GONE);
        title.setSelected(item.menuItemDetail.expanded);

        // Uses the same 8 dp negative margin as the quality row, sharing the close button's params
        // with both mode buttons.
        int offset = CommonUtils.dip2px(mContext, 8);
        RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) close.getLayoutParams();
        layoutParams.leftMargin = -offset;
        mode1.setLayoutParams(layoutParams);
        mode2.setLayoutParams(layoutParams);

        close.setOnCheckedChangeListener(null);
        mode1.setOnCheckedChangeListener(null);
        mode2.setOnCheckedChangeListener(null);

        // The default of 1 means a device with no stored value shows the close button checked.
        // Values other than 1 to 3 check nothing.
        int mode = SPController.getInstance().getIntValue("key_gyroscope_mode",1);
        if (mode == 1) {
            close.setChecked(true);
        } else if (mode == 2) {
            mode1.setChecked(true);
        }else if (mode == 3) {
            mode2.setChecked(true);
        }
        // Only the newly checked button acts. The listener first tells itemCallback (sensor
        // closed, or a mode with this row's position plus one), then logs analytics, then notifies
        // menuListener with the mode.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int mode = 1;
                    if (buttonView.getId() == R.id.rbtn_close) {
                        mode = 1;
                        if (itemCallback != null) {
                            itemCallback.onSensorClosed();
                        }
                    } else if (buttonView.getId() == R.id.rbtn_mode1) {
                        mode = 2;
                        if (itemCallback != null) {
                            itemCallback.onSensorModeSelected(helper.getAdapterPosition() + 1);
                        }
                    } else if (buttonView.getId() == R.id.rbtn_mode2) {
                        mode = 3;
                        if (itemCallback != null) {
                            itemCallback.onSensorModeSelected(helper.getAdapterPosition() + 1);
                        }
                    }

                    // The analytics value is the mode minus one as text: mode 1 gives "0", 2 gives
                    // "1" and 3 gives "2".
                    Map<String,Object> map = new HashMap<>(1);
                    String value = "0";
                    if (mode == 1) {
                        value = "0";
                    }else if (mode == 2){
                        value = "1";
                    }else if (mode == 3){
                        value = "2";
                    }
                    map.put("control_panel_gyro",value);
                    DLAnalysisAgent.getInstance().AnalysysTrack(mContext,"control_panel_gyro",map);

                    if (menuListener != null) {
                        menuListener.onGyroscopeModeChanged(mode);
                    }
                }
            }
        };

        close.setOnCheckedChangeListener(listener);
        mode1.setOnCheckedChangeListener(listener);
        mode2.setOnCheckedChangeListener(listener);
    }

    /**
     * Binds an on/off row whose meaning comes from menuItemDetail's actionId. The whole row is
     * clickable, and the icon's selected state shows on or off.
     */
    private void bindSwitch(final BaseRecyclerViewHolder helper, final SettingMenuItem item) {
        LinearLayout root = (LinearLayout) helper.getView(R.id.ll_setting_item_switch);
        root.setSelected(selectedPosition == helper.getAdapterPosition());

        TextView title = (TextView) helper.getView(R.id.tv_setting_item_normal);
        title.setText(item.menuItemDetail.getTitle());
        title.setSelected(helper.getAdapterPosition() == selectedPosition);

        final ImageView switchIcon = (ImageView) helper.getView(R.id.iv_setting_item_switch);

        // Each click reads the stored flag and acts on its inverse, so the stored preference
        // decides the new value, not the icon.
        root.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                updateSelection(helper.getAdapterPosition());
                // Actions 8 and 9 persist the flipped flag themselves before updating the icon and
                // notifying.
                if (item.menuItemDetail.getActionId() == 8) {
                    boolean open = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false);
                    SPController.getInstance().setBooleanValue("key_enabel_reel_time_monitoring", !open);
                    switchIcon.setSelected(!open);
                    if (menuListener != null) {
                        menuListener.onRealTimeMonitoringChanged(!open);
                    }
                } else if (item.menuItemDetail.getActionId() == 9) {
                    //是否开启画面拉伸
                    boolean open = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
                    SPController.getInstance().setBooleanValue("key_enabel_stretch_video", !open);
                    switchIcon.setSelected(!open);
                    if (menuListener != null) {
                        menuListener.onStretchVideoChanged(!open);
                    }
                } else if (item.menuItemDetail.getActionId() == 18) {
                    // For actions 18, 20 and 23 this handler only flips the icon and passes the
                    // new value on; it does not write the preference. After the next bind, the
                    // icon follows whatever the stored key then holds.
                    boolean open = SPController.getInstance().getBooleanValue("key_enable_vibrate", false);
                    switchIcon.setSelected(!open);
                    if (menuListener != null) {
                        menuListener.onVibrateChanged(!open);
                    }
                } else if (item.menuItemDetail.getActionId() == 19) {
                    // For action 19 the icon is not updated here. The icon view is passed to the
                    // listener together with the requested value.
                    boolean open = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
                    if (menuListener != null) {
                        menuListener.onAudioRecordChanged(!open,switchIcon);
                    }
                }else if(item.menuItemDetail.getActionId() == 20){
                    // Actions 20 and 23 default to true, so with no stored value the first click
                    // requests false.
                    boolean open = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
                    switchIcon.setSelected(!open);
                    if (menuListener != null) {
                        menuListener.onAutoWordKeyboardChanged(!open);
                    }
                }else if (item.menuItemDetail.getActionId() == 23){ //触屏左右区域开关
                    boolean open = SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true);
                    switchIcon.setSelected(!open);
                    if (menuListener != null) {
                        menuListener.onTouchLeftRightChanged(!open);
                    }
                }
            }
        });

        TextView tip = (TextView)helper.getView(R.id.tv_setting_item_tip);
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);
        // On bind the icon mirrors the stored flag, using the same per-action defaults as the
        // click handler. For any other actionId this method leaves the icon's selected state
        // untouched.
        if (item.menuItemDetail.getActionId() == 8) {
            boolean open = SPController.getInstance().getBooleanValue("key_enabel_reel_time_monitoring", false);
            switchIcon.setSelected(open);
        } else if (item.menuItemDetail.getActionId() == 9) {
            boolean open = SPController.getInstance().getBooleanValue("key_enabel_stretch_video", false);
            switchIcon.setSelected(open);
        } else if (item.menuItemDetail.getActionId() == 18) {
            boolean open = SPController.getInstance().getBooleanValue("key_enable_vibrate", false);
            switchIcon.setSelected(open);
        } else if (item.menuItemDetail.getActionId() == 19) {
            boolean open = SPController.getInstance().getBooleanValue("key_enable_audio_record", false);
            switchIcon.setSelected(open);
        }else if (item.menuItemDetail.getActionId() == 20) {
            boolean open = SPController.getInstance().getBooleanValue("key_enable_auto_wrodkeyboard", true);
            switchIcon.setSelected(open);
        }else if (item.menuItemDetail.getActionId() == 23) {
            boolean open = SPController.getInstance().getBooleanValue("key_touch_lr_is_open", true);
            switchIcon.setSelected(open);
        }



    }

    /**
     * Binds a row with no inline content to show or hide. Its click reports the row's window y
     * position and its new expanded state to itemCallback.
     */
    private void bindTimedShutdown(final BaseRecyclerViewHolder helper, final SettingMenuItem item) {
        TextView title = (TextView) helper.itemView.findViewById(R.id.tv_setting_item_normal);
        title.setText(item.menuItemDetail.getTitle());
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // updateSelection runs first, so expanded has already been flipped: clicking a
                // collapsed row sends isExpand true. Unless this row's actionId is 4,
                // updateSelection has also just requested scrollToItem(0, false), so the callback
                // receives that call before this one.
                updateSelection(helper.getAdapterPosition());
                if (itemCallback != null) {
                    int[] position = new int[2];
                    // getLocationInWindow fills [x, y], and only y is passed on.
                    helper.itemView.getLocationInWindow(position);
                    itemCallback.scrollToItem(position[1], item.menuItemDetail.expanded);
                }
            }
        });
        title.setSelected(item.menuItemDetail.expanded);

        TextView tip = (TextView) helper.getView(R.id.tv_setting_item_tip);
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isItemSwipeEnable() {
        return super.isItemSwipeEnable();
    }

    /**
     * Delegates to the base adapter. selectedPosition, helpMode and helpPending are kept across a
     * data swap.
     */
    @Override
    public void setNewData(@Nullable List<SettingMenuItem> data) {
        super.setNewData(data);
    }

    @Override
    public void setNotDoAnimationCount(int count) {
        super.setNotDoAnimationCount(count);
    }

    /**
     * Binds the control-mode row with touch, mouse and gesture-instruction radio buttons. Only the
     * mouse/touch choice is restored, from key_mouse_mode.
     */
    private void bindOperateMode(final BaseRecyclerViewHolder helper, SettingMenuItem item) {
        TextView title = helper.getView(R.id.tv_setting_item_normal);
        title.setText(item.menuItemDetail.getTitle());
        title.setSelected(helper.getAdapterPosition() == selectedPosition);
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearPendingHelp();
                updateSelection(helper.getAdapterPosition());

                TrackUtil.trackControlPannel("13");
            }
        });

        TextView tip = helper.getView(R.id.tv_setting_item_tip);
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);

        final RadioGroup rg = helper.getView(R.id.rg_setting_menu_operate_mode);
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        rg.setVisibility(item.menuItemDetail.expanded?View.VISIBLE:View.GONE);
        title.setSelected(item.menuItemDetail.expanded);

        int offset = CommonUtils.dip2px(mContext, 8);
        final RadioButton touchModeBtn = helper.getView(R.id.rbtn_touch_mode);
        final RadioButton mouseModeBtn = helper.getView(R.id.rbtn_mouse_mode);
        final RadioButton gestureBtn = helper.getView(R.id.rbtn_gesture_instruction);
        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) touchModeBtn.getLayoutParams();
        params.leftMargin = -offset;
        mouseModeBtn.setLayoutParams(params);
        gestureBtn.setLayoutParams(params);

        mouseModeBtn.setOnCheckedChangeListener(null);
        touchModeBtn.setOnCheckedChangeListener(null);
        gestureBtn.setOnCheckedChangeListener(null);

        // The default of true selects mouse mode. The gesture button is always cleared on bind, so
        // after a rebind, picking it again fires the listener again.
        boolean mouseModeOn = SPController.getInstance().getBooleanValue("key_mouse_mode", true);
        mouseModeBtn.setChecked(mouseModeOn);
        touchModeBtn.setChecked(!mouseModeOn);
        gestureBtn.setChecked(false);

        // Buttons are matched by reference. This works because the listener is rebuilt on every
        // bind with the current holder's buttons.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView.equals(mouseModeBtn)) {
                        if (menuListener != null) {
                            menuListener.onMouseModeChanged(true);
                        }
                        if (itemCallback != null) {
                            itemCallback.onMouseModeSelected();
                        }
                    } else if (buttonView.equals(touchModeBtn)) {
                        if (menuListener != null) {
                            menuListener.onMouseModeChanged(false);
                        }
                        if (itemCallback != null) {
                            // Touch mode passes this row's adapter position plus one, as the
                            // sensor row does for its modes.
                            itemCallback.onTouchModeSelected(helper.getAdapterPosition() + 1);
                        }
                    } else if (buttonView.equals(gestureBtn)) {
                        if (menuListener != null) {
                            menuListener.onGestureInstructionSelected();
                        }
                    }
                }
            }
        };

        mouseModeBtn.setOnCheckedChangeListener(listener);
        touchModeBtn.setOnCheckedChangeListener(listener);
        gestureBtn.setOnCheckedChangeListener(listener);
    }

    /**
     * Reports the end of a pending help request at most once. The flag is cleared before the
     * listener call, so repeated clicks send nothing more until an actionId 1 row sets it again.
     * Without a listener it does nothing and the flag stays set.
     */
    public void clearPendingHelp() {
        if (menuListener != null && helpPending) {
            helpPending = false;
            menuListener.onPendingHelpChanged(false, true);
        }
    }

    /**
     * Collapses every row, flips help mode and drops the selection before rebinding, so help mode
     * opens on a fully collapsed list with no highlighted title. onSelectionToggled receives false
     * when entering help mode and true when leaving it.
     */
    public void toggleHelpMode() {
        // 关闭其他所有type的内容
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).menuItemDetail.expanded = false;
        }
        helpMode = !helpMode;
        selectedPosition = -1;
        if (itemCallback != null) {
            itemCallback.scrollToItem(0,false);
            itemCallback.onSelectionToggled(!helpMode);
        }
        GSLog.info("menu menu clickedHelpMode : " + helpMode);
        notifyDataSetChanged();
    }

    /**
     * Leaves help mode, collapses every row, scrolls to the top and always reports
     * onSelectionToggled(true). selectedPosition is kept, but since every row is collapsed, the
     * next click on any row expands it.
     */
    public void resetData() {
        helpMode = false;
        // 关闭其他所有type的内容
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).menuItemDetail.expanded = false;
        }
        if (itemCallback != null) {
            itemCallback.scrollToItem(0,false);
            itemCallback.onSelectionToggled(!helpMode);
        }
        GSLog.info("menu menu resetData : " + helpMode);
        notifyDataSetChanged();
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setMenuListener(SettingMenuListener menuListener) {
        this.menuListener = menuListener;
    }


    /**
     * Binds a plain action row: a click selects it and dispatches on actionId to the listener.
     * Unknown actionIds only change the selection.
     */
    private void bindNormal(final BaseRecyclerViewHolder helper, final SettingMenuItem item) {
        TextView title = (TextView) helper.itemView.findViewById(R.id.tv_setting_item_normal);
        title.setText(item.menuItemDetail.getTitle());
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                updateSelection(helper.getAdapterPosition());
                int actionType = item.menuItemDetail.getActionId();
                // Action 1 passes the previous helpPending value, then sets it. The first click
                // sends false, and later clicks send true until clearPendingHelp resets it.
                // Without a listener the flag stays unchanged.
                if (actionType == 1) {
                    if (menuListener != null) {
                        menuListener.onPendingHelpChanged(helpPending, false);
                        helpPending = true;
                    }
                } else if (actionType == 2) {
                    if (menuListener != null) {
                        menuListener.onActionTwoClicked();
                    }
                } else if (actionType == 3) {
                    if (menuListener != null) {
                        menuListener.onActionThreeClicked();
                    }
                } else if (actionType == 21) {
                    if (menuListener != null) {
                        menuListener.onActionTwentyOneClicked();
                    }
                } else if(actionType == 22){
                    if (menuListener != null) {
                        menuListener.onActionTwentyTwoClicked();
                    }
                }
            }
        });

        TextView tip = (TextView) helper.getView(R.id.tv_setting_item_tip);
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);
    }

    /**
     * Binds the mouse speed row: a title toggle, a help tip and a SeekBar holding the stored speed
     * index, which defaults to 5.
     */
    private void bindMouseSpeed(final BaseRecyclerViewHolder helper, SettingMenuItem item) {
        TextView title = (TextView)helper.itemView.findViewById(R.id.tv_setting_item_normal);
        title.setText(item.menuItemDetail.getTitle());
        title.setSelected(helper.getAdapterPosition() == selectedPosition);
        SeekBar seekBar = (SeekBar) helper.getView(R.id.seek_bar_mouse_speed);
        title.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clearPendingHelp();
                updateSelection(helper.getAdapterPosition());

                TrackUtil.trackControlPannel("10");
            }
        });

        TextView tip = (TextView) helper.getView(R.id.tv_setting_item_tip);
        tip.setText(item.menuItemDetail.getTip());
        tip.setVisibility(helpMode ?View.VISIBLE:View.GONE);

        LinearLayout inner = (LinearLayout)helper.getView(R.id.ll_setting_item_mouse_speed);
        if (helpMode) {
            item.menuItemDetail.expanded = false;
        }
        inner.setVisibility(mData.get(helper.getAdapterPosition()).menuItemDetail.expanded?View.VISIBLE:View.GONE);
        title.setSelected(mData.get(helper.getAdapterPosition()).menuItemDetail.expanded);
        seekBar.setThumb(helper.itemView.getContext().getResources().getDrawable(R.drawable.dl_setting_menu_progress_thumb));
        seekBar.setThumbOffset(0);
        // The listener is detached before restoring progress, so the restore neither writes the
        // speed back nor calls onMouseSpeedChanged.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(SPController.getInstance().getIntValue("key_mouse_speed_index",5));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every progress step writes the speed and notifies, including steps set from code
                // after this listener is attached. Analytics is sent only when a drag ends.
                SPController.getInstance().setMouseSpeed(i);
                if (menuListener != null) {
                    menuListener.onMouseSpeedChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DLAnalysisAgent.getInstance().AnalysysTrack(seekBar.getContext(),"control_panel_mouse_speed");
            }
        });
    }


    /**
     * Compares item.itemType with fixed strings. An itemType matching none of them leaves the
     * recycled view showing whatever it was last bound to.
     */
    @Override
    protected void convert(BaseRecyclerViewHolder helper, SettingMenuItem item) {
        if ("setting_menu_type_normal".equals(item.itemType)) {
            bindNormal(helper, item);
        } else if ("setting_menu_type_timed_shutdown".equals(item.itemType)) {
            bindTimedShutdown(helper, item);
        } else if ("setting_menu_type_mouse_speed".equals(item.itemType)) {
            bindMouseSpeed(helper, item);
        } else if ("setting_menu_type_switch".equals(item.itemType)) {
            bindSwitch(helper, item);
        } else if ("setting_menu_type_picture_quality".equals(item.itemType)) {
            bindPictureQuality(helper, item);
        } else if ("setting_menu_type_operate_type".equals(item.itemType)) {
            bindOperateMode(helper, item);
        } else if ("setting_menu_type_sensor_assistant".equals(item.itemType)) {
            bindSensorAssistant(helper, item);
        } else if ("setting_menu_type_sensitivity".equals(item.itemType)) {
            bindSensitivity(helper, item);
        }
    }

    /**
     * The shared click handler for every row. Leaving help mode, scrolling to the top, collapsing
     * the previous row and toggling the clicked one all happen before one final full rebind.
     */
    private void updateSelection(int clickedPos) {
        // Any click ends help mode, so the tips disappear on the rebind.
        if (helpMode) {
            helpMode = false;
            notifyDataSetChanged();
        }

        // Rows with actionId 4 skip the scroll to the top. A clickedPos of -1, which
        // getAdapterPosition returns for a holder no longer bound, skips the scroll and the
        // toggle, but still collapses the previous row and clears the selection.
        if (clickedPos != -1 && mData.get(clickedPos).menuItemDetail.getActionId() != 4) {
            if (itemCallback != null) {
                itemCallback.scrollToItem(0,false);
            }
        }

        // Example: row 2 is expanded and row 5 is clicked, so row 2 collapses, row 5 flips from
        // false to true and onSelectionToggled(false) is sent. Clicking row 5 again skips this
        // step, flips it back to false and sends true.
        if (selectedPosition != -1 && selectedPosition != clickedPos) {
            getData().get(selectedPosition).menuItemDetail.expanded = false;
        }

        selectedPosition = clickedPos;
        if (selectedPosition != -1) {
            boolean isSelect = getData().get(selectedPosition).menuItemDetail.expanded;
            getData().get(selectedPosition).menuItemDetail.expanded = !isSelect;
            if (itemCallback != null) {
                itemCallback.onSelectionToggled(isSelect);
            }
        }

        // A full rebind is needed because up to two rows change expansion, and every row's
        // highlight and tip depend on the shared fields.
        notifyDataSetChanged();
    }

    /**
     * Positions this interface receives are adapter positions plus one. scrollToItem gets either 0
     * to return to the top or a row's window y.
     */
    public interface ItemCallback {
        void onTouchModeSelected(int position);//触屏模式
        void onMouseModeSelected();//鼠标模式
        void onSensorModeSelected(int position);//体感模式
        void onSensorClosed();//关闭体感模式
        void scrollToItem(float y, boolean isExpand);//滚动到列表项
        void onSelectionToggled(boolean isSelect);//切换选择状态
    }
}
