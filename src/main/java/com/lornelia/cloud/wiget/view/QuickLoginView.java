/*
 * Shows the quick-login panel: it inflates layout_quick_login into itself, sends taps on its login
 * options and agreement links to one QuickLoginListener, and lets WeChat and QQ login through only
 * after a stored privacy-agreement flag is set. The flag lives in SPController under
 * "key_has_read". Tapping the agreement text flips it, and refreshHasReadState redraws the
 * checkbox icon from it. When a gated login is tapped before the user agrees, it also shakes the
 * agreement row and shows a toast. Callers set the listener, then call updateLoginOptions to
 * choose the visible options and setOperatorType to show the matching carrier agreement link.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.io.data.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.ToastUtils;

public class QuickLoginView extends LinearLayout implements View.OnClickListener{

    private TextView justLookingAroundView;
    //服务条款
    private TextView termsOfServiceText;
    //隐私声明
    private TextView privacyStatementText;
    //密码登录
    private LinearLayout passwordLoginLayout;
    //验证码登录
    private LinearLayout verificationCodeLoginLayout;
    //微信登录
    private LinearLayout wechatLoginLayout;
    //QQ登录
    private LinearLayout qqLoginLayout;

    //运营商协议
    private TextView operatorStatementText;
    //已阅读选项
    private TextView hasReadText;
    //运营商类型
    private String operatorType;
    //运营商协议前的“和”字
    private TextView andText;
    /**
     * Receives every login and link tap. While it is null, onClick returns at once, so even the
     * agreement toggle and the carrier link do nothing.
     */
    private QuickLoginListener listener;

    /**
     * Callbacks fired from onClick. onWechatLoginClick and onQqLoginClick fire only once the
     * privacy flag is set; the others fire without that check.
     */
    public interface QuickLoginListener {

        void onPasswordLoginClick();

        void onJustLookingAroundClick();

        void onTermsOfServiceClick();

        void onPrivacyStatementClick();

        void onVerificationCodeLoginClick();

        void onWechatLoginClick();

        void onQqLoginClick();
    }

    /**
     * Row that is shaken sideways when a gated login is tapped before the agreement is accepted.
     */
    private RelativeLayout hasReadLayout;

    public QuickLoginView(Context context) {
        super(context);
        initViews(context);
    }

    public QuickLoginView(Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuickLoginView(Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors. It attaches the inflated layout to this view, caches the
     * children and makes this view their click listener.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_login, this);
        hasReadLayout = findViewById(R.id.ll_has_read_layout);
        justLookingAroundView = findViewById(R.id.tv_just_looking_around);
        ViewUtils.setViewsVisible(true, justLookingAroundView);
        termsOfServiceText = findViewById(R.id.tv_login_terms_of_service);
        privacyStatementText = findViewById(R.id.tv_login_privacy_statement);
        passwordLoginLayout = findViewById(R.id.ll_password_login);
        verificationCodeLoginLayout = findViewById(R.id.ll_verification_code_login);
        wechatLoginLayout = findViewById(R.id.ll_wechat_login);
        qqLoginLayout = findViewById(R.id.ll_qq_login);
        operatorStatementText = findViewById(R.id.tv_operator_statement);
        hasReadText = findViewById(R.id.tv_has_read);
        andText = findViewById(R.id.tv_and);

        //设置点击事件
        justLookingAroundView.setOnClickListener(this);
        // onClick tells each registered child apart by identity, so a view added here also needs a
        // branch there.
        termsOfServiceText.setOnClickListener(this);
        privacyStatementText.setOnClickListener(this);
        passwordLoginLayout.setOnClickListener(this);
        verificationCodeLoginLayout.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        operatorStatementText.setOnClickListener(this);
        hasReadText.setOnClickListener(this);
    }

    /**
     * 更新运营商协议
     */
    private void updateOperatorStatement() {
        // A blank title means the carrier code is not one of the known cases, so both the link and
        // the joining "and" text are hidden rather than leaving a dangling conjunction.
        String title = getOperatorStatementTitle();
        if (StringUtils.isNotBlank(title)) {
            operatorStatementText.setText(StringUtils.wrapBookTitle(title));
            operatorStatementText.setVisibility(VISIBLE);
            andText.setVisibility(VISIBLE);
        } else {
            operatorStatementText.setVisibility(GONE);
            andText.setVisibility(GONE);
        }
    }

    /**
     * 获取运营商协议地址
     */
    private String getOperatorStatementAddr() {
        // Carrier codes 1, 2 and 3 each pick an agreement URL. Any other code yields an empty
        // string, which openOperatorStatement treats as nothing to open.
        switch (AppUtils.getOperatorCode(operatorType)) {
            case 1:
                return AppConstants.CHINA_MOBILE_AGREEMENT_URL;
            case 2:
                return AppConstants.CHINA_UNICOM_AGREEMENT_URL;
            case 3:
                return AppConstants.TIANYI_AGREEMENT_URL;
            default:
                return "";
        }
    }

    /**
     * 获取运营商协议标题
     */
    private String getOperatorStatementTitle() {
        // Uses the same codes as getOperatorStatementAddr, so the shown title and the opened page
        // stay paired. Adding a carrier needs a case in both.
        switch (AppUtils.getOperatorCode(operatorType)) {
            case 1:
                return ResourceUtils.getStringRes(R.string.login_operation_statement_mobile);
            case 2:
                return ResourceUtils.getStringRes(R.string.login_operation_statement_unicom);
            case 3:
                return ResourceUtils.getStringRes(R.string.login_operation_statement_telecom);
            default:
                return "";
        }
    }

    /**
     * 获取隐私是否已经阅读过
     */
    public boolean isPrivacyRead(){
        // Read from preferences on each call with a default of false, so the box starts unchecked
        // until the user taps it, and the choice persists in preferences.
        return SPController.getInstance().getBooleanValue("key_has_read", false);
    }

    /**
     * Opens the carrier agreement in WebViewActivity under its title. When the code matches no
     * carrier the address is blank and the tap is ignored.
     */
    protected void openOperatorStatement() {
        String addr = getOperatorStatementAddr();
        if (StringUtils.isNotBlank(addr)) {
            WebViewActivity.launch(getContext(), getOperatorStatementTitle(), addr);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener, no tap gets a reaction, including the toggle and link branches below,
        // which do not use the listener.
        if (listener == null){
            return;
        }

        if (v.equals(justLookingAroundView)){
            listener.onJustLookingAroundClick();
        }else if (v.equals(privacyStatementText)){
            listener.onPrivacyStatementClick();
        }else if (v.equals(termsOfServiceText)){
            listener.onTermsOfServiceClick();
        }else if (v.equals(passwordLoginLayout)){
            listener.onPasswordLoginClick();
        }else if (v.equals(verificationCodeLoginLayout)){
            listener.onVerificationCodeLoginClick();
        }else if (v.equals(wechatLoginLayout)){
            // Before the user agrees, the login is not forwarded. Instead the row shakes and a
            // toast prompts the user. QQ below uses the same gate.
            if (!isPrivacyRead()){
                refreshHasReadState(true);
                return;
            }
            listener.onWechatLoginClick();
        }else if (v.equals(qqLoginLayout)){
            if (!isPrivacyRead()){
                refreshHasReadState(true);
                return;
            }
            listener.onQqLoginClick();
        }else if (v.equals(operatorStatementText)){
            openOperatorStatement();
        }else if (v.equals(hasReadText)){
            // Flips the stored flag, then redraws the icon without the shake, since the user is
            // acting on the row directly.
            boolean hasRead = isPrivacyRead();
            SPController.getInstance().setBooleanValue("key_has_read", !hasRead);
            refreshHasReadState(false);
        }
    }

    /**
     * 设置点击事件监听
     */
    public void setOnQuickLoginListener(QuickLoginListener listener){
        this.listener = listener;
    }

    /**
     *
     * @param verificationCodeLoginVisible 验证码登录是否显示
     * @param passwordLoginVisible 密码登录是否显示
     * @param wechatLoginVisible 微信登录是否显示
     * @param qqLoginVisible QQ是否显示
     */
    public void updateLoginOptions(boolean verificationCodeLoginVisible, boolean passwordLoginVisible,
                                   boolean wechatLoginVisible, boolean qqLoginVisible) {
        // When third-party login is disabled, WeChat and QQ stay hidden whatever the arguments
        // ask. For example, wechatLoginVisible true with this flag set still gives GONE.
        boolean notInShspai = AppUtils.isThirdPartyLoginDisabled();
        verificationCodeLoginLayout.setVisibility(verificationCodeLoginVisible ? VISIBLE : GONE);
        passwordLoginLayout.setVisibility(passwordLoginVisible ? VISIBLE : GONE);
        wechatLoginLayout.setVisibility((wechatLoginVisible && !notInShspai) ? VISIBLE : GONE);
        qqLoginLayout.setVisibility((qqLoginVisible && !notInShspai) ? VISIBLE : GONE);

        // Syncs the checkbox icon with the stored flag without animating, because this is a layout
        // update rather than a premature login tap.
        refreshHasReadState(false);
    }

    private Drawable getSizedDrawable(int id) {
        Drawable drawable = ContextCompat.getDrawable(hasReadText.getContext(), id);
        // Bounds must be set because setCompoundDrawables draws using the drawable's own bounds.
        // Here they are a 16 dp square converted to pixels.
        drawable.setBounds(0, 0, DisplayUtil.dp2px(hasReadText.getContext(), 16), DisplayUtil.dp2px(hasReadText.getContext(), 16));
        return drawable;
    }

    /**
     * 刷新已阅读状态
     */
    public void refreshHasReadState(boolean animationEnable) {
        //同意选项刷新
        Drawable leftDrawable = isPrivacyRead() ? getSizedDrawable(R.mipmap.ic_confirm) : getSizedDrawable(R.mipmap.ic_empty);
        // The icon is updated before the animation guard, so it always reflects the flag even
        // while a shake is running.
        hasReadText.setCompoundDrawables(leftDrawable, null, null, null);

        //同意点击动画和提示刷新
        if (isTipAnimating) {
            // Skips a second toast and shake while one is in progress, so rapid taps do not stack
            // prompts.
            return;
        }
        // Prompts only when the caller asks for it and the agreement is still unaccepted.
        if (animationEnable && !isPrivacyRead()) {
            ToastUtils.showLongText(hasReadText.getResources().getText(R.string.tip_privicy));
            isTipAnimating = true;
            // The later setDuration(250) replaces 70, so the shake lasts 250 ms.
            // CycleInterpolator(2.5f) maps progress t to sin(5πt), which swings the row to both
            // sides and is back at 0 when t = 1, so the row ends where it started. The end action
            // then clears isTipAnimating.
            hasReadLayout.animate()
                    .translationX(-30)
                    .translationX(30)
                    .setDuration(70)
                    .setInterpolator(new CycleInterpolator(2.5f))
                    .setDuration(250)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            isTipAnimating = false;
                        }
                    })
                    .start();
        }
    }

    /**
     * True from the start of a shake until its end action runs. It guards refreshHasReadState
     * against overlapping prompts.
     */
    boolean isTipAnimating;

    /**
     * 设置运营商类型
     */
    public void setOperatorType(String type) {
        // Stores the carrier type and at once refreshes the agreement link's text and visibility.
        // A tap on the link later reads this stored type again.
        this.operatorType = type;
        updateOperatorStatement();
    }
}
