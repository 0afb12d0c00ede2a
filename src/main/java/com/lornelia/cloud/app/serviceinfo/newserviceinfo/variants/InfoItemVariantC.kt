/*
 * Subclass of InfoItemBase that adds no fields or behavior.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants

class InfoItemVariantC : InfoItemBase() {

}
