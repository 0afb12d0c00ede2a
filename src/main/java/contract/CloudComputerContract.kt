package contract

import com.lornelia.cloud.mvp.view.BaseView

/** The cloud-computer tab: its pages follow the purchase mode, and it can ask for a missing game. */
interface CloudComputerContract {

    interface View : BaseView {
        /** isBuyCloud: remote computers are sold, so that page comes before the game library. */
        fun onTabModeChanged(isBuyCloud: Boolean)

        fun onFeedbackSuccess()
    }

    interface Presenter {
        fun requestTabMode()

        fun feedbackGame(phone: String, gameName: String)
    }
}
