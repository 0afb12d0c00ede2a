/*
 * Popup for quick login that lists accounts for one game above an add/configure button, which
 * opens AccountAssistantActivity. refresh rebuilds the list from the start mode and official
 * status. It also sets the button to "add" or "configure", stores the mode and gcode that the
 * button passes on, restores the highlight from a pending selected account, and limits the list to
 * four rows of height. Item taps go to the listener. Call setSelectedAccount before refresh,
 * because refresh uses it once and then clears it, and read getPopupHeight only after refresh.
 */
package com.lornelia.cloud.app.accountassistant.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.accountassistant.AccountAssistantActivity;
import com.lornelia.cloud.app.accountassistant.util.AccountAssistantStore;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;
import java.util.List;

public class GameFastLoginPop extends PopupWindow {
    private ImageView addIcon;
    private TextView addText;

    private RecyclerView accountList;

    /**
     * startMode and gcode are saved by each refresh and read only when the add button is clicked;
     * gcode stays -1 until the first refresh.
     */
    private int startMode;
    private int gcode = -1;

    private OnAccountSelectedListener listener;

    private final Context context;
    private final LayoutInflater inflater;
    private GameFastLoginAdapter adapter;
    /**
     * List height in pixels from the last refresh, 0 before any refresh; getPopupHeight builds on
     * it.
     */
    private int popupContentHeight = 0;
    private List<GameAccountInfo> accounts;
    /**
     * Pending account to highlight; refresh reads it once and sets it back to null.
     */
    private GameAccountInfo selectedAccount;
    private final String gameName;
    /**
     * True when the button shows "add", false when it shows "configure"; updateAddButton sets it
     * to the opposite of its argument.
     */
    private boolean isAddMode;

