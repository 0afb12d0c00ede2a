/*
 * Bottom sheet for starting a PK. The user picks a PK duration and a punishment duration from two
 * horizontal lists and types the punishment text. Both lists are built from R.array.room_pk, with
 * the first entry selected. The last entry of each list opens a shared InputTimeDialog, whose
 * result renames that entry and selects it. Launching sends the punishment text for validation;
 * PkStartSubscriber then reads the package-visible voiceView and listener fields, starts the PK
 * and dismisses on success. The constructor reads roomId from voiceView, so it needs a
 * VoiceActivity context.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.TxTStrModel;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.ui.adapter.DialogPKOptionAdapter;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PK弹窗
 */
public class PkOptionDialog extends Dialog {

    private TextView cancelView;
    private TextView launchView;
    private RecyclerView pkRecycler;
    private RecyclerView punishRecycler;
    private EditText contentEdit;

    private DialogPKOptionAdapter pkAdapter;
    private DialogPKOptionAdapter punishAdapter;
    /**
     * Package-visible so PkStartSubscriber can call onStop after the PK starts.
     */
    com.lanvivia.voicemodel.widget.dialog.PkOptionDialog.PkOptionListener listener;
    /**
     * One instance serves both lists; its type and listener are reset on every click of a last
     * entry.
     */
    private InputTimeDialog inputDialog; // input time dialog
    private Context context;

    private List<TxTStrModel> pkOptions = new ArrayList<>();
    private List<TxTStrModel> punishOptions = new ArrayList<>();
    /**
     * Index of the selected entry in each list; selectPkTime and selectPunishTime use it to clear
     * the previous highlight.
     */
    private int pkSelected = 0;
    private int punishSelected = 0;
    /**
     * Minutes sent as battle_time and punishment_time. They stay at 3 until an entry is clicked,
     * because the preselected first entry is not parsed here.
     */
    private int pkTime = 3;
    private int punishTime = 3;
    private int roomId = 0;
    /**
     * Set only when the context is a VoiceActivity; PkStartSubscriber reads it for the presenter
     * and the room id.
     */
    VoiceContract.View voiceView;


    public PkOptionDialog(@NonNull Context context) {
        super(context ,R.style.dark_CommonDialog);
        this.context = context;
        if(context instanceof VoiceActivity) voiceView = (VoiceContract.View) context;
        roomId = voiceView.getRoomId();
        initView(context);
        initData(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pk_option,null);

        launchView = view.findViewById(R.id.tv_launch_pk);
        cancelView = view.findViewById(R.id.tv_cancel);
        pkRecycler = view.findViewById(R.id.pk_recycler);
        punishRecycler = view.findViewById(R.id.punish_recycler);
        contentEdit = view.findViewById(R.id.et_content);

        setContentView(view);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public void setListener(com.lanvivia.voicemodel.widget.dialog.PkOptionDialog.PkOptionListener listener) {
        this.listener = listener;
    }

    private void initData(Context context){
        String[] pkArray = context.getResources().getStringArray(R.array.room_pk);

        TxTStrModel customModel;
        for(int i =0;i<pkArray.length;i++){
            customModel = new TxTStrModel();
            customModel.setName(pkArray[i]);
            if(i==0)customModel.setSelect(true);
            pkOptions.add(customModel);
            // Each list gets its own TxTStrModel per entry, so renaming or selecting in one list
            // never changes the other.
            TxTStrModel punishModel = new TxTStrModel();
            punishModel.setName(pkArray[i]);
            if(i==0)punishModel.setSelect(true);
            punishOptions.add(punishModel);
        }
        pkAdapter = new DialogPKOptionAdapter();
        punishAdapter = new DialogPKOptionAdapter();
        pkAdapter.setNewData(pkOptions);
        punishAdapter.setNewData(punishOptions);
        pkRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        pkRecycler.setAdapter(pkAdapter);
        punishRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        punishRecycler.setAdapter(punishAdapter);
        initListeners();
    }

    private void initListeners(){
        cancelView.setOnClickListener(view -> dismiss());
        launchView.setOnClickListener(view -> {
            String punishContent = contentEdit.getText().toString();
            // An empty punishment text only shows a toast; nothing is sent.
            if("".equals(punishContent)) ToastUtil.show(R.string.voice_input_punish_content);
            else {
                 // onStart is called before validation, and the request is sent only when
                 // voiceView is set.
                 if (listener != null) listener.onStart();
                 if (voiceView != null) {
                     // Parameters for startPk, with type fixed to "1". PkStartSubscriber holds the
                     // map and uses it only if validateContent answers with code 100.
                     Map<String, String> params = new HashMap<>(4);
                     params.put("battle_time", "" + pkTime);
                     params.put("type", "1");
                     params.put("punishment_time", "" + punishTime);
                     params.put("punishment_text", punishContent);
                     RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).validateContent(punishContent, ""+roomId), new PkStartSubscriber(this,params));
                 }
            }
        });

        pkAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The last entry is the custom one. Its name changes only after the InputTimeDialog
            // listener fires, so closing that dialog without OK leaves the selection as it was.
            if(position == pkOptions.size()-1){
                if (inputDialog == null) {
                    inputDialog = new InputTimeDialog(context);
                }
                inputDialog.setType(0);
                // The listener is reassigned on each click because the punishment list shares the
                // same InputTimeDialog.
                inputDialog.setListener(time -> {
                    pkOptions.get(position).setName(time+"分钟");
                    selectPkTime(position);
                });
                if (!inputDialog.isShowing()) {
                    inputDialog.show();
                }
            }else {
                selectPkTime(position);
            }
        });

        punishAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(position == punishOptions.size()-1){
                if (inputDialog == null) {
                    inputDialog = new InputTimeDialog(context);
                }
                inputDialog.setType(1);
                inputDialog.setListener(time -> {
                    punishOptions.get(position).setName(time+"分钟");
                    selectPunishTime(position);
                });
                if (!inputDialog.isShowing()) {
                    inputDialog.show();
                }
            }else {
                selectPunishTime(position);
            }
        });
    }

    private void selectPkTime(int position){
        // The old entry is cleared before the new one is set, so re-selecting the current entry
        // (position equal to pkSelected) keeps it highlighted. Both rows are refreshed before
        // pkSelected moves.
        pkOptions.get(pkSelected).setSelect(false);
        pkOptions.get(position).setSelect(true);
        pkAdapter.notifyItemChanged(position);
        pkAdapter.notifyItemChanged(pkSelected);
        pkSelected = position;
        String result = pkOptions.get(position).getName();
        // Drops the last two characters of the name, the length of the appended 分钟, to get the
        // minutes: custom input "12" becomes "12分钟", which parses to 12.
        pkTime = Integer.parseInt(result.substring(0,result.length()-2));
    }

    private void selectPunishTime(int position){
        punishOptions.get(punishSelected).setSelect(false);
        punishOptions.get(position).setSelect(true);
        punishAdapter.notifyItemChanged(position);
        punishAdapter.notifyItemChanged(punishSelected);
        punishSelected = position;
        String result = punishOptions.get(position).getName();
        // Same parsing as selectPkTime, applied to the punishment list.
        punishTime = Integer.parseInt(result.substring(0,result.length()-2));
    }

    /**
     * onStart fires when launch passes the empty-text check; onStop fires from PkStartSubscriber
     * once startPk answers with code 100.
     */
    public interface PkOptionListener {
        void onStart();
        void onStop();
    }
}
