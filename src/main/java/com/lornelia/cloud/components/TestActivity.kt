/*
 * Inflates activity_test, binds a count field and an image view, and implements
 * WalletContract.View with empty callbacks. Apart from layout and binding, the only logic here
 * runs in onStop, which posts a message notification through a lazily built MessageNotifier.
 */
package com.lornelia.cloud.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import butterknife.BindView
import butterknife.OnClick
import com.lornelia.cloud.R
import com.lornelia.cloud.components.badge2.MessageNotifier
import com.lornelia.cloud.core.base.BaseAcitivity

class TestActivity : BaseAcitivity<WalletPresenter>(), WalletContract.View {

    private var pendingText: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches this screen with an explicit intent that carries no extras.
            context.startActivity(Intent(context, TestActivity::class.java))
        }
    }

    private val testJson =
        "{\"cmd\":\"test\",\"data\":{\"a\":\"cc\"},\"ext\":{}}"


    @BindView(R.id.et_notify_count)
    lateinit var mEtNotifyCount: EditText

    @BindView(R.id.iv_test)
    lateinit var mIvTest: ImageView

    override fun initData(savedInstanceState: Bundle?) {


    }


    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }

    override fun getLoadingTargetView(): View? {
        return null
    }


    override fun onProgress(progress: Int) {

    }

    override fun showWalletInfo() {

    }

    override fun showWalletError() {


    }

    /**
     * Built on the first read of presenter, which happens at the first onStop, with this activity
     * as the context; later stops reuse the same notifier.
     */
    private val presenterLazy = lazy {
        MessageNotifier(
            context = this@TestActivity
        )
    }
    private val presenter: MessageNotifier
        get() = presenterLazy.value

    @OnClick(R.id.btn_test_notify)
    fun test() {

    }

    @OnClick(R.id.btn_test_notify_2)
    fun test2(view: View?) {
    }

    override fun onStop() {
        super.onStop()
        // Runs after the base class stops, so a notification is posted each time the screen leaves
        // view, including when another activity covers it.
        presenter.showMessageNotification()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

}
