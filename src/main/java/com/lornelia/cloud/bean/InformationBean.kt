/*
 * Holds one page of Data items with its page numbers, item range, total, URLs and Link entries.
 */
package com.lornelia.cloud.bean

data class InformationBean(
    val current_page: Int,
    val `data`: List<Data>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val links: List<Link>,
    val path: String,
    val per_page: String,
    val to: Int,
    val total: Int
)
