/*
 * Shows the signed-in user's profile (avatar, nickname, verification, phone, sex, city, signature,
 * worn frame) and sends each row tap to its editor or dialog. initData draws the cached UserInfo
 * from AppCache first, then asks the presenter for fresh data, which comes back through
 * showUserInfo. UserInfoUpdateEvent posts arrive through initEvent and go to the same method.
 * showUserInfo stores the last non-null info in userInfo, which the click handlers read. A new
 * avatar is picked through the presenter, either from its own permission callback or from
 * onRequestPermissionsResult here.
 */
package com.lornelia.cloud.app.accountinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import butterknife.BindView
import butterknife.OnClick
import com.analysys.AnalysysAgent
import com.lornelia.cloud.R
import com.lornelia.cloud.app.accountinfo.modifynickname.ModifyNicknameActivity
import com.lornelia.cloud.app.accountinfo.modifysign.ModifySignActivity
import com.lornelia.cloud.app.wear.activity.WearActivity
import com.lornelia.cloud.app.webview.WebViewActivity
import com.lornelia.cloud.bean.UserInfo
import com.lornelia.cloud.core.base.BaseAcitivity
import com.lornelia.cloud.event.UserInfoUpdateEvent
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.AppConstants
import com.lornelia.cloud.util.GlideImageLoader
import com.lornelia.cloud.util.StringUtils
import com.lornelia.cloud.wiget.dialog.CitySettingDialog
import com.lornelia.cloud.wiget.dialog.SexSettingDialog
import com.lornelia.cloud.wiget.view.SimpleItemView
import com.lornelia.dlbaselib.callback.PermissionCallback
import com.lornelia.dlbaselib.util.PermissionUtils
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity

class AccountInfoActivity : BaseAcitivity<AccountInfoPresenter>(), AccountInfoContract.AccountInfoView {
    /**
     * Null until the first non-null info reaches showUserInfo. Until then, portraitImgClicked does
     * nothing and the nickname and signature editors receive null.
     */
    private var userInfo : UserInfo?= null
    // Dialogs are only shown while the activity is attached to a window
    private var attached = false
    /**
     * Starts this screen through Anko's startActivity with no extras.
     */
    companion object Launcher {
        fun launch(context: Context) {
            context.startActivity<AccountInfoActivity>()
        }
    }

    @BindView(R.id.accountInfoAct_item_img)
    lateinit var mPortraitImg: ImageView

    @BindView(R.id.accountInfoAct_nickname)
    lateinit var mNickName: SimpleItemView

    @BindView(R.id.accountInfoAct_autonym_authentication)
    lateinit var mAutonymAuthentication: SimpleItemView

    @BindView(R.id.siv_phone_num)
    lateinit var mSivPhoneNum: SimpleItemView

    @BindView(R.id.siv_sex)
    lateinit var mSivSex: SimpleItemView

    @BindView(R.id.siv_city)
    lateinit var mSivCity: SimpleItemView

    @BindView(R.id.siv_sign)
    lateinit var mSivSign: SimpleItemView

    @BindView(R.id.wear_show)
    lateinit var wearShow: SimpleItemView

    override fun getLayoutId(): Int {
        return R.layout.activity_account_info
    }

    /**
     * The cached info fills the rows at once; the presenter's fetch later overwrites them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showUserInfo(AppCache.getUserInfo())
        // The nickname tip is kept to one line of at most 10 ems and cut with a trailing ellipsis.
        mNickName.getTipText().setLines(1)
        mNickName.getTipText().maxEms = 10
        mNickName.getTipText().ellipsize = TextUtils.TruncateAt.END
        presenter.loadUserInfo()
    }

    /**
     * Tapping the image itself opens a full-screen view of the current avatar URL. Tapping the
     * surrounding row, handled by portraitClicked, starts choosing a new avatar instead.
     */
    @OnClick(R.id.accountInfoAct_item_img)
    fun portraitImgClicked() {
        if (ActionThrottle.isRapidClick()) return
        val info = userInfo ?: return
        GalleryActivity.startWithTitle(this,info.avatar,false,getString(R.string.user_portrait))
    }

    @OnClick(R.id.accountInfoAct_item)
    fun portraitClicked() {
        if (ActionThrottle.isRapidClick()) return
        // Asks for the storage permission and then opens the picker; "1" is this row's analytics
        // position.
        presenter.openGallery()
        trackPersonalCenterPosition("1")
    }

    @OnClick(R.id.accountInfoAct_nickname)
    fun nicknameClicked() {
        if (ActionThrottle.isRapidClick()) return
        ModifyNicknameActivity.start(mContext,userInfo?.nickname)
        trackPersonalCenterPosition("2")
    }

    @OnClick(R.id.accountInfoAct_autonym_authentication)
    fun autonymAuthentication() {
        if (ActionThrottle.isRapidClick()) return
        WebViewActivity.launch(this,getString(R.string.verified),
                AppConstants.AUTHENTICATION_URL)
        trackPersonalCenterPosition("6")
    }

