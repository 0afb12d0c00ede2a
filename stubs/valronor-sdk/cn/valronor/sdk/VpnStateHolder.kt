// Stand-in for the free-flow SDK's own VPN state (cn.valronor.sdk, vendored, served by no registry),
// written from its callers: whether free flow is on, as the free-flow module sets it.
package cn.valronor.sdk

object VpnStateHolder {
    @Volatile
    private var active = false

    fun isActive(): Boolean = active

    fun update(active: Boolean) {
        this.active = active
    }
}
