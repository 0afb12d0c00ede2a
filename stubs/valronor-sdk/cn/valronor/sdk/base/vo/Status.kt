// Stand-in for the free-flow SDK's own resource status (cn.valronor.sdk, vendored, served by no
// registry), written from its callers: where a request stands.
package cn.valronor.sdk.base.vo

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