    /**
     * The dialog opens only while gender is "0". Once another value is chosen, later taps do
     * nothing.
     */
    @OnClick(R.id.siv_sex)
    fun sexSetting() {
        if (ActionThrottle.isRapidClick() || !attached) return
        if (TextUtils.equals("0", userInfo?.gender)) {
            SexSettingDialog(mContext).run {
                show()
                setListener(object : SexSettingDialog.SexSelectListener{
                    override fun onSexSelected(sex: String?) {
                        // Only the in-memory copy and the row text change; this handler sends
                        // nothing to the presenter.
                        userInfo?.gender = sex
                        showSexTip(sex)
                    }
                })
            }
        }
    }

    /**
     * Maps "1" to male and "0" to unknown. Anything else, including null, shows female; for
     * example, a null gender shows the female string.
     */
    private fun showSexTip(sex: String?) {
        mSivSex.setTip(if (TextUtils.equals(sex, "1")) { getString(R.string.umeng_socialize_male) } else if (TextUtils.equals(sex, "0")) getString(R.string.unknow) else getString(R.string.umeng_socialize_female))
    }

    /**
     * The chosen city only replaces the row text; userInfo is left unchanged.
     */
    @OnClick(R.id.siv_city)
    fun citySetting() {
        if (ActionThrottle.isRapidClick() || !attached) return
        CitySettingDialog(mContext).run {
            show()
            setListener(object : CitySettingDialog.CityChangeListener{
                override fun onCityChanged(city: String) {
                    mSivCity.setTip(city)
                }
            })
        }
    }

    @OnClick(R.id.siv_sign)
    fun signSetting() {
        if (ActionThrottle.isRapidClick()) return
        ModifySignActivity.start(this,userInfo?.game_signature)
    }

    @OnClick(R.id.wear_show)
    fun wearClick(){
        if (ActionThrottle.isRapidClick()) return
        // Request code 170 is matched in onActivityResult.
        startActivityForResult(Intent(mContext, WearActivity::class.java),170)
        }


    /**
     * A null info is ignored, so the screen keeps whatever it showed before.
     */
    override fun showUserInfo(info: UserInfo?) {
        if (info == null) return
        userInfo = info
        // The test is also true for a null phone, so only a blank, non-null phone leaves the
        // previous tip in place.
        if (info.phone?.isBlank() != true) {
            mSivPhoneNum.setTip(StringUtils.maskPhone(info.phone))
        }

        GlideImageLoader.loadBitmapWithCallback(mContext,info.avatar,mPortraitImg,null)

        if (info.nickname?.isBlank() != true) {
            mNickName.setTip(info.nickname)
        }
        // Only is_identify == 1 counts as certified; any other value shows not certified.
        mAutonymAuthentication.setTip(getString(if (info.is_identify == 1) R.string.certified else R.string.not_certified))
        mSivCity.setTip(if (info.birth_city.isNullOrEmpty()) getString(R.string.text_user_city_default) else info.birth_city)

        showSexTip(info.gender)
        mSivSign.setTip(if (info.game_signature.isNullOrEmpty()) getString(R.string.text_user_sign_default) else info.game_signature)
        // An empty head-frame value shows a single space; anything else shows the worn text.
        if(StringUtils.isEmpty(info?.isHead_frame())){ wearShow.setTip(" ") }else  wearShow.setTip(getString(R.string.text_worn) )

    }

    /**
     * This also receives the event that the presenter posts after an avatar upload.
     */
    override fun initEvent() {
        presenter.subscribeEvent(UserInfoUpdateEvent::class.java,object :Consumer<UserInfoUpdateEvent>{
            override fun accept(t: UserInfoUpdateEvent) {
                showUserInfo(t.userInfo)
            }
        })
    }

    /**
     * Records a one-entry profile property naming which row was tapped.
     */
    private fun trackPersonalCenterPosition(position: String) {
        val map: MutableMap<String, String> = HashMap(1)
        map["mine_personalcenter_position"] = position
        AnalysysAgent.profileSet(this, "tab_mine_personalcenter", map)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This is a second route to the picker, used when the permission result comes back through
        // the activity.
        PermissionUtils.onRequestPermissionsResult(requestCode,grantResults,object :PermissionCallback{
            override fun callBack(granted: Boolean) {
               if (granted) presenter.pickAvatarImage()
            }

        })

    }
    /**
     * Sets the flag that sexSetting and citySetting check before opening a dialog.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    /**
     * Only request 170 with result 710 is handled. A false "status" extra blanks the wear row;
     * true or a missing extra shows it as worn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==170&&resultCode==710){
           val  status=data!!.getBooleanExtra("status",true)
            if(!status){
                wearShow.setTip(" ")
            }else  wearShow.setTip(getString(R.string.text_worn) )
        }

    }
}
