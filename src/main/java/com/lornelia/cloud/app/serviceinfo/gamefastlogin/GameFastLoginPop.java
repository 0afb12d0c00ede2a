/*
 * Shows a focusable popup that lists the saved game accounts from AccountAssistantUtil. Its add
 * entry opens AccountAssistantActivity. refreshData reloads the list, applies a pending
 * preselected game once, and sizes the RecyclerView to show at most three rows before it scrolls.
 * getPopHeight adds one more px110 unit to that list height. Row taps reach OnGameSelectListener,
 * with null passed when the adapter reports the tapped row as its previous selection. Call
 * refreshData before getPopHeight, because the stored height is set only there.
 */
package com.lornelia.cloud.app.serviceinfo.gamefastlogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantUtil;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.List;

public class GameFastLoginPop extends PopupWindow{

    private List<GameAccountInfo> accountInfos;
    private PopGamesAdapter popGamesAdapter;
    /**
     * Set only in refreshData; until then it is 0, so getPopHeight returns just a single px110
     * unit.
     */
    private int recyclerViewHeight = 0;

    public GameFastLoginPop(Context context) {
        super(context);
        // mContext and mInflater must be assigned before initPop, which inflates the layout with
        // the inflater and uses the context in its click handlers.
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initPop();
    }

    private View mContentView;
    private RecyclerView mRecyclerView;
    private TextView mAdd;
    private OnGameSelectListener listener;
    private View mBottomTrans;
    /**
     * A game set here is selected on the next refreshData if its gcode matches a listed account,
     * then cleared, so it applies once.
     */
    public void setFirstSelectGame(GameAccountInfo firstSelectGame) {
        mFirstSelectGame = firstSelectGame;
    }

    private GameAccountInfo mFirstSelectGame;

    private void initPop() {
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = mInflater.inflate(R.layout.pop_serviceinfo_game_config, null);
        this.setContentView(mContentView);
        mAdd = (TextView) mContentView.findViewById(R.id.pop_serviceinfo_id_add);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.pop_serviceinfo_id_recyclerview);
        mBottomTrans = mContentView.findViewById(R.id.pop_serviceinfo_id_bottom_trans);

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AccountAssistantActivity.class));
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        popGamesAdapter = new PopGamesAdapter();
        popGamesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's selection changes before the listener check, so the highlight
                // moves even when no listener is set.
                popGamesAdapter.setSelectPosition(position);
                if(listener == null){
                    return;
                }
                // This is checked after setSelectPosition. When the adapter reports the tapped
                // position as its previous selection, the listener gets null instead of that row's
                // account.
                if(popGamesAdapter.getPreSelectPosition() == position){
                    listener.selecteGame(null);
                }else {
                    listener.selecteGame((GameAccountInfo) adapter.getItem(position));
                }
            }
        });
        mRecyclerView.setAdapter(popGamesAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list is at its bottom, so mBottomTrans
                // is hidden there and shown while more rows lie below. This is checked only when
                // the scroll state changes.
                boolean botomSide = !mRecyclerView.canScrollVertically(1);
                if(botomSide){
                    mBottomTrans.setVisibility(View.GONE);
                }else {
                    mBottomTrans.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void refreshData(){
        // Without a context nothing can be loaded or measured, so the popup is left as it is.
        if (mContext == null) {
            return;
        }
        accountInfos = AccountAssistantUtil.getGameAccountInfos(mContext);
        if(popGamesAdapter != null){
            // A null or empty list clears the adapter's selection before the new data replaces the
            // old.
            if(accountInfos == null || accountInfos.size() == 0){
                popGamesAdapter.resetSelectState();
            }
            popGamesAdapter.setNewData(accountInfos);
            popGamesAdapter.setLastSelectedState(false);
            if(mFirstSelectGame != null){
                // The null check in the loop condition skips matching when nothing was loaded; if
                // several accounts share the gcode, the last one matched stays selected.
                for (int i=0;accountInfos != null && i < accountInfos.size();i++){
                    if(mFirstSelectGame.getGcode() == accountInfos.get(i).getGcode()){
                        popGamesAdapter.setSelectPosition(i);
                    }
                }
                // Cleared even when no row matched, so the preselection is tried only on this
                // refresh.
                mFirstSelectGame = null;
            }

        }
        ViewGroup.LayoutParams layoutParams =  mRecyclerView.getLayoutParams();
        // Height rule: a null list gives 0, and an empty list also gives 0 through the next
        // branch. Two accounts give 2 × px110. Four or more are capped at 3 × px110 + px20, and
        // mBottomTrans is shown because more rows exist than the capped height allots.
        if(accountInfos == null){
            layoutParams.height = 0;
            mBottomTrans.setVisibility(View.GONE);
        }else if(accountInfos.size() < 4){
            layoutParams.height =  mContext.getResources().getDimensionPixelOffset(R.dimen.px110) * accountInfos.size();
            mBottomTrans.setVisibility(View.GONE);
        }else {
            layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.px110) * 3 +mContext.getResources().getDimensionPixelOffset(R.dimen.px20);
            mBottomTrans.setVisibility(View.VISIBLE);
        }
        // Stored so getPopHeight can report the size without measuring the view again.
        recyclerViewHeight = layoutParams.height;
        mRecyclerView.setLayoutParams(layoutParams);
    }

    public int getPopHeight(){
        // Adds one px110 unit to the list height; for example, three accounts give 3 × px110 +
        // px110 = 4 × px110.
        return recyclerViewHeight  + mContext.getResources().getDimensionPixelOffset(R.dimen.px110);
    }

    private LayoutInflater mInflater;
    private Context mContext;
    public void removeSelect(){
        if(popGamesAdapter != null){
            popGamesAdapter.removeSelectPosition();
        }
    }

    /**
     * Only one listener is kept, so each call replaces the previous one. With null, row taps still
     * change the highlight but report nothing.
     */
    public void setOnGameChangedListener(OnGameSelectListener listene){
        this.listener = listene;
    }

    public interface OnGameSelectListener{
        /**
         * Receives the tapped account, or null when the tap matched the adapter's previous
         * selection.
         */
        void selecteGame(GameAccountInfo gameAccountInfo);
    }
}
