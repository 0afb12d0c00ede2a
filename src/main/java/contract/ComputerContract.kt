package contract

import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.ComputerConnectBean
import com.lornelia.cloud.bean.ComputerDeviceList
import com.lornelia.cloud.bean.ConnectComputerBean
import com.lornelia.cloud.bean.LoginDeviceInfo
import com.lornelia.cloud.bean.QualificationInfo
import com.lornelia.cloud.bean.TransferSpeedList
import com.lornelia.cloud.mvp.view.BaseView

/** The remote-computer page: the user's own computers and connecting to one of them. */
interface ComputerContract {

    interface View : BaseView {
        fun onDeviceListLoaded(bean: ComputerDeviceList)

        fun onLoginDeviceLoaded(bean: LoginDeviceInfo)

        fun onQualificationLoaded(data: QualificationInfo)

        fun onConnectComputerResult(data: ConnectComputerBean)

        /** The speed list was reported: dial the selected computer's first address. */
        fun connectWithFirstIp()

        fun onConnectResult(connectRes: ComputerConnectBean)

        /** 1: the devices could not be read, 2: the platform's message, 3: no answer. */
        fun onConnectError(code: Int, msg: String)

        /** The last address did not answer: 2 tries the next one, 1 connects through the platform. */
        fun onConnectRetry(type: Int)

        fun onBannersLoaded(banners: MutableList<BannerBean>?)

        fun onTransferSpeedLoaded(data: TransferSpeedList)

        fun onDisconnected()
    }
}
