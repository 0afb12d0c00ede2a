package com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants

/**
 * Info item event that sets the detail page's connect button back to its start-game text.
 */
class StartGameInfoItem : InfoItemBase() {
}
