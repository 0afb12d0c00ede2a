/*
 * Lets a plain object act as a LifecycleOwner whose state subclasses drive by hand.
 */
package cn.valronor.sdk.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class LifecycleModule: LifecycleOwner {
    abstract val moduleLifecycle: LifecycleRegistry

    override fun getLifecycle(): Lifecycle {
        return moduleLifecycle
    }

    open fun handleCreateEvent() {
        moduleLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // Going straight to RESUMED also makes the registry dispatch ON_START on the way.
        moduleLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    open fun handleDestroyEvent() {
        moduleLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun isCreated(): Boolean {
        // False after handleDestroyEvent, since DESTROYED ranks below CREATED.
        return lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
    }
}
