/*
 * Empty open base class that the InfoItemVariant classes extend.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo.variants

open class InfoItemBase {
}
