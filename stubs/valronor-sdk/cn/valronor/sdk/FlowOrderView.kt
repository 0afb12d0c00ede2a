// Stand-in for the free-flow SDK's own order-page view (cn.valronor.sdk, vendored, served by no
// registry), written from FlowOrderActivity: the calls its order page's JS bridge makes.
package cn.valronor.sdk

interface FlowOrderView {
    fun onOrderSuccess()

    fun closeWindow()

    fun getAccessData()
}
