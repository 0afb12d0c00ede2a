/*
 * Keeps one process-wide SingletonNetworkTester in a static slot that can be set or cleared, and
 * fills the slot lazily from InstanceHolder's single object.
 */
package com.lornelia.cloud.app.testserver.speedtest

class SingletonNetworkTester : NetworkTester() {

    companion object {
        private var instance: SingletonNetworkTester? = null

        fun setInstance(instance: SingletonNetworkTester?) {
            this.instance = instance
        }

        fun getInstance(): SingletonNetworkTester? = instance

        /**
         * After clearInstance, this returns the same InstanceHolder object again rather than a new
         * tester, so that object still holds its earlier fields.
         */
        fun getOrCreateInstance(): SingletonNetworkTester? {
            if (instance == null) {
                instance = InstanceHolder.instance
            }
            return instance
        }

        fun clearInstance() {
            instance = null
        }

        fun isInstanceMissing(): Boolean = instance == null

    }

    private object InstanceHolder {
        val instance = SingletonNetworkTester()
    }

}
