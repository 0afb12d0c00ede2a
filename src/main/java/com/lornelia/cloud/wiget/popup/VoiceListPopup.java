/*
 * Presents hot live rooms in a two-column grid that fills the screen width and about two thirds of
 * its height, plus a button for creating a room. Tapping a room enters it through RoomUtil using
 * its numeric id. The create button opens the new-room popup anchored to itself.
 */
package com.lornelia.cloud.wiget.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.wiget.adapter.HotLiveAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;

import java.util.List;

public class VoiceListPopup extends BasePopup {

    private ImageView createRoomView;
    private final Context context;
    private final List<HotLive> hotLives;

    public VoiceListPopup(Context context, List<HotLive> data){
        super(context, R.layout.pop_service_voice_list);
        this.context = context;
        this.hotLives = data;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the popup do not dismiss it.
        setOutsideTouchable(false);
        // The integer division runs before the multiply, so a 1000px screen gives 333 * 2 = 666,
        // not 667.
        setHeight(DisplayUtil.screenHeight / 3 * 2);
        initPopup();
    }

    private void initPopup(){
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        createRoomView = findViewById(R.id.iv_create_room);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        BaseRecyclerAdapter<HotLive, BaseRecyclerViewHolder> hotLiveAdapter = new HotLiveAdapter();
        hotLiveAdapter.bindToRecyclerView(recyclerView);
        // The click handler looks the id up in hotLives at the clicked position.
        hotLiveAdapter.setNewData(hotLives);
        hotLiveAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) != null ){
                    // The HotLive id is held as a string and must parse as an int; parseInt throws
                    // NumberFormatException otherwise.
                    int id = Integer.parseInt(hotLives.get(position).getId());
                    RoomUtil.enterRoom(id);
                }
            }
        });
        createRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null context returns early, before the new-room popup is built.
                if(context==null) return;
                PopUtils.showNewBuildPop(context, createRoomView);
            }
        });
    }
}
