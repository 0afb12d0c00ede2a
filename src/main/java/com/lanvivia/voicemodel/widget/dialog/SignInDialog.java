/*
 * Shows a five-day sign-in dialog built from a SignGiftModel. The constructor inflates the layout,
 * binds the views, sizes the window and fills three reward slots with images and text.
 * refreshSignStatus then colours the day slots from the model's duration and check_in values.
 * Tapping the sign-in button notifies the dismiss listener, logs the tap and posts a sign-in
 * request. On a success code the shared model is advanced and the same refresh runs again. The
 * context must implement VoiceContract.View, and the close button unbinds the views, after which
 * the success handler stops before touching them.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.SignGiftModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class SignInDialog extends Dialog {

    /**
     * The host context cast to the contract view; it supplies the product code and room id for the
     * click log and receives setFiveDay(true) when the duration is outside 0 to 4.
     */
    private VoiceContract.View contractView;

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Invoked only from a sign-in tap that passes the signedIn guard, before the request is sent;
     * the dialog's own dismiss and cancel never call it.
     */
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Filled by ButterKnife.bind in initView and set back to null by unbind; suffixes 1 to 5 are
     * the five days, and only days 1, 2 and 4 have an image and item text.
     */
    @BindView(R.id.ll_bg_sign1)
    LinearLayout mllBgSign1;
    @BindView(R.id.ll_bg_sign2)
    LinearLayout mllBgSign2;
    @BindView(R.id.ll_bg_sign3)
    LinearLayout mllBgSign3;
    @BindView(R.id.ll_bg_sign4)
    LinearLayout mllBgSign4;
    @BindView(R.id.ll_bg_sign5)
    LinearLayout mllBgSign5;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    @BindView(R.id.tv_activity)
    TextView mTvActivity;
    @BindView(R.id.tv_sign1)
    TextView mTvSign1;
    @BindView(R.id.tv_sign2)
    TextView mTvSign2;
    @BindView(R.id.tv_sign3)
    TextView mTvSign3;
    @BindView(R.id.tv_sign4)
    TextView mTvSign4;
    @BindView(R.id.tv_sign5)
    TextView mTvSign5;
    @BindView(R.id.tv_sign_des1)
    TextView mTvSignDes1;
    @BindView(R.id.tv_sign_des2)
    TextView mTvSignDes2;
    @BindView(R.id.tv_sign_des3)
    TextView mTvSignDes3;
    @BindView(R.id.tv_sign_des4)
    TextView mTvSignDes4;
    @BindView(R.id.tv_sign_des5)
    TextView mTvSignDes5;
    @BindView(R.id.iv_sign1)
    ImageView ivSign1;
    @BindView(R.id.iv_sign2)
    ImageView ivSign2;
    @BindView(R.id.iv_sign4)
    ImageView ivSign4;

    @BindView(R.id.tv_item_des1)
    TextView tvItemDes1;
    @BindView(R.id.tv_item_des2)
    TextView tvItemDes2;
    @BindView(R.id.tv_item_des4)
    TextView tvItemDes4;

    private Unbinder binder;
    /**
     * Set only by markSignedIn and never reset, so once true every later sign-in tap returns
     * before any request is made.
     */
    private boolean signedIn;
    private Context context;
    /**
     * Read when the dialog is built and on each refresh, and changed in place after a successful
     * sign-in, so whoever holds the same instance sees the new duration and check_in.
     */
    private SignGiftModel gift;
    /**
     * Scratch values for the reward being placed; each pass of the reward loop overwrites them
     * before the slot is filled.
     */
    private String imageUrl;
    private String desc;
    private String itemText;
    private boolean isGif;

    /**
     * gift must not be null, because getTips is read outside the try, and the context must be a
     * VoiceContract.View or the cast below throws ClassCastException.
     */
    public SignInDialog(Context context, SignGiftModel gift) {
        super(context, R.style.dark_CommonDialog);
        signedIn = false;
        isGif = false;
        this.gift = gift;
        this.context = context;
        contractView = (VoiceContract.View) context;
        initView(context);
    }

    private void initView(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        setContentView(rootView);
        // Every bound field is null until this call, so nothing above may touch the views.
        binder = ButterKnife.bind(this, rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Full width, content height and centred; zeroing the decor padding lets MATCH_PARENT
        // reach the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // With empty tips the layout's own text for the activity line is left in place.
        if (!StringUtil.isEmpty(gift.getTips())) {
            mTvActivity.setText(gift.getTips());
        }
        // Any exception inside the loop, for example a null reward list, a null image URL or one
        // shorter than four characters, is printed and stops the remaining slots, but
        // refreshSignStatus still runs.
        try {
            // Only rewards at indexes 0, 1 and 3 are read, filling slots 1, 2 and 4. Image URL,
            // text and GIF flag are kept in fields; a slot whose reward is null is skipped.
            for (int i = 0; i < gift.getRewards().size(); i++) {
                if (i==0||i==1||i==3){
                    if (null != gift.getRewards().get(i)) {
                        imageUrl = gift.getRewards().get(i).getImg_url();
                        desc = gift.getRewards().get(i).getText1();
                        itemText = gift.getRewards().get(i).getText2();
                        // The last four characters decide the loader, so "x/y.gif" becomes ".gif"
                        // and is shown animated; the check is case-sensitive, so ".GIF" loads as a
                        // static image.
                        String type = imageUrl.substring(imageUrl.length() - 4);
                        isGif = ".gif".equals(type);
                    } else {
                        continue;
                    }

                }
                // Each slot requests the image at 74 by 64 dp converted to pixels; asGif is needed
                // so an animated file plays rather than showing one frame.
                if (i == 0) {
                    if (isGif) {
                        Glide.with(context).asGif().load(imageUrl).apply(new RequestOptions().override(ScreenUtil.dp2px(74), ScreenUtil.dp2px(64))).into(ivSign1);
                    } else {
                        Glide.with(context).load(imageUrl).apply(new RequestOptions().override(ScreenUtil.dp2px(74), ScreenUtil.dp2px(64))).into(ivSign1);
                    }
                    mTvSignDes1.setText(desc);
                    tvItemDes1.setText(itemText);
                } else if (i == 1) {
                    if (isGif) {
                        Glide.with(context).asGif().load(imageUrl).apply(new RequestOptions().override(ScreenUtil.dp2px(74), ScreenUtil.dp2px(64))).into(ivSign2);
                    } else {
                        Glide.with(context).load(imageUrl).apply(new RequestOptions().override(ScreenUtil.dp2px(74), ScreenUtil.dp2px(64))).into(ivSign2);
                    }
                    mTvSignDes2.setText(desc);
                    tvItemDes2.setText(itemText);
                } else if (i == 3) {
                    if (isGif) {
                        Glide.with(context).asGif().load(imageUrl).apply(new RequestOptions().override(ScreenUtil.dp2px(74), ScreenUtil.dp2px(64))).into(ivSign4);
                    } else {
                        Glide.with(context).load(imageUrl).apply(new RequestOptions().override(ScreenUtil.dp2px(74), ScreenUtil.dp2px(64))).into(ivSign4);
                    }
                    mTvSignDes4.setText(desc);
                    tvItemDes4.setText(itemText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshSignStatus();
    }

    @OnClick({R.id.iv_close, R.id.tv_sign_in})
    public void onClick(View view) {
        // Two views route here: the close image and the sign-in button, both wired through
        // SignInDialog_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismiss comes first, then unbind clears the view fields; the
                // IllegalStateException unbind throws on a repeated call is caught and printed.
                dismiss();
                try {
                    if (binder != null) {
                        binder.unbind();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_sign_in:
                if (signedIn) {
                    return;
                }

                // The listener is called before the request, so it runs whether the sign-in then
                // succeeds or fails.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }

                // Reports the tap with the host's product code and room id before the request is
                // queued.
                OnLayUtils.OnLaySignClcik(contractView.getProductCode(), contractView.getRoomId(), 79);
                //签到
                RxUtil.addHttpSubscribe(Utils.getServiceMethod(0).setSignIn(), new CommonSubscriber<RespResult<Object>>() {
                    @Override
                    public void onNext(@NonNull RespResult<Object> model) {
                        // Only code 100 counts as success; any other code shows the server message
                        // in a toast and leaves the model and the button unchanged.
                        if (model.getCode() == 100) {
                            // The local state is advanced to match the server, also when the
                            // dialog has closed. For example, duration 2 becomes 3 with check_in
                            // true, so the refresh greys days 1–3 and marks the button.
                            int max = gift.getDuration() + 1;
                            gift.setDuration(max);
                            gift.setCheck_in(true);
                            // After the close button has unbound the views this field is null, so
                            // only the model update survives and the UI is not touched.
                            if (mTvSignIn == null) {
                                return;
                            }
                            markSignedIn();
                            refreshSignStatus();
                        } else {
                            ToastUtil.show(model.getMessage());
                        }
                    }
                });
                break;

        }
    }

    /**
     * Reached after a successful request and from refreshSignStatus whenever the day is already
     * checked in or all five days are done; it also arms the guard in onClick.
     */
    private void markSignedIn() {
        signedIn = true;
        mTvSignIn.setText(Utils.getString(R.string.stepped_on));
        mTvSignIn.setBackgroundResource(R.mipmap.ic_stepped_on);
    }


    /**
     * Days 1 to duration are greyed as received; day duration+1 is highlighted when check_in is
     * false, otherwise the button is marked. For example, duration 2 with check_in false greys
     * days 1 and 2 and highlights day 3 in orange. Styles are only added, never cleared, so after
     * a success the raised duration greys over the day that was highlighted. Duration 0 ignores
     * check_in.
     */
    private void refreshSignStatus() {
        //0天到第1天，1天到第2天，2天到第3天，3天到第4天，4天到第5天，5天整
        int duration = gift.getDuration();
        boolean check_in = gift.isCheck_in();
        if (duration == 0) {
            mllBgSign1.setBackgroundResource(R.mipmap.ic_sign_now1);
            applyAvailableStyle(mTvSign1);
            applyOrangeColor(mTvSignDes1);
        } else if (duration == 1) {
            applyAlreadySignedStyle(mllBgSign1, mTvSign1, mTvSignDes1);
            if (check_in) {
                markSignedIn();
            } else {
                mllBgSign2.setBackgroundResource(R.mipmap.ic_sign_now1);
                applyAvailableStyle(mTvSign2);
                applyOrangeColor(mTvSignDes2);
            }
        } else if (duration == 2) {
            applyAlreadySignedStyle(mllBgSign1, mTvSign1, mTvSignDes1);
            applyAlreadySignedStyle(mllBgSign2, mTvSign2, mTvSignDes2);
            if (check_in) {
                markSignedIn();
            } else {
                mllBgSign3.setBackgroundResource(R.mipmap.ic_sign_now1);
                applyAvailableStyle(mTvSign3);
                applyOrangeColor(mTvSignDes3);
            }
        } else if (duration == 3) {
            applyAlreadySignedStyle(mllBgSign1, mTvSign1, mTvSignDes1);
            applyAlreadySignedStyle(mllBgSign2, mTvSign2, mTvSignDes2);
            applyAlreadySignedStyle(mllBgSign3, mTvSign3, mTvSignDes3);
            if (gift.isCheck_in()) {
                markSignedIn();
            } else {
                mllBgSign4.setBackgroundResource(R.mipmap.ic_sign_now1);
                applyAvailableStyle(mTvSign4);
                applyOrangeColor(mTvSignDes4);
            }
        } else if (duration == 4) {
            applyAlreadySignedStyle(mllBgSign1, mTvSign1, mTvSignDes1);
            applyAlreadySignedStyle(mllBgSign2, mTvSign2, mTvSignDes2);
            applyAlreadySignedStyle(mllBgSign3, mTvSign3, mTvSignDes3);
            applyAlreadySignedStyle(mllBgSign4, mTvSign4, mTvSignDes4);
            if (gift.isCheck_in()) {
                markSignedIn();
            } else {
                // Day 5 uses its own background, ic_sign_now2, rather than the one used for days 1
                // to 4.
                mllBgSign5.setBackgroundResource(R.mipmap.ic_sign_now2);
                applyAvailableStyle(mTvSign5);
                applyOrangeColor(mTvSignDes5);
            }
        } else {
            applyAlreadySignedStyle(mllBgSign1, mTvSign1, mTvSignDes1);
            applyAlreadySignedStyle(mllBgSign2, mTvSign2, mTvSignDes2);
            applyAlreadySignedStyle(mllBgSign3, mTvSign3, mTvSignDes3);
            applyAlreadySignedStyle(mllBgSign4, mTvSign4, mTvSignDes4);
            applyAlreadySignedStyle(mllBgSign5, mTvSign5, mTvSignDes5);
            markSignedIn();
            contractView.setFiveDay(true);
        }
    }

    /**
     * Sets the received text and puts the check icon at the right edge of the label.
     */
    private void applyReceivedStyle(TextView tvSignDes) {
        tvSignDes.setText(Utils.getString(R.string.sign_received));
        tvSignDes.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_sign_check, 0);
    }

    private void applyAvailableStyle(TextView tvSignDes) {
        tvSignDes.setText(Utils.getString(R.string.sign_available));
    }

    /**
     * The second argument gets the received text and icon and the third only turns grey; callers
     * pass the day label first and the description second.
     */
    private void applyAlreadySignedStyle(LinearLayout ll_bg, TextView tvSignDes, TextView tvSignContent) {
        ll_bg.setBackgroundResource(R.mipmap.ic_sign_already1);
        applyReceivedStyle(tvSignDes);
        applyGrayColor(tvSignContent);
    }

    /**
     * Colours are resolved from the context stored in the constructor.
     */
    private void applyGrayColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.cl_99));
    }

    private void applyOrangeColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.cl_ff9914));
    }
}