    public GameFastLoginPop(Context context, String gameName) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.gameName = gameName;
        initView();
    }

    private void initView() {
        // Focusable with outside touch off, so taps outside do not pass through. The empty
        // ColorDrawable gives the window a transparent background.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.pop_serviceinfo_game_config, null);

        setContentView(view);

        FrameLayout add = (FrameLayout) view.findViewById(R.id.pop_serviceinfo_id_add);
        addIcon = view.findViewById(R.id.img_account_assistant_add);
        addText = view.findViewById(R.id.tv_account_assistant_add);
        accountList = view.findViewById(R.id.pop_serviceinfo_id_recyclerview);
        // The click uses startMode, gcode and isAddMode from the latest refresh, so a click before
        // any refresh sends the defaults 0, -1 and false.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GSLog.info("account mStartMode = "+startMode+" , "+gcode +" , "+isAddMode);
                AccountAssistantActivity.start(context, gameName, "", null, startMode, gcode ,isAddMode);
            }
        });
        accountList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GameFastLoginAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Tapping the row that is already highlighted reports null instead of the
                    // account. The highlight itself does not move here; it changes only on the
                    // next refresh.
                    if (GameFastLoginPop.this.adapter.getSelectedPosition() == position) {
                        listener.onAccountSelected(null);
                    } else {
                        // The adapter passed to the callback is the one that was clicked, so its
                        // item at that position is the tapped GameAccountInfo.
                        listener.onAccountSelected((GameAccountInfo) adapter.getItem(position));
                    }
                }
            }
        });
        accountList.setAdapter(adapter);
        accountList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean downStatus = accountList.canScrollVertically(1);
            }
        });
    }

    /**
     * Takes effect only on the next refresh, which clears it after use.
     */
    public void setSelectedAccount(GameAccountInfo accountInfo) {
        this.selectedAccount = accountInfo;
    }

    /**
     * Mode -1 shows every stored assistant account. Mode 0 shows only a copy of the stored
     * assistant account for this game. Any other mode goes through addAccountsByStatus. accCount
     * is used only in mode -1, where it decides whether the button says "configure".
     */
    public void refresh(int startMode,String officalStatus, GameAccountInfo gameInfo, int accCount) {
        GSLog.info("account GameFastLoginPop refrsh gameInfo = " + (gameInfo == null ? null : JsonUtils.toJson(gameInfo)) + "， startmode = "+startMode +" ,officalStatus: "+officalStatus);
        if(context == null) return;

        // The existing list is cleared and reused. In mode -1 it is instead replaced by the
        // store's list, which may be null, and later steps check for that.
        if (accounts == null) {
            accounts = new ArrayList<>();
        } else {
            accounts.clear();
        }
        boolean addNull = false;
        if (startMode == -1) {
            accounts = AccountAssistantStore.getGameAccountInfos(context);
            // For example, with accCount 3 and three stored accounts the button shows "configure".
            // With two stored accounts, or with accCount 0, it shows "add".
            if(accCount>0 && (accounts != null && accounts.size() >= accCount)){
                addNull = true;
            }else{
                addNull = false;
            }
        } else {
            if(startMode == 0) {
                addNull = copyAssistantAccount(gameInfo,startMode);
            }else{
                boolean add = false;
                if(startMode == 1 || startMode == 2 || startMode == 8 || startMode == 4 || startMode ==5){
                    add = addAccountsByStatus(gameInfo, officalStatus, startMode);
                }else{
                    add = addAccountsByStatus(gameInfo, officalStatus,startMode);
                }
                addNull = add;
            }
        }

        // addNull true gives the "configure" look and sets isAddMode to false.
        updateAddButton(addNull);
        // Modes 2 and 8 map to 7297, mode 4 to 8716, and mode 5 to 4155. Other modes take
        // gameInfo's own gcode. This is the same mapping copyAssistantAccount uses. gcode stays -1
        // without gameInfo, and an empty officalStatus also forces -1.
        int gCode = -1;
        if(gameInfo!= null){
            if (2 == startMode || 8 == startMode) {
                gCode = 7297;
            } else if(4 == startMode){
                gCode = 8716;
            }else if(5 == startMode){
                gCode = 4155;
            }else {
                gCode = gameInfo.getGcode();
            }
        }
        setModeAndGcode(startMode, "".equals(officalStatus)?-1:gCode);

        if(adapter != null){
            adapter.setNewData(accounts);
            // Reset first, so that when nothing matches no row is highlighted.
            adapter.setSelectedPosition(-1);
            if (selectedAccount != null) {
                for (int i = 0; accounts != null && i < accounts.size(); i++) {
                    // The first row that matches both gcode and official flag wins. Failing that,
                    // row 1 is chosen when the mode's fixed code equals the selected gcode.
                    // Example: mode 2 with a selected gcode of 7297 and rows [official gameInfo,
                    // copy] highlights row 1 unless row 0 already matched.
                    if ((selectedAccount.getGcode() == accounts.get(i).getGcode() && selectedAccount.isOffical() == accounts.get(i).isOffical())
                            || (matchesSelectedMode(startMode) && i == 1)) {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                selectedAccount = null;
            }
        }

        // A null list gets height 0. Up to four rows get px79 each, and longer lists are capped at
        // four rows and scroll. For example, six accounts give 4 × px79.
        ViewGroup.LayoutParams params = accountList.getLayoutParams();
        if(this.accounts == null){
            params.height = 0;
        } else if(this.accounts.size()<=4){
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.px79)*accounts.size();
        }else{
            params.height = context.getResources().getDimensionPixelOffset(R.dimen.px79)*4;
        }
        popupContentHeight = params.height;
        accountList.setLayoutParams(params);
    }

    /**
     * Status "2" adds gameInfo when it is present and always returns true. Status "3" adds
     * gameInfo and then returns whether an assistant copy was appended, or false without gameInfo.
     * Status "1" adds only the copy. Any other status adds nothing and returns false. Example: "3"
     * with a stored assistant account gives [gameInfo, copy] and true.
     */
    private boolean addAccountsByStatus(GameAccountInfo gameInfo, String officalStatus, int startMode) {
        boolean addNull = false;
        if("2".equals(officalStatus)){
            if (gameInfo != null) {
                accounts.add(gameInfo);
            }
            addNull = true;
        }else if("3".equals(officalStatus)){
            if (gameInfo != null) {
                accounts.add(gameInfo);
                return copyAssistantAccount(gameInfo, startMode);
            }
        }else if("1".equals(officalStatus)){
            return copyAssistantAccount(gameInfo,startMode);
        }
        return addNull;
    }

    /**
     * Only called while selectedAccount is non-null, from the selection loop in refresh. It is
     * true when the selected account's gcode equals the fixed code for modes 2, 8, 4 or 5.
     */
    private boolean matchesSelectedMode(int startMode) {
        return (startMode == 2 && selectedAccount.getGcode() == 7297)
                || (startMode == 8 && selectedAccount.getGcode() == 7297)
                || (startMode == 4 && selectedAccount.getGcode() == 8716)
                || (startMode == 5 && selectedAccount.getGcode() == 4155);
    }

    /**
     * Shows "configure" when true and "add" when false, and keeps isAddMode in step for the add
     * button's click.
     */
    private void updateAddButton(boolean isOffMode) {
        isAddMode = !isOffMode;
        addIcon.setImageResource(isOffMode ? R.mipmap.account_assistant_config : R.mipmap.serviceinfo_account_assistant_add);
        addText.setText(isOffMode ? context.getString(R.string.config_account_assistant) : context.getString(R.string.add_account_assistant));
    }

    /**
     * Looks up the stored assistant account by the mode-mapped gcode and returns whether a row was
     * appended. The copy is built by writing gameInfo to JSON and parsing it back. It is then
     * marked non-official, flagged as platform for modes 2, 8, 4 and 5, and given the stored
     * account's credentials, icon, name, region flag and extra data.
     */
    private boolean copyAssistantAccount(GameAccountInfo gameInfo, int startMode) {
        if (gameInfo == null) {
            return false;
        }
        int gcode;
        if (2 == startMode || 8 == startMode) {
            gcode = 7297;
        } else if(4 == startMode){
            gcode = 8716;
        }else if(5 == startMode){
            gcode = 4155;
        }else {
            gcode = gameInfo.getGcode();
        }
        GameAccountInfo assistantInfo = AccountAssistantStore.getGameAccountInfoByCode(context, gcode);
        if (assistantInfo != null) {
            GameAccountInfo itemCopy = JsonUtils.fromJsonOrNull(JsonUtils.toJson(gameInfo), GameAccountInfo.class);
            itemCopy.setOffical(false);
            itemCopy.setPlatform( 2 == startMode || 8 == startMode || 4 == startMode || 5 == startMode );
            itemCopy.setGaccount(assistantInfo.getGaccount());
            itemCopy.setGpasswd(assistantInfo.getGpasswd());
            itemCopy.setImgicon(assistantInfo.getImgicon());
            itemCopy.setGamename(assistantInfo.getGamename());
            itemCopy.setIs_region(assistantInfo.getIs_region());
            itemCopy.setExtra(assistantInfo.getExtra());
            accounts.add(itemCopy);
            return true;
        }
        return false;
    }

    private void setModeAndGcode(int startMode, int gcode) {
        this.startMode = startMode;
        this.gcode = gcode;
    }

    /**
     * List height from the last refresh plus a fixed px74 dimension; before any refresh only the
     * px74 part is returned.
     */
    public int getPopupHeight() {
        return this.popupContentHeight + context.getResources().getDimensionPixelOffset(R.dimen.px74);
    }

    public void setOnAccountSelectedListener(OnAccountSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped account, or null when the tapped row was already highlighted.
     */
    public interface OnAccountSelectedListener {
        void onAccountSelected(GameAccountInfo gameAccountInfo);
    }
}
