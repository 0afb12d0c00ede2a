/*
 * Renders a profile list in which the items are row labels and the row position picks the layout:
 * row 0 shows the avatar, row 1 the nickname, row 2 the bound phone number, and rows 3 and 4 only
 * a label with an arrow. The profile itself is held separately and set through setUserInfo, which
 * refreshes every row. Until then the rows show labels without values and tapping the avatar does
 * nothing. Tapping the avatar opens a gallery view of the avatar, with rapid repeat taps ignored.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.util.FastClickUtil;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;
import com.fennevia.view.adapter.CommonAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoListAdapter extends CommonAdapter<String> implements View.OnClickListener {

    /**
     * Null until setUserInfo is called; the getters below return null in that case.
     */
    private UserInfo mUserInfo;

    private Context mContext;

    public UserInfoListAdapter(Context context) {
        super(context, R.layout.view_userinfo_item);
        this.mContext = context;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        this.notifyDataSetChanged();
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getUserPhoneNum() {
        return mUserInfo == null ? null : mUserInfo.getPhone();
    }

    public String getNickname() {
        return mUserInfo == null ? null : mUserInfo.getNickname();
    }

    public String getUserEmail() {
        return mUserInfo == null ? null : mUserInfo.getEmail();
    }


    @Override
    public void convert(ViewHolder holder, String label, int position) {

        TextView name = holder.getTextView(R.id.userinfoAct_item_name);
        TextView value = holder.getTextView(R.id.userinfoAct_item_value);
        CircleImageView img = (CircleImageView) holder.getView(R.id.userinfoAct_item_img);
        View open = holder.getView(R.id.userinfoAct_item_open);
        View divider = holder.getView(R.id.userinfoAct_divider);

        // Reset first because a recycled view may have been hidden when it last showed the final
        // row.
        divider.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        // Only the last row hides its divider; every other row gets a 1-pixel divider. With five
        // labels, position 4 hides it and positions 0 to 3 show it.
        if (position == getDatas().size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            // The divider may have no layout params yet, so a full-width one is created.
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            lp.height = 1;
            divider.setLayoutParams(lp);
        }

        // Positions above 4 match no case, so their views keep the visibility settings from
        // whatever row they showed before.
        switch (position) {
            case 0:
                name.setText(label);
                open.setVisibility(View.GONE);
                value.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                // Avatar taps go to this adapter's onClick.
                img.setOnClickListener(this);

                if(mUserInfo != null){
                    // Loads the avatar asynchronously as a bitmap; success sets it on the image, a
                    // failure shows the visitor placeholder, and the no-argument onSuccess does
                    // nothing.
                    DLImageLoader.getInstance().loadAsBitmap(img.getContext(), mUserInfo.getAvatar(), img.getMeasuredWidth(), img.getMeasuredHeight(), new IDLImageCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onSuccess(String tag, Bitmap bitmap) {
                            img.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            img.setImageResource(R.mipmap.visitor_img);
                        }
                    });
                }


                break;
            case 1:
                name.setText(label);
                open.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                if(mUserInfo != null){
                    value.setText(mUserInfo.getNickname());
                }
                break;
            // Here the label comes from a string resource rather than the item text.
            case 2:
                open.setVisibility(View.VISIBLE);
                value.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                name.setText(getString(R.string.title_account_binding));

                if (mUserInfo != null) {
                    // Row 2 shows the phone number as its value.
                    value.setText(mUserInfo.getPhone());
                }
                break;

            case 3:
                name.setText(label);
                open.setVisibility(View.VISIBLE);
                // Rows 3 and 4 hide both the value and the image, leaving only the label and the
                // arrow.
                value.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                break;

            case 4:
                name.setText(label);
                open.setVisibility(View.VISIBLE);
                value.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View view) {

        // Ignores a tap that FastClickUtil reports as following too soon after the previous one.
        if (FastClickUtil.isFastClick()) return;

        // the avatar is clickable before the user info has been loaded
        if (mUserInfo == null) return;

        // Opens the gallery on the avatar URL with the portrait title string.
        GalleryActivity.startWithTitle(mContext, mUserInfo.getAvatar(), false,
                getString( R.string.user_portrait));
    }
}
