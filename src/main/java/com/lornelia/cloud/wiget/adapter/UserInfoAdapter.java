/*
 * Draws a fixed profile menu in which each row's layout is picked by its position, not its string:
 * avatar, nickname, email, phone, then a plain entry. The string data supplies the labels for rows
 * 0, 1 and 4, while rows 2 and 3 take their labels from resources. Profile values come from the
 * UserInfo set separately, and setting it triggers a redraw, so the list can be filled before the
 * profile arrives and rows show only labels until then.
 */
package com.lornelia.cloud.wiget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.util.ImageLoader;
import com.fennevia.view.adapter.CommonListAdapter;

public class UserInfoAdapter extends CommonListAdapter<String> {
    private UserInfo userInfo;

    public UserInfoAdapter(Context context) {
        super(context, R.layout.view_userinfo_item);
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
        this.notifyDataSetChanged();//每次通知刷新界面
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Each of these accessors returns null until a profile has been set.
     */
    public String getNickname() {
        return userInfo == null ? null : userInfo.getNickname();
    }

    public String getPhoneNumber() {
        return userInfo == null ? null : userInfo.getPhone();
    }

    public String getEmail() {
        return userInfo == null ? null : userInfo.getEmail();
    }

    @Override
    public void convert(ListViewHolder holder, String data, int position) {
        TextView nameView = holder.getTextView(R.id.userinfoAct_item_name);
        TextView valueView = holder.getTextView(R.id.userinfoAct_item_value);
        ImageView arrow = holder.getImageView(R.id.userinfoAct_item_img);
        View view = holder.getView(R.id.userinfoAct_item_open);
        switch (position) {
            case 0://显示头像
                nameView.setText(data);
                view.setVisibility(View.GONE);
                valueView.setVisibility(View.GONE);
                arrow.setVisibility(View.VISIBLE);
                if (userInfo != null) {
                    // The context is cast to an Activity for the avatar loader, so showing an
                    // avatar needs this adapter to be built with an Activity context.
                    ImageLoader.loadAvatar((Activity) getContext(),arrow, userInfo.getAvatar());
                }
                break;
            case 1://显示昵称
                nameView.setText(data);
                view.setVisibility(View.GONE);
                valueView.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
                if (userInfo != null) {
                    valueView.setText(userInfo.getNickname());
                }
                break;
            case 2://显示邮箱
                view.setVisibility(View.VISIBLE);
                valueView.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
                if (userInfo != null) {
                    String email = userInfo.getEmail();
                    // An email containing the placeholder domain is treated like no email: the row
                    // offers binding instead of editing and sets no value text.
                    if (email != null && !email.contains("@placeholder.example")) {
                        nameView.setText(getString(R.string.fixEmail));
                        valueView.setText(email);
                    } else {
                        nameView.setText(getString(R.string.bindEmail));
                    }
                }
                break;
            case 3://显示手机号码
                view.setVisibility(View.VISIBLE);
                valueView.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.GONE);
                if (userInfo != null) {
                    String phone = userInfo.getPhone();
                    nameView.setText(getString(R.string.phoneNum));
                    // Only 11-character numbers are shown, masked to the first three and last
                    // three digits, e.g. "12345678901" becomes "123*****901"; any other length
                    // leaves the value text unset.
                    if (phone != null && !phone.equals("") && phone.length()==11){
                        valueView.setText(phone.substring(0,3)+"*****"+phone.substring(8));
                    }
                }
                break;
            case 4:
                nameView.setText(data);
                view.setVisibility(View.VISIBLE);
                valueView.setVisibility(View.GONE);
                arrow.setVisibility(View.GONE);
                break;
        }
    }
}
